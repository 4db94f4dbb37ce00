/*
 * Gson-mapped invite coupon data: a url, a show flag, bubble text and a coupon count; the
 * primitives read false and 0 when their keys are absent.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class InviteCouponData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("url")
    public String url;
    @SerializedName("show")
    public boolean show;
    @SerializedName("bubblePaper")
    public String bubblePaper;
    @SerializedName("couponCount")
    public int couponCount;
}
