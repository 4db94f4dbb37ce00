package com.meituan.android.paycommon.lib.utils;

import android.graphics.Bitmap;

/** Scales a bitmap by a factor on each axis. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scaleX));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scaleY));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resize(Bitmap bitmap, float scaleX, float scaleY) {
        return scaleBitmap(bitmap, scaleX, scaleY);
    }
}
