/*
 * Supplies home-page banner items to a shared banner base adapter, which asks it for each item's
 * image URL, click flag and view, then has it bind the image. A click is reported, then the item's
 * mini-program target is tried, with its target URL opened if that launch returns false. Each
 * instantiated page is registered for exposure tracking with the banner's id, index and link. An
 * optional outline provider, set before binding, replaces Fresco rounding with outline clipping.
 */
package com.meituan.retail.android.ui.home.banner;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valritor.widget.view.GAExposeTracker;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.ui.home.HomeReporter;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.banner.BannerItem;
import com.meituan.retail.c.android.utils.fresco.FrescoImageLoader;
import com.meituan.retail.common.android.utils.NavigationHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends com.meituan.retail.core.android.ui.banner.BannerAdapter<BannerItem> {
    public BannerAdapter(List<BannerItem> data) {
        super(data);
    }

    private RoundedOutlineProvider outlineProvider;

    public void setOutlineProvider(RoundedOutlineProvider outlineProvider) {
        this.outlineProvider = outlineProvider;
    }

    @Override
    public void onBannerClick(ViewGroup container, int index) {
        // The index must fall within the item list; a null entry at that index ends the click with
        // no report or navigation.
        BannerItem bannerItem = getItems().get(index);
        if (bannerItem == null) {
            return;
        }
        HomeReporter.reportBannerClick(bannerItem.id, index, PoiManager.getInstance().getPoiId2(), bannerItem.targetUrl);
        // launchMiniProgram returning false is the only path to opening the plain target URL.
        if (!NavigationHelper.launchMiniProgram(container.getContext(), bannerItem.appletTargetUrl)) {
            NavigationHelper.openUrlDefault(container.getContext(), bannerItem.targetUrl);
        }
    }

    @Override
    public String getImageUrl(int position) {
        return getItems().get(position).picUrl;
    }

    @Override
    public boolean isClickable(int position) {
        // The click flag comes straight from the item's needClip field.
        return getItems().get(position).needClip;
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(HomeResources.layout.view_home_banner_image, parent, false);
    }

    @Override
    public void bindView(View view, SimpleDraweeView imageView, String imageUrl, boolean isClickable) {
        FrescoImageLoader.loadImage(imageView, imageUrl);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        // 清除 fresco 的圆角设置，改用 outline 裁剪圆角
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && outlineProvider != null) {
            if (hierarchy != null) {
                // Rounding is dropped first so the corners are clipped only by the outline, not by
                // both.
                hierarchy.setRoundingParams((RoundingParams) null);
            }
            imageView.setOutlineProvider(outlineProvider);
            imageView.setClipToOutline(true);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class gets the raw position; only the lookup below uses the wrapped one.
        View itemView = (View) super.instantiateItem(container, position);

        // Positions past the item count wrap around: with 3 items, position 7 reads item 1.
        position = position % getRealCount();
        BannerItem bannerItem = getItems().get(position);

        Map<String, Object> bidParamMap = new HashMap<>();
        bidParamMap.put("banner_id", bannerItem.id);
        bidParamMap.put("banner_index_id", position);
        bidParamMap.put("link", bannerItem.targetUrl);
        //上报曝光
        GAExposeTracker.getInstance().addExposeViewWithLab(itemView,bidParamMap,position);

        return itemView;
    }
}
