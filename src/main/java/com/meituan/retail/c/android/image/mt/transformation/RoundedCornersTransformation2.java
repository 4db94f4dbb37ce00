package com.meituan.retail.c.android.image.mt.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.ColorInt;

import com.squareup.picasso.aa;

/**
 * Rounds the chosen corners of the bitmap (corner flags: top left 1, top right 2, bottom right 4,
 * bottom left 8), inset by a margin, and fills what lies outside with the overlay colour.
 */
public class RoundedCornersTransformation2 implements aa {

    private final int radius;
    private final int margin;
    private final int corners;
    @ColorInt
    private final int overlayColor;

    public RoundedCornersTransformation2(int radius, int margin, int corners, @ColorInt int overlayColor) {
        this.radius = radius;
        this.margin = margin;
        this.corners = corners;
        this.overlayColor = overlayColor;
    }

    @Override
    public Bitmap a(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap dest = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        float r = radius;
        float tl = (corners & 1) != 0 ? r : 0;
        float tr = (corners & 2) != 0 ? r : 0;
        float br = (corners & 4) != 0 ? r : 0;
        float bl = (corners & 8) != 0 ? r : 0;
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin),
                new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        if (overlayColor != Color.TRANSPARENT) {
            canvas.drawColor(overlayColor);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);
        return dest;
    }

    @Override
    public String a() {
        return "RoundedCornersTransformation2(radius=" + radius + ", margin=" + margin + ", corners=" + corners
                + ", overlay=" + overlayColor + ")";
    }
}
