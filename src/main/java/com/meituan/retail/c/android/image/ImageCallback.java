/*
 * Receives the outcome of a single image load: its bitmap, or an error, per URL.
 */
package com.meituan.retail.c.android.image;

import android.graphics.Bitmap;

public interface ImageCallback {
    void onSuccess(String url, Bitmap bitmap);

    void onError(String url);
}
