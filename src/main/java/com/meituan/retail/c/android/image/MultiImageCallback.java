/*
 * Receives a batch load's outcome: bitmaps mapped by URL, or the failing URL.
 */
package com.meituan.retail.c.android.image;

import android.graphics.Bitmap;

import java.util.Map;

public interface MultiImageCallback {
    void onSuccess(Map<String, Bitmap> result);

    void onError(String url);
}
