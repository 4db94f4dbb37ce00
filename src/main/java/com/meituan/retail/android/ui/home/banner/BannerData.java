/*
 * Holds the banner list for the home banner area, plus an optional title that can be set but is
 * not read here.
 */
package com.meituan.retail.android.ui.home.banner;

import android.support.annotation.Nullable;

import com.meituan.retail.c.android.model.banner.BannerItem;

import java.util.List;

public class BannerData {

    private List<BannerItem> banners;

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    private String title;

    public List<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

}
