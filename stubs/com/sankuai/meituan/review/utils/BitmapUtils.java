// Stands in for the maker's review BitmapUtils (absent from the tree): scales a picture down to
// fit a given box for the image preview.
package com.sankuai.meituan.review.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, so it fits in maxWidth x maxHeight; a bitmap
     * that already fits (or a box with no size) is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
