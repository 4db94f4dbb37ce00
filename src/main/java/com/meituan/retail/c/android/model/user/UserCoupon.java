/*
 * Gson-mapped coupon page: picture url, message, a button with label, link and color, an issue
 * code, a total, a background color, an invalid label and the UserCouponItem list.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券
 */
public class UserCoupon implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("picURL")
    public String picURL;

    @SerializedName("message")
    public String message;

    @SerializedName("btnLabel")
    public String btnLabel;

    @SerializedName("issueCouponCode")
    public int issueCouponCode;

    @SerializedName("total")
    public int total;

    @SerializedName("backgroundColor")
    public String backgroundColor;

    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("couponUserList")
    public List<UserCouponItem> couponUserList;

    @SerializedName("btnLink")
    public String btnLink;

    @SerializedName("btnColor")
    public String btnColor;

    @SerializedName("invalidLabel")
    public String invalidLabel;
}
