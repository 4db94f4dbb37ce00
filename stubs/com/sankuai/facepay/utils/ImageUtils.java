// Stands in for the face pay SDK's image helper: loads a picture from a URL into an ImageView
// through the pay SDK's image loader (PayBaseConfig).
package com.sankuai.facepay.utils;

import android.widget.ImageView;

import com.meituan.android.paybase.config.PayBaseConfig;

public final class ImageUtils {
    private ImageUtils() {
    }

    public static void loadImageInto(ImageView view, String url) {
        PayBaseConfig.getInstance().getImageLoader().load(url).into(view);
    }
}
