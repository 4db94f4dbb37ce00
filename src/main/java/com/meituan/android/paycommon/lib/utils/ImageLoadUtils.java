package com.meituan.android.paycommon.lib.utils;

import android.widget.ImageView;

import com.meituan.android.paybase.config.PayBaseConfig;

/**
 * Loads a pay page image through the host's image loader.
 */
public final class ImageLoadUtils {
    private ImageLoadUtils() {
    }

    public static void loadImage(String url, ImageView view) {
        if (view != null) {
            PayBaseConfig.getInstance().getImageLoader().load(url).into(view);
        }
    }
}
