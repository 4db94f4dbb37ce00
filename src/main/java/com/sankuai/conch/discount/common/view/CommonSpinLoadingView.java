/*
 * Draws a circular loading indicator: a full background ring and, while spinning, a coloured arc
 * that moves a fixed step on each frame. XML attributes set the stroke widths, arc length, step
 * and colours. onMeasure keeps the content square, onSizeChanged builds both ring rectangles and
 * paints, and onDraw uses them. The animation drives itself: each spinning draw advances the angle
 * and posts another invalidate until hide() clears the flag.
 */
package com.sankuai.conch.discount.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.conch.discount.DiscountResources;

/**
 * 旋转 loading 控件
 */
public class CommonSpinLoadingView extends View {

    private int spinColor;
    private int bgColor;

    /**
     * These defaults apply when the matching XML attribute is absent; widths are pixels, while
     * spinLength and spinSpeed are degrees.
     */
    private float spinWidth = 2;
    private float spinLength = 160;
    private float bgWidth = 2;
    private float spinSpeed = 10;
    /**
     * Start of the arc in degrees, counted from the top of the ring because onDraw subtracts 90.
     */
    private float currentAngle = 0;
    private int delayMillis = 20;

    private int topOffset;
    private int bottomOffset;
    private int leftOffset;
    private int rightOffset;
    private int width;
    private int height;

    private boolean spinning = false;
    private RectF spinRect;
    private RectF bgRect;

    private Paint spinPaint = new Paint();
    private Paint bgPaint = new Paint();


    public CommonSpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled at the end of readAttributes, so it must not be used after
        // that call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, DiscountResources.Styleable.CommonSpinLoadingView);
        readAttributes(typedArray);
    }

    private void readAttributes(TypedArray typedArray) {
        spinWidth = typedArray.getDimension(DiscountResources.Styleable.CommonSpinLoadingView_spinWidth, spinWidth);
        bgWidth = typedArray.getDimension(DiscountResources.Styleable.CommonSpinLoadingView_bgWidth, bgWidth);
        spinLength = typedArray.getFloat(DiscountResources.Styleable.CommonSpinLoadingView_spinLength, spinLength);
        spinSpeed = typedArray.getFloat(DiscountResources.Styleable.CommonSpinLoadingView_spinSpeed, spinSpeed);
        delayMillis = typedArray.getInteger(DiscountResources.Styleable.CommonSpinLoadingView_delayMillis, delayMillis);
        delayMillis = delayMillis < 0 ? 10 : delayMillis;
        spinColor = typedArray.getColor(DiscountResources.Styleable.CommonSpinLoadingView_spinColor, getResources().getColor(DiscountResources.ColorRes2.conch_common_loading_spin_part_big));
        bgColor = typedArray.getColor(DiscountResources.Styleable.CommonSpinLoadingView_bgColor, getResources().getColor(DiscountResources.ColorRes2.conch_common_loading_bg_part_small));

        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int pleft = getPaddingLeft();
        int pright = getPaddingRight();
        int ptop = getPaddingTop();
        int pbottom = getPaddingBottom();

        int widthSize = w - pleft - pright;
        int heightSize = h - ptop - pbottom;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When both sides are constrained, the content square takes the smaller side; if either
        // side is UNSPECIFIED it takes the larger. For example, 200x120 with 10px padding gives
        // 180x100 content, so 100x100, measured as 120x120.
        if (heightMode != MeasureSpec.UNSPECIFIED && widthMode != MeasureSpec.UNSPECIFIED) {
            int size = widthSize < heightSize ? widthSize : heightSize;
            heightSize = size;
            widthSize = size;
        } else {
            widthSize = Math.max(heightSize, widthSize);
            heightSize = widthSize;
        }

        setMeasuredDimension(widthSize + getPaddingLeft() + getPaddingRight(), heightSize + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        layoutRects();
        updatePaints();
    }

    private void layoutRects() {
        // This is the side of the centred square, taken from the full size including padding; wo
        // and ho are the spare pixels, split evenly between opposite sides.
        int radius = Math.min(width, height);

        int wo = width - radius;
        int ho = height - radius;

        topOffset = getPaddingTop() + ho / 2;
        bottomOffset = getPaddingBottom() + ho / 2;
        leftOffset = getPaddingLeft() + wo / 2;
        rightOffset = getPaddingRight() + wo / 2;

        int w = getWidth();
        int h = getHeight();

        // Each ring is inset by its own full stroke width on every side, so a 120x120 view with
        // 10px padding and spinWidth 2 gives (12,12,108,108).
        spinRect = new RectF((float) leftOffset + spinWidth, (float) topOffset + spinWidth,
                (float) (w - rightOffset) - spinWidth, (float) (h - bottomOffset) - spinWidth);
        bgRect = new RectF((float) leftOffset + bgWidth, (float) topOffset + bgWidth,
                (float) (w - rightOffset) - bgWidth, (float) (h - bottomOffset) - bgWidth);
    }

    private void updatePaints() {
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
        super.onDraw(canvas);

        // Relies on onSizeChanged having built bgRect and spinRect before the first draw.
        canvas.drawArc(bgRect, 0, 360, false, bgPaint);

        if (spinning) {
            canvas.drawArc(spinRect, currentAngle - 90, spinLength, false, spinPaint);
            // Advancing here schedules the next frame, so the animation lasts only while spinning
            // stays true.
            advanceAngle();
        }
    }

    private void advanceAngle() {
        currentAngle += spinSpeed;
        // With a step of 10 the angle runs 0, 10, ... 360, then 370 resets it to 0.
        if (currentAngle > 360) {
            currentAngle = 0;
        }
        postInvalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
        startSpinning();
    }

    private void startSpinning() {
        spinning = true;
        postInvalidate();
    }

    public void hide() {
        setVisibility(GONE);
        stopSpinning();
    }

    private void stopSpinning() {
        spinning = false;
        // Resetting the angle makes the next show() start the arc at the top again.
        currentAngle = 0;
        postInvalidate();
    }
}
