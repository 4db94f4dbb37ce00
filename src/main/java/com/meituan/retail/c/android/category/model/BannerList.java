/*
 * Wrapper for the bannerList array, which starts empty so an omitted key gives length zero.
 */
package com.meituan.retail.c.android.category.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BannerList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bannerList")
    public BannerItem[] mBannerList = new BannerItem[0];
}
