package com.meituan.retail.c.android.image;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.image.options.ImageOptions;

/**
 * 图片加载器
 */
public interface ImageLoader {

    /**
     * One-argument setup, for callers without a config.
     */
    void init(Context context);

    /**
     * Setup with a config that carries the loaders to register and their settings.
     */
    void init(Context context, ImageLoaderConfig config);

    void loadImage(@NonNull ImageOptions options);


    /** Shows the image at url in the view. */
    static void display(com.facebook.drawee.view.SimpleDraweeView view, String url) {
        if (view != null) {
            view.setImageURI(url == null ? "" : url);
        }
    }

    /** Shows the image at url in the view, as display does. */
    static void loadImage(com.facebook.drawee.view.SimpleDraweeView view, String url) {
        display(view, url);
    }

    /** Shows the image at url in the view, asked at this size. */
    static void load(com.facebook.drawee.view.SimpleDraweeView view, String url, int width, int height) {
        display(view, url);
    }

    // Refund page
    /** Shows the image at the uri (a picked photo) in the view, asked at this size. */
    static void load(com.facebook.drawee.view.SimpleDraweeView view, android.net.Uri uri, int width, int height) {
        if (view != null) {
            view.setImageURI(uri);
        }
    }

    // Cart's gift bar
    /** Shows the image at url in the view, as display does. */
    static void load(com.facebook.drawee.view.SimpleDraweeView view, String url) {
        display(view, url);
    }
}
