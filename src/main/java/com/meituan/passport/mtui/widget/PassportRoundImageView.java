/*
 * Draws an image clipped to a rounded rectangle and can stroke a rounded border just inside that
 * outline. The constructors set defaults, and readAttributes then overrides them from XML and
 * creates the drawing objects. onSizeChanged records the view bounds, and onDraw uses those bounds
 * with the radius and border settings on each pass. Every method first asks PatchProxy whether to
 * send the call to accessDispatch; when it does, the rest of the body is skipped.
 */
package com.meituan.passport.mtui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.passport.mtui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PassportRoundImageView extends AppCompatImageView {
    /**
     * Passed to every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 圆角，单位px
     */
    private int radius;

    /**
     * When true, onDraw strokes a border over the clipped image.
     */
    private boolean hasBorder;

    /**
     * 边框宽度，单位px
     */
    private int borderWidth;

    /**
     * 边框颜色
     */
    private int borderColor;
    /**
     * Created once in readAttributes, then reset or overwritten on each draw, so drawing allocates
     * no new objects.
     */
    private Path clipPath;
    private Paint borderPaint;
    /**
     * Full view rectangle from (0,0) to (w,h), set in onSizeChanged; it stays empty until the
     * first size change.
     */
    private RectF bounds;
    private RectF strokeBounds;

    public PassportRoundImageView(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "e07cd86cc037e99cc02eccc15fe7a185", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "e07cd86cc037e99cc02eccc15fe7a185");
            return;
        }
        // These defaults are set before readAttributes, so they are the fallbacks when an XML
        // attribute is absent: a 1px border in 0xfff0f0f0, square corners, and the border on.
        borderWidth = 1;
        borderColor = 0xfff0f0f0;
        radius = 0;
        hasBorder = true;
        readAttributes(context, null, 0, 0);
    }

    public PassportRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d00c6568b40ca368b31f83a994498fda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d00c6568b40ca368b31f83a994498fda");
            return;
        }
        borderWidth = 1;
        borderColor = 0xfff0f0f0;
        radius = 0;
        hasBorder = true;
        readAttributes(context, attrs, 0, 0);
    }

    public PassportRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Object[] args = {context, attrs, new Integer(defStyle)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "35250ee9650643d9fd2448ebd8bbd802", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "35250ee9650643d9fd2448ebd8bbd802");
            return;
        }
        borderWidth = 1;
        borderColor = 0xfff0f0f0;
        radius = 0;
        hasBorder = true;
        readAttributes(context, attrs, defStyle, 0);
    }

    private void readAttributes(Context context, AttributeSet attrSet, int defStyle, int styleId) {
        Object[] args = {context, attrSet, new Integer(defStyle), new Integer(styleId)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5515f2e721bb2673d267c8dbaeed9082", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5515f2e721bb2673d267c8dbaeed9082");
            return;
        }
        // Values are resolved from attrSet, then defStyle, then styleId; with a null attrSet only
        // the style values apply. The TypedArray is recycled once all fields are read.
        TypedArray attr = context.obtainStyledAttributes(attrSet, R.styleable.PassportRoundImageView, defStyle, styleId);

        // Dimensions are converted to whole pixels, e.g. 2dp at density 3 gives 6px.
        borderWidth = attr.getDimensionPixelSize(R.styleable.PassportRoundImageView_passport_riv_borderWidth,
                borderWidth);
        borderColor = attr.getColor(R.styleable.PassportRoundImageView_passport_riv_borderColor, borderColor);
        radius = attr.getDimensionPixelSize(R.styleable.PassportRoundImageView_passport_riv_radius, radius);
        hasBorder = attr.getBoolean(R.styleable.PassportRoundImageView_passport_riv_border, hasBorder);
        attr.recycle();

        // Drawing objects are created here so they exist before the first onSizeChanged or onDraw
        // uses them.
        clipPath = new Path();
        bounds = new RectF();
        strokeBounds = new RectF();
        borderPaint = new Paint();
    }

    /**
     * Corner radius is in px; invalidate makes the next onDraw clip with the new value.
     */
    public void setRadius(int radius) {
        Object[] args = {new Integer(radius)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "daf3403014622134566daf9e0ccb8239", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "daf3403014622134566daf9e0ccb8239");
            return;
        }
        this.radius = radius;
        this.invalidate();
    }

    /**
     * Invalidates so the border appears or disappears on the next draw.
     */
    public void setHasBorder(boolean hasBorder) {
        Object[] args = {new Byte(hasBorder ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1f13a0fad79d3ec4bf494059c2046fee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1f13a0fad79d3ec4bf494059c2046fee");
            return;
        }
        this.hasBorder = hasBorder;
        this.invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Object[] args = {new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "17ca8163be6a89089d96ab6883ede176", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "17ca8163be6a89089d96ab6883ede176");
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Bounds are updated only when the size changes, and the origin stays at (0,0) because
        // drawing uses the view's own coordinates.
        if (w != oldw || h != oldh) {
            bounds.left = 0;
            bounds.top = 0;
            bounds.bottom = h;
            bounds.right = w;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] args = {canvas};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b4dd72cb5bd2bd1802704c1bcb976331", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b4dd72cb5bd2bd1802704c1bcb976331");
            return;
        }
        // Saving first lets restoreToCount remove the clip afterwards, so later drawing on this
        // canvas is not clipped.
        int saveCnt = canvas.save();
        clipPath.reset();
        // With radius 0 this is a plain rectangle, e.g. the whole 100x100 view.
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // The parent draws the image inside the clip, so its corners are cut off.
        super.onDraw(canvas);
        if (hasBorder) {
            // A stroke is centered on its path, so insetting by half the width keeps it inside the
            // clip. For borderWidth 2 on a 100px view, the path runs from 1 to 99 and the stroke
            // covers 0 to 100. Float division keeps the 0.5 inset for a 1px border.
            strokeBounds.left = bounds.left + borderWidth / 2.f;
            strokeBounds.top = bounds.top + borderWidth / 2.f;
            strokeBounds.right = bounds.right - borderWidth / 2.f;
            strokeBounds.bottom = bounds.bottom - borderWidth / 2.f;

            // Paint settings are applied on every draw, so changes to the border fields show on
            // the next redraw.
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(strokeBounds, radius, radius, borderPaint);
        }
        canvas.restoreToCount(saveCnt);
    }
}
