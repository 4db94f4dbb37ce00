/*
 * Clips a FrameLayout and everything drawn in it, background and children, to a rounded rectangle.
 * The eight corner radii are held in radii, set through setRadiu or setRadius, and turned into
 * clipPath against bounds. onLayout resizes bounds to the view and rebuilds the path, and draw
 * replaces the canvas clip with that path around the normal drawing. Until a radius is given the
 * radii are all zero, so the clip is a plain rectangle. Each method first asks
 * PatchProxy.isSupport and, when it returns true, passes the call to PatchProxy.accessDispatch and
 * skips its own body.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RadiuFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect redirect;
    /**
     * Rounded-rectangle outline used as the clip in draw; onLayout and setRadius rebuild it from
     * bounds and radii.
     */
    private Path clipPath;
    /**
     * View-local rectangle from (0,0) to width and height; it stays empty until the first
     * onLayout, so a path built before layout has no area.
     */
    private RectF bounds;
    /**
     * Eight values, an x and a y radius per corner, in the order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private float[] radii;

    public RadiuFrameLayout(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "8fd6cc4d13ab75651c09af9c547b3eb5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "8fd6cc4d13ab75651c09af9c547b3eb5", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Fields are created here rather than at declaration, so a constructor redirected through
        // PatchProxy leaves them null.
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.radii = new float[8];
        this.initLayer();
    }

    public RadiuFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "e0319bccb5b4d52a73bdc847e153995b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "e0319bccb5b4d52a73bdc847e153995b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.radii = new float[8];
        this.initLayer();
    }

    public RadiuFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, redirect, false, "060c2464a17cb39bc52ccc1c4ee36457", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, redirect, false, "060c2464a17cb39bc52ccc1c4ee36457", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.clipPath = new Path();
        this.bounds = new RectF();
        this.radii = new float[8];
        this.initLayer();
    }

    private void initLayer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "d21b28dd697cecf14cb98c6198afcde3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d21b28dd697cecf14cb98c6198afcde3", new Class[0], Void.TYPE);
            return;
        }
        // Software layer so that clipPath takes effect when drawing.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Any background, even a transparent one, lets the view draw itself, so the overridden
        // draw runs and applies the clip; an existing background is kept.
        if (this.getBackground() == null) {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Uses one radius for x and y on all four corners: setRadiu(12f) passes eight 12f values to
     * setRadius.
     */
    public void setRadiu(float radi) {
        if (PatchProxy.isSupport(new Object[]{Float.valueOf(radi)}, this, redirect, false, "adf1a3e62478c9bb03d63938405417ce", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Float.valueOf(radi)}, this, redirect, false, "adf1a3e62478c9bb03d63938405417ce", new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        this.setRadius(radi, radi, radi, radi, radi, radi, radi, radi);
    }

    /**
     * Only an array of exactly eight values is taken; null or any other length is ignored and the
     * previous corners stay. The given array becomes radii, the path is rebuilt and a redraw is
     * requested.
     */
    public void setRadius(float... radiusList) {
        if (PatchProxy.isSupport(new Object[]{radiusList}, this, redirect, false, "16fac6b50cf93b21985e197f19bc07f9", 4611686018427387904L, new Class[]{float[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{radiusList}, this, redirect, false, "16fac6b50cf93b21985e197f19bc07f9", new Class[]{float[].class}, Void.TYPE);
        } else {
            if (radiusList != null && radiusList.length == 8) {
                this.radii = radiusList;
                this.clipPath.reset();
                // Before the first layout bounds is empty here, so this path has no area until
                // onLayout rebuilds it at full size.
                this.clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CCW);
                this.invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) (changed ? 1 : 0)), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, redirect, false, "f13931840557feb1fae438c72ece0604", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) (changed ? 1 : 0)), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, redirect, false, "f13931840557feb1fae438c72ece0604", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Bounds start at 0 rather than at left and top because the canvas passed to draw is
        // already in this view's own coordinates.
        this.bounds.set(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
        // Without reset, each layout would add another rounded rectangle to the same path.
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.bounds, this.radii, Path.Direction.CCW);
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, redirect, false, "80083736e692a47558d14304ce17c0e0", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, redirect, false, "80083736e692a47558d14304ce17c0e0", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            // save and restore keep the clip limited to this view's drawing, so later drawing on
            // the same canvas is not clipped.
            canvas.save();
            // REPLACE drops whatever clip the canvas already had and uses only the rounded path.
            canvas.clipPath(this.clipPath, Region.Op.REPLACE);
            super.draw(canvas);
            canvas.restore();
        }
    }
}
