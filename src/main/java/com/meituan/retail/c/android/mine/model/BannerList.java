/*
 * Gson wrapper whose bannerList JSON array becomes mBannerList of BannerItem; a response without
 * that key leaves the list null.
 */
package com.meituan.retail.c.android.mine.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BannerList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bannerList")
    public List<BannerItem> mBannerList;

}
