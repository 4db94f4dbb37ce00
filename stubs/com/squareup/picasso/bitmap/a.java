// Stands in for the maker's Picasso fork: bitmap helpers used by transformations.
package com.squareup.picasso.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class a {

    private a() {
    }

    private static int w(Bitmap s, int width) {
        return width > 0 ? width : s.getWidth();
    }

    private static int h(Bitmap s, int height) {
        return height > 0 ? height : s.getHeight();
    }

    /** Rounded corners (radius: a tenth of the shorter side) at the target size. */
    public static Bitmap a(Bitmap source, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, w(source, width), h(source, height), true);
        Bitmap out = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = Math.min(out.getWidth(), out.getHeight()) / 10f;
        new Canvas(out).drawRoundRect(new RectF(0, 0, out.getWidth(), out.getHeight()), r, r, paint);
        return out;
    }

    /** Center crop to the target size. */
    public static Bitmap b(Bitmap source, int width, int height) {
        int tw = w(source, width);
        int th = h(source, height);
        float scale = Math.max(tw / (float) source.getWidth(), th / (float) source.getHeight());
        int sw = Math.round(tw / scale);
        int sh = Math.round(th / scale);
        int x = Math.max(0, (source.getWidth() - sw) / 2);
        int y = Math.max(0, (source.getHeight() - sh) / 2);
        Bitmap cropped = Bitmap.createBitmap(source, x, y, Math.min(sw, source.getWidth()), Math.min(sh, source.getHeight()));
        return Bitmap.createScaledBitmap(cropped, tw, th, true);
    }

    /** Center inside the target size (aspect kept). */
    public static Bitmap c(Bitmap source, int width, int height) {
        int tw = w(source, width);
        int th = h(source, height);
        float scale = Math.min(tw / (float) source.getWidth(), th / (float) source.getHeight());
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    /** Grayscale at the target size. */
    public static Bitmap d(Bitmap source, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, w(source, width), h(source, height), true);
        Bitmap out = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        new Canvas(out).drawBitmap(scaled, 0, 0, paint);
        return out;
    }
}
