/*
 * Wraps one content view in a frame that can paint a fill, clip to rounded corners and stroke a
 * border, with styling taken from setters or from a JSON object. Setters and applyStyle store the
 * width, radius and colors in fields, and draw reads them on every frame. Each frame it clips,
 * fills, strokes, and then clips the children to the area inside the border. Touch handling uses
 * the same radius, so presses in the cut-off corners never reach the children. Index-based child
 * additions go to the content view when it is a CoverViewContainer, and removeSelf takes the whole
 * frame down.
 */
package com.meituan.mmp.lib.page.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.mmp.lib.api.coverview.CoverViewContainer;
import com.meituan.mmp.lib.page.PageBackInterceptor;
import com.meituan.mmp.lib.utils.ColorUtil;
import com.meituan.mmp.lib.utils.DimenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class BorderedFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Border stroke width in pixels; zero or less draws neither the stroke nor the inner clip.
     */
    private float borderWidth;
    /**
     * Corner radius in pixels; above zero it clips drawing and rejects presses in the corners.
     */
    private float borderRadius;
    private int borderColor;
    /**
     * Fill painted by draw, kept apart from the View background; zero, fully transparent, paints
     * nothing.
     */
    private int backgroundColor;
    private Paint borderPaint;
    private View contentView;

    /**
     * The content view fills the frame. This addView overload takes layout params and is not the
     * overridden index-only one, so the view always lands in this layout itself and is never
     * forwarded.
     */
    public BorderedFrameLayout(Context context, View view) {
        super(context);
        Object[] params = {context, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the redirect reports that it handles this call, it runs in place of the body and
        // the method returns at once; the same check opens every method here.
        if (PatchProxy.isSupport(params, this, redirect, false, "ca44972be73eed1f497b6e2ec8fc17c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "ca44972be73eed1f497b6e2ec8fc17c2");
            return;
        }
        this.borderPaint = new Paint();
        this.contentView = view;
        addView(view, new FrameLayout.LayoutParams(-1, -1));
        initPaint();
    }

    /**
     * Clears the children and the content reference, then detaches from the parent, which must be
     * a ViewGroup. Afterwards findContentView and getPageBackInterceptor return null.
     */
    public void removeSelf() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d620a56e60d9e92ac89744c023bbeb92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "d620a56e60d9e92ac89744c023bbeb92");
            return;
        }
        removeAllViews();
        this.contentView = null;
        ((ViewGroup) getParent()).removeView(this);
    }

    private void initPaint() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "e3911a9acca29e507267abed1a207366", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "e3911a9acca29e507267abed1a207366");
            return;
        }
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        // Turns off FrameLayout's default skip-drawing flag, so the draw override below runs and
        // is not bypassed in favour of drawing the children alone.
        setWillNotDraw(false);
    }

    @Override // android.view.View
    public void setWillNotDraw(boolean willNotDraw) {
        Object[] params = {new Byte(willNotDraw ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "63daa942906a0e2f9bd30c37fa3cb1c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "63daa942906a0e2f9bd30c37fa3cb1c6");
        } else {
            super.setWillNotDraw(willNotDraw);
        }
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        boolean restoreNeeded;
        Object[] params = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9da1c90eb9ae55960a6ee15d5dbdc7d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "9da1c90eb9ae55960a6ee15d5dbdc7d0");
            return;
        }
        // restoreNeeded records whether one canvas save is still open, so that every save gets
        // exactly one restore.
        if (this.borderRadius > 0.0f) {
            restoreNeeded = true;
        } else {
            restoreNeeded = false;
        }
        if (restoreNeeded) {
            canvas.save();
            Path path = new Path();
            path.addRoundRect(new RectF(0.0f, 0.0f, getWidth(), getHeight()), this.borderRadius, this.borderRadius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        // Only the value from setBgColor is painted here; the bgColor key in applyStyle goes to
        // View.setBackgroundColor instead.
        if (this.backgroundColor != 0) {
            canvas.drawColor(this.backgroundColor);
        }
        if (this.borderWidth > 0.0f) {
            // A stroke is centered on its path, so insetting by half the width keeps it within
            // bounds. For example, width 4 on a 100x50 view strokes the rect from 2,2 to 98,48.
            float halfBorder = this.borderWidth / 2.0f;
            canvas.drawRoundRect(new RectF(halfBorder, halfBorder, getWidth() - halfBorder, getHeight() - halfBorder), this.borderRadius, this.borderRadius, this.borderPaint);
            // The outer clip is dropped before the inner one is set, which leaves a single save
            // open.
            if (restoreNeeded) {
                canvas.restore();
            }
            restoreNeeded = true;
            canvas.save();
            Path path2 = new Path();
            // Children are clipped to the area inside the border, with the radius reduced by the
            // width and floored at zero. Radius 10 with width 4 gives 6; radius 3 with width 4
            // gives 0, which makes the inner corners square.
            path2.addRoundRect(new RectF(this.borderWidth, this.borderWidth, getWidth() - this.borderWidth, getHeight() - this.borderWidth), (this.borderRadius <= 0.0f || this.borderRadius - this.borderWidth <= 0.0f) ? 0.0f : this.borderRadius - this.borderWidth, (this.borderRadius <= 0.0f || this.borderRadius - this.borderWidth <= 0.0f) ? 0.0f : this.borderRadius - this.borderWidth, Path.Direction.CW);
            canvas.clipPath(path2);
        }
        // The children and the View background are drawn under whichever clip is still active.
        super.draw(canvas);
        if (restoreNeeded) {
            canvas.restore();
        }
    }

    /**
     * Returns the content view cast to cls when it is that class or a subclass, and null
     * otherwise. Any exception, such as the one from the null reference left by removeSelf, also
     * yields null.
     */
    public final <T extends View> T findContentView(Class<T> cls) {
        Object[] params = {cls};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "bd73624313634b2eb894643fb4935b31", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(params, this, redirect, false, "bd73624313634b2eb894643fb4935b31");
        }
        try {
            if (cls.isAssignableFrom(this.contentView.getClass())) {
                return (T) this.contentView;
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Takes pixels and calls nothing else, so the new radius shows on the next redraw.
     */
    public final void setBorderRadius(float radius) {
        this.borderRadius = radius;
    }

    /**
     * The field keeps the value, but drawing reads only the paint's color.
     */
    public final void setBorderColor(int color) {
        Object[] params = {Integer.valueOf(color)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "315ddb87c7a4a78c3b1e5ec79ab55869", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "315ddb87c7a4a78c3b1e5ec79ab55869");
            return;
        }
        this.borderColor = color;
        this.borderPaint.setColor(color);
    }

    public final void setBorderWidth(float width) {
        Object[] params = {new Float(width)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c72207bff0f7920d56751d199dcd8288", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c72207bff0f7920d56751d199dcd8288");
            return;
        }
        // The stroke, the half-width inset in draw and the inner clip all derive from this one
        // value.
        this.borderWidth = width;
        this.borderPaint.setStrokeWidth(width);
    }

    public final void setBgColor(int color) {
        this.backgroundColor = color;
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean insideBounds;
        Object[] params = {motionEvent};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "00ae33ad484ca52ef5560cb2dc069d5f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "00ae33ad484ca52ef5560cb2dc069d5f")).booleanValue();
        }
        // A press outside the rounded corners is consumed and not passed to children
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // Each corner is a quarter circle centered one radius in from both edges. A point
            // inside a corner square is kept when its squared distance to that center is at most
            // the radius squared. For radius 20 and a press at 0,0, the sum is 400+400=800, which
            // is over 400, so the press is outside.
            if (this.borderRadius > 0.0f) {
                double radiusSquared = Math.pow(this.borderRadius, 2.0d);
                float width = getWidth();
                float height = getHeight();
                if (x < this.borderRadius) {
                    if (y < this.borderRadius) {
                        insideBounds = !(Math.pow(this.borderRadius - y, 2.0d) + Math.pow(this.borderRadius - x, 2.0d) > radiusSquared);
                    } else {
                        // For the lower-left corner the center sits at height minus radius, so
                        // radius+y-height is the vertical offset from it. Points above the bottom
                        // band count as inside.
                        insideBounds = !(y > height - this.borderRadius) || !(Math.pow((this.borderRadius + y) - height, 2.0d) + Math.pow(this.borderRadius - x, 2.0d) > radiusSquared);
                    }
                } else if (x > width - this.borderRadius) {
                    if (y < this.borderRadius) {
                        insideBounds = !(Math.pow(this.borderRadius - y, 2.0d) + Math.pow((x + this.borderRadius) - width, 2.0d) > radiusSquared);
                    } else {
                        insideBounds = !(y > height - this.borderRadius) || !(Math.pow((this.borderRadius + y) - height, 2.0d) + Math.pow((x + this.borderRadius) - width, 2.0d) > radiusSquared);
                    }
                } else {
                    // The middle column between the corner bands is never clipped, so it always
                    // counts as inside.
                    insideBounds = true;
                }
            } else {
                insideBounds = true;
            }
            if (!insideBounds) {
                // Returning true consumes the down press, so no child sees it. Only ACTION_DOWN is
                // tested; later events of a gesture always pass through.
                return true;
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Applies only the keys present in style and leaves the other settings as they are. Radius and
     * width arrive in dp and are converted to pixels.
     */
    public void applyStyle(JSONObject style) {
        Object[] params = {style};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "22416e0df895f2385bd2c65d416d7986", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "22416e0df895f2385bd2c65d416d7986");
            return;
        }
        if (style == null) {
            return;
        }
        boolean needsInvalidate = false;
        String bgColorValue = style.optString("bgColor", null);
        if (!TextUtils.isEmpty(bgColorValue)) {
            // Sets the View background, not the backgroundColor field that draw paints.
            setBackgroundColor(ColorUtil.parseColor(bgColorValue));
        }
        String borderColorValue = style.optString("borderColor", null);
        if (!TextUtils.isEmpty(borderColorValue)) {
            setBorderColor(ColorUtil.parseColor(borderColorValue));
        }
        if (style.has("borderRadius")) {
            setBorderRadius(DimenUtil.dpToPx((float) style.optDouble("borderRadius", 0.0d)));
        }
        if (style.has("borderWidth")) {
            setBorderWidth(DimenUtil.dpToPx((float) style.optDouble("borderWidth", 0.0d)));
        }
        if (style.has("opacity")) {
            getBackground();
            setAlpha((float) style.optDouble("opacity"));
        }
        JSONArray paddingArray = style.optJSONArray("padding");
        if (paddingArray != null && paddingArray.length() == 4) {
            // The four entries map to left, top, right and bottom in setPadding order, and they
            // pad the content view, not this frame.
            this.contentView.setPadding((int) DimenUtil.getPixel(paddingArray, 0), (int) DimenUtil.getPixel(paddingArray, 1), (int) DimenUtil.getPixel(paddingArray, 2), (int) DimenUtil.getPixel(paddingArray, 3));
            // The resulting top and bottom padding are stored on the content view under two tag
            // keys, so they can be read back from the view later.
            this.contentView.setTag(165675009, Integer.valueOf(this.contentView.getPaddingTop()));
            this.contentView.setTag(165675010, Integer.valueOf(this.contentView.getPaddingBottom()));
        }
        if (style.has("rotate")) {
            // The value is in degrees and rotates the whole frame about its pivot.
            setRotation((float) style.optDouble("rotate"));
        }
        if (style.has("scaleX")) {
            setScaleX((float) style.optDouble("scaleX", 1.0d));
        }
        if (style.has("scaleY")) {
            setScaleY((float) style.optDouble("scaleY", 1.0d));
            // Only scaleY requests a redraw here; the other keys rely on their own setters.
            needsInvalidate = true;
        }
        if (needsInvalidate) {
            invalidate();
        }
    }

    /**
     * Index-based adds go into the content view when it is a CoverViewContainer; this includes
     * View's single-argument addView, which delegates here. Otherwise the child is added to this
     * frame above the content.
     */
    @Override // android.view.ViewGroup
    public void addView(View view, int index) {
        Object[] params = {view, Integer.valueOf(index)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "5eefa9a7c69929e61f57f646f3da9df4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "5eefa9a7c69929e61f57f646f3da9df4");
        } else if (this.contentView instanceof CoverViewContainer) {
            ((CoverViewContainer) this.contentView).addView(view, index);
        } else {
            super.addView(view, index);
        }
    }

    /**
     * Exposes the content view when it implements PageBackInterceptor, and null otherwise or after
     * removeSelf.
     */
    @Nullable
    public final PageBackInterceptor getPageBackInterceptor() {
        if (this.contentView instanceof PageBackInterceptor) {
            return (PageBackInterceptor) this.contentView;
        }
        return null;
    }
}
