/*
 * Read access to an image view's display settings (source Uri, shape, image and placeholder scale
 * types, aspect ratio, placeholder drawable and overlay color), plus an aspect-ratio setter.
 */
package com.meituan.retail.common.android.image.mt.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.meituan.retail.core.android.image.options.shape.Shape;

public interface ImageViewOptions {

    Uri getImageURI();

    Shape getImageShape();

    int getActualImageScaleType();

    float getViewAspectRatio();

    /**
     * Sets the desired aspect ratio of the view.
     */
    void setAspectRatio(float aspectRatio);

    Drawable getPlaceholderDrawable();

    int getPlaceholderScaleType();

    int getRoundedOverlayColor();
}
