/*
 * Pager adapter that shows banner images in an endless loop. With two or more banners, getCount
 * reports a huge page count, and instantiateItem maps each page index back onto the list with a
 * modulo; it inflates an image view, loads the picture and registers the page for exposure
 * tracking. Each page gets a BannerClickListener that calls onBannerClick, which opens the
 * banner's target URL unless the URL is empty or the tap repeats too fast. setBanners swaps the
 * list, and because getItemPosition returns POSITION_NONE, every existing page is rebuilt.
 */
package com.meituan.retail.android.ui.home.newuser;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.widget.view.GAExposeTracker;
import com.valritor.widget.view.GAPagerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.android.app.ServerTime;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.common.android.utils.ClickThrottle;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NewUserBannerAdapter extends GAPagerAdapter {
    public static ChangeQuickRedirect redirect;

    /**
     * Never null: the constructor substitutes an empty list, and setBanners ignores null.
     */
    private List<BannerItem> banners;

    public NewUserBannerAdapter(@Nullable List<BannerItem> banners) {
        Object[] objArr = {banners};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b0684c6525a23406bc07218e3afca771", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b0684c6525a23406bc07218e3afca771");
            return;
        }
        // With a null argument the immutable empty list stays in place, so getCount returns 0 and
        // no page is built.
        this.banners = Collections.emptyList();
        if (banners != null) {
            this.banners = banners;
        }
    }

    public void setBanners(@Nullable List<BannerItem> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "51699315bb91326a6a3e466a074ade5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "51699315bb91326a6a3e466a074ade5a");
        } else if (list == null) {
        } else {
            // A null list is ignored, so the current banners and pages stay as they are. Otherwise
            // notifyDataSetChanged makes the pager query getItemPosition and rebuild its pages.
            this.banners = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e6113f288b398162f54e706eae2b1f2e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e6113f288b398162f54e706eae2b1f2e")).intValue();
        } else if (this.banners.isEmpty()) {
            return 0;
        } else {
            // A single banner yields one fixed page, so it does not loop.
            if (this.banners.size() == 1) {
                return 1;
            }
            // several banners loop endlessly
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page is the inflated view itself, as returned by instantiateItem.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Object[] objArr = {viewGroup, new Integer(i), obj};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ade06f7de69feaaafa2fc26734b141c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ade06f7de69feaaafa2fc26734b141c7");
        } else {
            viewGroup.removeView((View) obj);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "895ce9fae7a8ef95fdf4a6a5943e7f98", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "895ce9fae7a8ef95fdf4a6a5943e7f98");
        }
        // Maps the virtual page index onto the list. With 3 banners, page 1073741823 gives
        // 1073741823 % 3 = 0, the first banner. This runs only when the list is non-empty, because
        // getCount is 0 otherwise.
        int position = i % this.banners.size();
        BannerItem bannerItem = this.banners.get(position);
        // attachToRoot is false, so the view is added explicitly below once its image and click
        // listener are set.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(HomeResources.LayoutRes2.view_home_page_new_user_banner_img, viewGroup, false);
        ServerTime.getInstance().setTime(bannerItem.id);
        FrescoImageLoader.loadImageWithAnimation((SimpleDraweeView) inflate.findViewById(HomeResources.IdRes2.view_new_user_banner_img), bannerItem.picUrl);
        inflate.setOnClickListener(BannerClickListener.create(bannerItem, viewGroup));
        viewGroup.addView(inflate);
        // The exposure labels record the banner id, its index in the list (not the virtual page)
        // and its target link.
        HashMap hashMap = new HashMap();
        hashMap.put("banner_id", bannerItem.id);
        hashMap.put("banner_index_id", Integer.valueOf(position));
        hashMap.put("link", bannerItem.targetUrl);
        GAExposeTracker.getInstance().addExposeViewWithLab(inflate, hashMap, position);
        return inflate;
    }

    public static void onBannerClick(BannerItem bannerItem, ViewGroup viewGroup, View view) {
        Object[] objArr = {bannerItem, viewGroup, view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2cc1cb964a6d81ea7973fc9827b4e8ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2cc1cb964a6d81ea7973fc9827b4e8ba");
        } else if (TextUtils.isEmpty(bannerItem.targetUrl) || ClickThrottle.isRapidRepeat()) {
        } else {
            // Taps on banners with no target URL, or taps that ClickThrottle flags as rapid
            // repeats, do nothing. Otherwise the click is reported with the banner id, a fixed 0,
            // the current POI id and the URL, and then the URL is opened.
            HomeReporter.reportBannerExpose(bannerItem.id, 0, PoiManager.getInstance().getPoiId2(), bannerItem.targetUrl);
            NavigationHelper.openUrlDefault(viewGroup.getContext(), bannerItem.targetUrl);
        }
    }

    // pages are always rebuilt when the data changes
    @Override
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, which tells ViewPager to destroy and re-instantiate
        // each page after notifyDataSetChanged.
        return -2;
    }
}
