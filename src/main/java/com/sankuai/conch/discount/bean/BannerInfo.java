/*
 * Wraps the banner entries of a banner response; the list is stored and returned as the same
 * reference and stays null if never set.
 */
package com.sankuai.conch.discount.bean;

import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * Description：Banner的数据
 */
@JsonBean
public class BannerInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each BannerItem carries one link and one image address; order is kept as given.
     */
    private List<BannerItem> banners;

    public BannerInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aced427f77e48456656566a9adc1caee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aced427f77e48456656566a9adc1caee", new Class[0], Void.TYPE);
        }
    }


    public List<BannerItem> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }
}
