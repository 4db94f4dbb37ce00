package com.sankuai.meituan.review.image.common;

import android.content.Context;
import android.support.annotation.DrawableRes;

/**
 * Loads the thumbnails of the image-picking grid: made with the screen's context and the largest
 * thumbnail side in pixels, and showing its default image until a picture is loaded.
 */
public class ImageLoader {

    private final Context context;
    private final int maxSize;
    @DrawableRes
    private int defaultImage;

    public ImageLoader(Context context, int maxSize) {
        this.context = context.getApplicationContext();
        this.maxSize = maxSize;
    }

    /** Sets the drawable shown before a picture is loaded and where one cannot be loaded. */
    public void b(@DrawableRes int defaultImage) {
        this.defaultImage = defaultImage;
    }
}
