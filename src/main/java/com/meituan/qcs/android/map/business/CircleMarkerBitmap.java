/*
 * Draws a filled, anti-aliased circle in the given ARGB color into a new square ARGB_8888 bitmap
 * and returns it.
 */
package com.meituan.qcs.android.map.business;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleMarkerBitmap {
    private static final String TAG = "a";

    public static Bitmap createCircleBitmap(int color, int radius) {
        Paint paint;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The side is twice the radius, so radius 12 gives a 24x24 bitmap; a radius below 1 makes
        // createBitmap throw because it rejects non-positive sizes.
        Bitmap dotMarkerBitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dotMarkerBitmap);
        canvas.drawCircle(radius, radius, radius, paint);
        return dotMarkerBitmap;
    }
}
