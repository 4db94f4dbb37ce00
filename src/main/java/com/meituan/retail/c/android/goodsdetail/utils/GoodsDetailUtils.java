package com.meituan.retail.c.android.goodsdetail.utils;

import android.app.Activity;

import com.meituan.retail.c.android.goodsdetail.ui.banner.video.BannerVideoManager;

/**
 * Helpers of the goods detail pages.
 */
public final class GoodsDetailUtils {

    private GoodsDetailUtils() {
    }

    /** A closing detail page lets go of the video of its key, when it was the last page opened. */
    public static void release(Activity activity) {
        if (activity.isFinishing()) {
            BannerVideoManager.getInstance().releasePlayer(BannerVideoManager.getInstance().getKey());
        }
    }
}
