package com.meituan.android.paycommon.lib.utils;

import android.widget.ImageView;

/** Loads a picture from a URL into an image view, through the pay part's image loader (ImageLoadUtils). */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static void loadImage(String url, ImageView view) {
        ImageLoadUtils.loadImage(url, view);
    }
}
