package com.meituan.retail.c.android.goodsdetail.utils;

import android.app.Activity;

import com.meituan.retail.c.android.goodsdetail.ui.GoodsDetailActivity;
import com.meituan.retail.c.android.goodsdetail.ui.banner.video.BannerVideoManager;

/**
 * Helpers of the goods detail pages.
 */
public final class GoodsDetailUtils {

    private GoodsDetailUtils() {
    }

    /** A closing detail page lets go of its banner video's player. */
    public static void release(Activity activity) {
        if (activity instanceof GoodsDetailActivity) {
            BannerVideoManager.getInstance().releasePlayer(GoodsDetailActivity.getPageId((GoodsDetailActivity) activity));
        }
    }
}
