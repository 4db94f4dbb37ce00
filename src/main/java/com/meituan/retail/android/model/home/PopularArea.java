/*
 * Describes the homepage popular-sales area: its icon, image, id, title and title colour, a jump
 * URL, whether the see-more entry is shown, and its goods as a StyleSkuList. It implements
 * Serializable, and Gson maps the key showEntrance onto showSeeMore.
 */
package com.meituan.retail.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 热销区域对象
 *
 */
public class PopularArea implements Serializable {
    /**
     * Static, so neither Gson nor Java serialization writes it with the instance fields.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 区域图标
     */
    @SerializedName("sceneIcon")
    public String sceneIcon;

    /**
     * 区域图片
     */
    @SerializedName("sceneImg")
    public String sceneImg;

    /**
     * 区域Id
     */
    @SerializedName("sceneId")
    public int sceneId;

    /**
     * 是否展示查看更多
     */
    @SerializedName("showEntrance")
    public boolean showSeeMore;

    /**
     * 区域跳转链接
     */
    @SerializedName("jumpUrl")
    public String jumpUrl;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 标题颜色
     */
    @SerializedName("titleColor")
    public String titleColor;

    /**
     * 区域商品列表
     */
    @SerializedName("skuListVO")
    public StyleSkuList styleSkuList;
}
