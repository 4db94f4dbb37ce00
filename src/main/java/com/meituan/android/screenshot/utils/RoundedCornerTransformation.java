/*
 * Clips a bitmap to a rounded rectangle of the same size, drawing the source through a shader. The
 * corner radius is given in dp and converted to pixels once, at construction. The key string
 * includes the radius, so results with different rounding stay distinct.
 */
package com.meituan.android.screenshot.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.d;

public class RoundedCornerTransformation extends d {
    private float radius = 0;

    public RoundedCornerTransformation(Context context, int radius) {
        super(context);
        this.radius = ScreenShotUtils.dipToPixels(context, radius);
    }

    @Override
    public Bitmap a(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling never shows, because the rectangle covers exactly the source bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String a() {
        return RoundedCornerTransformation.class.getName().concat("-" + radius);
    }
}
