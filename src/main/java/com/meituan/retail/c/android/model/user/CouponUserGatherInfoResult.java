/*
 * Gson-mapped result with banner, title and subtitle text, a showGoToUse flag, and two label/link
 * pairs, goToUse and validPoiBtn. Each JSON key equals its field name.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 专属优惠券组合信息
 */
public class CouponUserGatherInfoResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("banner")
    public String banner;

    @SerializedName("goToUseLabel")
    public String goToUseLabel;

    @SerializedName("goToUseLink")
    public String goToUseLink;

    /**
     * A primitive, so it reads false when the key is absent.
     */
    @SerializedName("showGoToUse")
    public boolean showGoToUse;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("title")
    public String title;

    @SerializedName("validPoiBtnLabel")
    public String validPoiBtnLabel;

    @SerializedName("validPoiBtnLink")
    public String validPoiBtnLink;

    public CouponUserGatherInfoResult() {
    }
}
