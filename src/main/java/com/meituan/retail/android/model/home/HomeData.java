/*
 * Top-level homepage response object that Gson fills from the server reply. It gathers the tile
 * area, the popular area, the category floors, the banners, the entry list and the new-user
 * banner, plus two flags that choose which order entries to show. The floors use the same
 * CategoryFloor type as FloorArea. Several fields take names that differ from their JSON keys,
 * such as bannerVOList, which maps to bannerItems.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 首页返回对象
 *
 */
public class HomeData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 平铺区域
     */
    @SerializedName(value = "tileArea")
    public List<TileItem> tileAreaData;

    /**
     * 公众号二维码
     */
    @SerializedName(value = "pubPicUrl")
    public String publicizePicUrl;

    /**
     * 热销区域
     */
    @SerializedName(value = "popularArea")
    public PopularArea popularAreaData;

    /**
     * 拉新Banner Item
     */
    @SerializedName(value = "newUserArea")
    public BannerItem mNewUserBannerItem;

    /**
     * 楼层区域
     */
    @SerializedName(value = "categoryAreaList")
    public List<CategoryFloor> storeyDataList;

    /**
     * BannerList
     */
    @SerializedName(value = "bannerVOList")
    public List<BannerItem> bannerItems;

    /**
     * 入口列表
     */
    @SerializedName(value = "homepageCategoryList")
    public List<CategoryEntry> homepageCategoryItems;

    /**
     * 是否显示时光超市订单入口
     */
    @SerializedName(value = "showCommonOrder")
    public boolean showCommonOrder;

    /**
     * 是否显示堂食订单入口
     */
    @SerializedName(value = "showEatInOrder")
    public boolean showEatInOrder;
}
