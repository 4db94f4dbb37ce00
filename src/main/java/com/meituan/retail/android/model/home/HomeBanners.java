/*
 * Holds the homepage banner list behind a getter and a setter.
 */
package com.meituan.retail.android.model.home;

import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HomeBanners {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The setter stores the caller's list reference as it is, and the getter returns that same
     * reference, so changes made on either side are shared; the field may be null.
     */
    private List<BannerItem> mBannerItems;



    public List<BannerItem> getBannerItems() {
        return mBannerItems;
    }

    public void setBannerItems(List<BannerItem> bannerItems) {
        mBannerItems = bannerItems;
    }
}
