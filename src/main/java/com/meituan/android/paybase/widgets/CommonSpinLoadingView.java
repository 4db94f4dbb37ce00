/*
 * Draws a circular loading indicator: a full background ring with a shorter arc on top that moves
 * forward one step on every frame. The constructor sets defaults and then overrides them from XML
 * attributes. onMeasure forces a square size, onSizeChanged builds the centred drawing rectangles
 * and sets up both stroke paints, and onDraw paints the rings. The animation drives itself: each
 * draw while spinning advances the angle and posts another invalidate, so frames keep coming while
 * spinning stays true. Every method first asks PatchProxy whether to dispatch the call elsewhere
 * and, if so, returns without running its own body.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 菊花旋转等待
 *
 */
public class CommonSpinLoadingView extends View {
    public static ChangeQuickRedirect redirectTarget;
    private RectF spinRect;
    private Paint spinPaint;
    private RectF bgRect;
    private Paint bgPaint;

    private float spinWidth;
    private float spinLength;
    private float bgWidth;
    private int spinColor;
    private int bgColor;
    /**
     * Start angle of the moving arc in degrees, kept between 0 and 360 by advanceAngle.
     */
    private float currentAngle;
    private float spinSpeed;
    private int delayMillis;

    /**
     * Padding plus half of the leftover length on the longer side, so the drawn square sits
     * centred in the view.
     */
    private int offsetLeft, offsetRight;
    private int offsetTop, offsetBottom;
    private int viewWidth, viewHeight;
    /**
     * When false, onDraw paints only the background ring and no further frames are requested.
     */
    private boolean spinning;

    public CommonSpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When PatchProxy reports a replacement, the call goes there and none of the
        // initialisation below runs.
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirectTarget, false, "f2289e154e51e6150376f0b920a2b1de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirectTarget, false, "f2289e154e51e6150376f0b920a2b1de");
            return;
        }

        // Defaults are set before reading attributes so any attribute left out of the XML keeps
        // them; widths are in pixels, while length and speed are in degrees.
        spinWidth = 2;
        spinLength = 160;
        bgWidth = 2;
        spinSpeed = 10;
        currentAngle = 0;
        delayMillis = 20;
        spinning = true;
        spinPaint = new Paint();
        bgPaint = new Paint();
        // readAttributes recycles this TypedArray, so it must not be used after this call.
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.paybase__CommonSpinLoadingView));
    }

    private void readAttributes(TypedArray a) {
        if (PatchProxy.isSupport(new Object[]{a}, this, redirectTarget, false, "24bb4d6d1de712bfd1b2c595268cd30e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{a}, this, redirectTarget, false, "24bb4d6d1de712bfd1b2c595268cd30e");
            return;
        }

        spinWidth = a.getDimension(R.styleable.paybase__CommonSpinLoadingView_spinWidth, spinWidth);
        bgWidth = a.getDimension(R.styleable.paybase__CommonSpinLoadingView_bgWidth, bgWidth);
        spinLength = a.getFloat(R.styleable.paybase__CommonSpinLoadingView_spinLength, spinLength);
        spinSpeed = a.getFloat(R.styleable.paybase__CommonSpinLoadingView_spinSpeed, spinSpeed);
        delayMillis = a.getInteger(R.styleable.paybase__CommonSpinLoadingView_delayMillis, delayMillis);
        // A negative delay is replaced with 10, not with the default of 20.
        if (delayMillis < 0) {
            delayMillis = 10;
        }

        // Colours that are not given as attributes fall back to the library's colour resources.
        spinColor = a.getColor(R.styleable.paybase__CommonSpinLoadingView_spinColor, getResources().getColor(R.color.paybase__base_green));
        bgColor = a.getColor(R.styleable.paybase__CommonSpinLoadingView_bgColor, getResources().getColor(R.color.paybase__background_color));
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirectTarget, false, "628289f881205052163ee83ad2a10a91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, redirectTarget, false, "628289f881205052163ee83ad2a10a91");
            return;
        }

        // super sets the measured size from the specs, and the lines below read it back before
        // squaring it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = getMeasuredWidth();
        int specHeight = getMeasuredHeight();
        int desiredWidth = specWidth - getPaddingLeft() - getPaddingRight();
        int desiredHeight = specHeight - getPaddingTop() - getPaddingBottom();

        int minDim;
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // With EXACTLY specs of 300x200 and padding 10 on every side, the content is 280x180,
        // minDim is 180 and the view measures 200x200; if either mode is UNSPECIFIED, the larger
        // side is used instead.
        if (hSpecMode == MeasureSpec.UNSPECIFIED || wSpecMode == MeasureSpec.UNSPECIFIED) {
            minDim = Math.max(desiredHeight, desiredWidth);
        } else {
            minDim = desiredWidth > desiredHeight ? desiredHeight : desiredWidth;
        }

        setMeasuredDimension(getPaddingLeft() + minDim + getPaddingRight(), getPaddingTop() + minDim + getPaddingBottom());
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)}, this, redirectTarget, false, "baa64bc49fb00aa7739a88bbaac7fd17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height), new Integer(oldWidth), new Integer(oldHeight)}, this, redirectTarget, false, "baa64bc49fb00aa7739a88bbaac7fd17");
            return;
        }

        // The rectangles must exist before onDraw, and the stroke widths set in configurePaints
        // match the insets used in layoutRects.
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        viewWidth = width;
        viewHeight = height;
        layoutRects();
        configurePaints();
    }

    private void layoutRects() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "3c96bfcb64bd6e40395efe480874a336", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "3c96bfcb64bd6e40395efe480874a336");
            return;
        }

        // For a 200x100 view with no padding, min is 100 and horizontalDiff is 100, so offsetLeft
        // and offsetRight are 50 each, leaving a centred 100x100 square.
        int min = Math.min(viewWidth, viewHeight);
        int horizontalDiff = viewWidth - min;
        int verticalDiff = viewHeight - min;
        offsetTop = getPaddingTop() + verticalDiff / 2;
        offsetBottom = getPaddingBottom() + verticalDiff / 2;
        offsetLeft = getPaddingLeft() + horizontalDiff / 2;
        offsetRight = getPaddingRight() + horizontalDiff / 2;
        int width = getWidth();
        int height = getHeight();
        // Each oval is inset by its own full stroke width; a stroke is centred on the oval's edge,
        // so this keeps it inside the offset square.
        spinRect = new RectF(offsetLeft + spinWidth, offsetTop + spinWidth, width - offsetRight - spinWidth, height - offsetBottom - spinWidth);
        bgRect = new RectF(offsetLeft + bgWidth, offsetTop + bgWidth, width - offsetRight - bgWidth, height - offsetBottom - bgWidth);
    }

    private void configurePaints() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "2b71fc9570ee0a86eb1015cc895cedbc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "2b71fc9570ee0a86eb1015cc895cedbc");
            return;
        }

        spinPaint.setColor(spinColor);
        spinPaint.setAntiAlias(true);
        spinPaint.setStyle(Paint.Style.STROKE);
        spinPaint.setStrokeWidth(spinWidth);

        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, redirectTarget, false, "fb11469ecc3cd51c957b374b9c6f82d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, redirectTarget, false, "fb11469ecc3cd51c957b374b9c6f82d7");
            return;
        }

        super.onDraw(canvas);

        // A full 360-degree sweep draws the complete background ring under the moving arc.
        canvas.drawArc(bgRect, 0, 360, false, bgPaint);

        if (spinning) {
            // Canvas angles start at 3 o'clock, so subtracting 90 starts the arc at 12 o'clock; it
            // sweeps spinLength degrees clockwise, 160 by default.
            canvas.drawArc(spinRect, currentAngle - 90, spinLength, false, spinPaint);

            // The angle advances only after drawing, so the next frame uses the new value.
            advanceAngle();
        }
    }

    private void advanceAngle() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "d1d6a91114e6095c304dba2a90840365", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "d1d6a91114e6095c304dba2a90840365");
            return;
        }

        currentAngle += spinSpeed;
        // With a speed of 10 the angle goes 0, 10 … 360, then 370 is reset to 0, so both 360 and 0
        // are drawn as separate frames.
        if (currentAngle > 360) {
            currentAngle = 0;
        }
        // Asks for another onDraw, which calls back here, keeping the loop going; the system sets
        // the frame timing.
        postInvalidate();
    }
}
