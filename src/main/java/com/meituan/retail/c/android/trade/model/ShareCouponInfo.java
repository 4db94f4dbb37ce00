package com.meituan.retail.c.android.trade.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The coupons a paid order may share with friends: whether it may, its image, title and link. */
public class ShareCouponInfo implements Serializable {
    @SerializedName("shareable")
    public boolean shareable;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("shareUrl")
    public String shareUrl;
}
