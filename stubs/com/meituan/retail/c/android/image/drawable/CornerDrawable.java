// Stands in for the maker's retail image library.
package com.meituan.retail.c.android.image.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

/**
 * Draws another drawable clipped to rounded corners (per corner) or to a circle.
 */
public class CornerDrawable extends Drawable {

    private final Drawable inner;
    private final float[] radii = new float[8];
    private boolean circle;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private final Path path = new Path();

    public CornerDrawable(Drawable inner) {
        this.inner = inner;
    }

    /**
     * Wraps a drawable, or each layer of a layer drawable; null stays null.
     */
    public static Drawable wrap(Drawable drawable) {
        if (drawable == null || drawable instanceof CornerDrawable) {
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layer = (LayerDrawable) drawable;
            for (int i = 0; i < layer.getNumberOfLayers(); i++) {
                layer.setDrawableByLayerId(layer.getId(i), wrap(layer.getDrawable(i)));
            }
            return layer;
        }
        return new CornerDrawable(drawable);
    }

    public Drawable getInner() {
        return inner;
    }

    public void setScaleType(ImageView.ScaleType type) {
        this.scaleType = type;
        invalidateSelf();
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidateSelf();
    }

    public float[] getRadii() {
        return radii.clone();
    }

    public void setCircle(boolean isCircle) {
        this.circle = isCircle;
        invalidateSelf();
    }

    public boolean isCircle() {
        return circle;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        inner.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        path.reset();
        if (circle) {
            path.addCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(new RectF(b), radii, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(path);
        inner.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        inner.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        inner.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return inner.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return inner.getIntrinsicHeight();
    }
}
