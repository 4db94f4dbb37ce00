/*
 * Wraps the JSON "bannerList" array of BannerItem entries; mBannerList stays null when that key is
 * absent.
 */
package com.meituan.retail.c.android.trade.model.banner;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BannerList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "bannerList")
    public List<BannerItem> mBannerList;
}
