/*
 * Models a platform information card that Gson fills from JSON: a title, an int flag for
 * Picasso-view display with its js name, a see-more link and the list of PlatformActive entries.
 * PlatformInfo, PlatformActive and PlatformBankDiscountTag all implement Serializable.
 */
package com.sankuai.conch.discount.platforminfo.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paybase.utils.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台信息实体类
 */
@JsonBean
public class PlatformInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String titleName;           //卡片抬头，名称（平台信息）
    /**
     * This is an int rather than a boolean, so callers compare the number themselves; it stays 0
     * when the JSON omits it.
     */
    private int shouldShowPicassoview;  //是否使用毕加索视图展示
    private String jsName;              //毕加索视图的js名称
    private String moreLinkUrl;         //查看更多的跳转链接
    /**
     * The key matches the field name, so the annotation only keeps the JSON name fixed if the
     * field is renamed.
     */
    @SerializedName(value = "platformActivities")
    private List<PlatformActive> platformActivities;  //平台活动列表

    public PlatformInfo() {
        // Starts as an empty list, so getPlatformActivities is non-null on a fresh object. The
        // getter returns the live list, so a caller that adds to it changes this object.
        platformActivities = new ArrayList<>();
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getShouldShowPicassoview() {
        return shouldShowPicassoview;
    }

    public void setShouldShowPicassoview(int shouldShowPicassoview) {
        this.shouldShowPicassoview = shouldShowPicassoview;
    }

    public String getJsName() {
        return jsName;
    }

    public void setJsName(String jsName) {
        this.jsName = jsName;
    }

    public String getMoreLinkUrl() {
        return moreLinkUrl;
    }

    public void setMoreLinkUrl(String moreLinkUrl) {
        this.moreLinkUrl = moreLinkUrl;
    }

    public List<PlatformActive> getPlatformActivities() {
        return platformActivities;
    }

    public void setPlatformActivities(List<PlatformActive> platformActivities) {
        this.platformActivities = platformActivities;
    }
}
