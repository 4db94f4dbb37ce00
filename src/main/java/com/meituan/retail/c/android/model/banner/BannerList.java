/*
 * Holds the banner entries that Gson reads from the JSON key "bannerList", in one
 * Java-serializable wrapper.
 */
package com.meituan.retail.c.android.model.banner;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BannerList implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bannerList")
    public List<BannerItem> mBannerList;
}
