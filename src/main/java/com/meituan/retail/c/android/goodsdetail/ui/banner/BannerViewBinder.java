package com.meituan.retail.c.android.goodsdetail.ui.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.goodsdetail.R;
import com.meituan.retail.c.android.goodsdetail.ui.ModuleViewBinder;

/**
 * The goods' pictures at the top of the detail: the first one, with the count of all; a video is
 * counted among them, and when it is the first page that page hosts the banner video fragment
 * (the video, its poster and the page's video key, so the page's commands reach it).
 */
public class BannerViewBinder extends ModuleViewBinder<BannerItem> {
    private final FragmentManager fragmentManager;
    private String videoKey;
    private FrameLayout videoPage;
    private GoodsDetaiBannerVideoFragment videoFragment;
    private String shownVideoUrl;

    public BannerViewBinder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The page's key with BannerVideoManager, handed to the video fragment. */
    public void setVideoKey(String videoKey) {
        this.videoKey = videoKey;
    }

    @Override
    protected void bind(@NonNull Holder holder, @NonNull BannerItem item) {
        if (!item.dataReady || item.picUrls == null || item.picUrls.isEmpty()) {
            return;
        }
        int count = item.picUrls.size() + (item.videoUrl != null ? 1 : 0);
        TextView first = holder.addLine(holder.column.getContext().getString(R.string.goods_detail_banner_count, 1, count));
        first.setTag(item.videoUrl != null && item.videoIndex == 0 ? item.videoUrl : item.picUrls.get(0));
        if (item.videoUrl != null && item.videoIndex == 0) {
            holder.column.addView(videoPage(holder.column.getContext(), item));
        } else if (videoFragment != null) {
            fragmentManager.beginTransaction().remove(videoFragment).commitAllowingStateLoss();
            videoFragment = null;
            shownVideoUrl = null;
        }
    }

    /** The first page's container; its fragment is made again only for another video. */
    private View videoPage(Context context, BannerItem item) {
        if (videoPage == null) {
            videoPage = new FrameLayout(context);
            videoPage.setId(View.generateViewId());
            int side = context.getResources().getDisplayMetrics().widthPixels;
            videoPage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        }
        if (videoPage.getParent() != null) {
            ((ViewGroup) videoPage.getParent()).removeView(videoPage);
        }
        if (videoFragment == null || !item.videoUrl.equals(shownVideoUrl)) {
            videoFragment = new GoodsDetaiBannerVideoFragment();
            videoFragment.setVideoUrl(item.videoUrl);
            videoFragment.setVideoBottomImage(item.videoIconUrl);
            videoFragment.setVideoKey(videoKey);
            if (detailData != null) {
                videoFragment.setSourceKey(detailData.getSkuId());
            }
            shownVideoUrl = item.videoUrl;
            fragmentManager.beginTransaction().replace(videoPage.getId(), videoFragment).commitAllowingStateLoss();
        }
        return videoPage;
    }
}
