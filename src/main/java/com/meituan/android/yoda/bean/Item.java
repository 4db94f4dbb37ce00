/*
 * Plain data holder filled by Gson from the JSON keys named in each @SerializedName, with @Keep so
 * code shrinking does not strip the class.
 */
package com.meituan.android.yoda.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Item {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("couponTitle")
    public String couponTitle;

    @SerializedName("dealid")
    public String dealid;

    @SerializedName("geohash")
    public String geohash;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("locationDesc")
    public String locationDesc;
}
