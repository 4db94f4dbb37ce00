/*
 * Coupon description read by Gson: an enable value, a url and a title.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 优惠券说明
 */
public class CouponDescription implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An int, not a boolean, so the JSON must hold a number here.
     */
    @SerializedName("enable")
    public int enable;

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;
}
