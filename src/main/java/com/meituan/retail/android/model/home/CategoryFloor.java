/*
 * Describes one category floor on the homepage, filled by Gson from a response object, with no
 * logic of its own. The JSON key categoryAreaId lands in floorId. The floor's goods come from
 * skuListVO as a StyleSkuList, and its header banner is a BannerItem.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 分类楼层Bean
 *
 */
public class CategoryFloor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 楼层分类标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 楼层资源id
     */
    @SerializedName("categoryAreaId")
    public long floorId;

    /**
     * 分类ID
     */
    @SerializedName("categoryId")
    public long categoryId;

    /**
     * 跳转链接
     */
    @SerializedName("jumpUrl")
    public String jumpUrl;

    /**
     * 楼层商品
     */
    @SerializedName("skuListVO")
    public StyleSkuList styleSkuList;

    /**
     * 楼层标题Banner
     */
    @SerializedName("banner")
    public BannerItem banner;

}
