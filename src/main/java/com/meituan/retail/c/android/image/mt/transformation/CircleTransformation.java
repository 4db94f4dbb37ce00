/*
 * Crops a bitmap to the largest centred circle, optionally with a solid ring at its edge and a
 * fill colour for the square's corners outside the circle. The constructor only stores the three
 * settings. a(Bitmap) builds a new square ARGB_8888 bitmap, paints the optional ring and corner
 * fill, and then draws the source through a shader on top.
 */
package com.meituan.retail.c.android.image.mt.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.ColorInt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.aa;

/**
 * 图片处裁剪圆形
 */
public class CircleTransformation implements aa {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Ring thickness in pixels; zero or below draws no ring, and the image circle then reaches the
     * full radius or beyond.
     */
    private int borderWidth;
    private int borderColor;
    /**
     * Color.TRANSPARENT skips the corner fill, so the corners outside the circle are left
     * unpainted in the new bitmap.
     */
    @ColorInt
    private int backgroundColor;

    /**
     * 构造函数
     *
     * @param borderWidth 边框宽度
     * @param borderColor 边框颜色
     * @param backgroundColor 背景颜色
     */
    public CircleTransformation(int borderWidth, int borderColor, @ColorInt int backgroundColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(borderWidth), new Integer(borderColor), new Integer(backgroundColor)}, this, changeQuickRedirect, false, "5fef0d786cae587d81ca10603952e877", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(borderWidth), new Integer(borderColor), new Integer(backgroundColor)}, this, changeQuickRedirect, false, "5fef0d786cae587d81ca10603952e877");
            return;
        }
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public Bitmap a(Bitmap source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "2c6fa6e33208af642f542fd05f780a73", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "2c6fa6e33208af642f542fd05f780a73");
        }
        // The output side is the shorter source side; e.g. a 300x200 source gives diameter 200, dx
        // 50 and dy 0, so only the middle 200 columns are kept.
        int diameter = Math.min(source.getWidth(), source.getHeight());
        int dx = (source.getWidth() - diameter) / 2;
        int dy = (source.getHeight() - diameter) / 2;
        Bitmap dest = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (dx != 0 || dy != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // Translating by (-dx, -dy) maps source pixel (dx, dy) to the output origin; in the
            // 300x200 example, source column 50 lands at x 0.
            matrix.setTranslate(-dx, -dy);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        final float radius = (float) diameter / 2;
        // The ring is a full circle in borderColor drawn before the image, which is drawn last
        // with a radius borderWidth smaller; diameter 200 and borderWidth 4 leave a ring between
        // radius 96 and 100.
        if (borderWidth > 0) {
            Paint paintBorder = new Paint();
            paintBorder.setColor(borderColor);
            paintBorder.setAntiAlias(true);
            canvas.drawCircle(radius, radius, radius, paintBorder);
        }
        if (backgroundColor != Color.TRANSPARENT) {
            paint.setAntiAlias(true);
            Paint paintBackground = new Paint();
            paintBackground.setAntiAlias(true);
            paintBackground.setStyle(Paint.Style.FILL);
            paintBackground.setColor(backgroundColor);
            paintBackground.setStrokeWidth(0f);
            Path outsidePath = new Path();
            outsidePath.addCircle(radius, radius, radius, Path.Direction.CW);
            // INVERSE_EVEN_ODD fills everything outside the circle, so only the corners get
            // backgroundColor and the ring and image area are not covered.
            outsidePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
            canvas.drawPath(outsidePath, paintBackground);
        }
        canvas.drawCircle(radius, radius,
                radius - borderWidth, paint);
        return dest;
    }

    @Override
    public String a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9300a8d375f72f9caf90e5936e76117", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9300a8d375f72f9caf90e5936e76117");
        }
        // The string holds only the class name, so instances with different border width or
        // colours return the same value.
        return getClass().getName();
    }

}
