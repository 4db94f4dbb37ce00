package com.meituan.retail.c.android.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of how to use one of the user's coupons: its title and subtitle, a banner, the link to
 * the stores it is valid in and the link that goes to use it.
 */
public class CouponDetail implements Serializable {
    @SerializedName("title")
    public String title;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("banner")
    public String banner;

    @SerializedName("validPoiBtnLabel")
    public String validPoiBtnLabel;

    @SerializedName("validPoiBtnLink")
    public String validPoiBtnLink;

    @SerializedName("showGoToUse")
    public boolean showGoToUse;

    @SerializedName("goToUseLabel")
    public String goToUseLabel;

    @SerializedName("goToUseLink")
    public String goToUseLink;
}
