/*
 * Draws a loading indicator made of two arcs that are point-symmetric about the center of the arc
 * rectangle, each with a short straight stroke at its start, and spins them when animated. The
 * ValueAnimator from setAnimating sweeps from 0 to 360 degrees. Each update reaches updateAngle
 * through ArcAnimationListener and dispatchAnimationUpdate, which stores the angle in rotation and
 * invalidates, so draw rotates the canvas by that angle. Both setBounds overloads keep bounds and
 * the padded arcRect current, and draw takes all its geometry from arcRect.
 */
package com.meituan.android.yoda.widget.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.animation.LinearInterpolator;

import com.meituan.android.yoda.interfaces.Stoppable;
import com.meituan.android.yoda.util.SizeUtils;

public final class LoadingDrawable extends Drawable implements Stoppable {
    private static final String TAG = "b";
    /**
     * setAnimating creates this lazily and stopAnimation clears it. Null means no animator is
     * currently set up.
     */
    private ValueAnimator animator;

    private float rotation = 0f;

    /**
     * This is a copy of the last bounds set. getIntrinsicWidth and getIntrinsicHeight read it.
     */
    private RectF bounds = new RectF();
    private RectF arcRect = new RectF();
    /**
     * The value is in degrees, as Canvas arcs use them. draw works from Math.abs(startAngle), so
     * the stroke only meets the arc start while the value stays at or below zero, as the range
     * states.
     */
    @FloatRange(from = -90f, to = 0f)
    private float startAngle = -5;
    private float sweepAngle = 140;

    private Path firstPath = new Path();
    private Path secondPath = new Path();

    private Paint paint;
    private float strokeWidth = 1f;

    /**
     * updateBounds insets arcRect by this amount on each side.
     */
    private RectF padding = null;

    @UiThread
    public LoadingDrawable setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }


    /**
     * Every reflect() call returns the same object, so a caller must read its coordinates before
     * the next reflect() call overwrites them.
     */
    public static class MirrorPoint {
        // Shared instance reused by every reflect() call
        private static MirrorPoint helper = new MirrorPoint();

        public float pointX;
        public float pointY;

        public MirrorPoint setPoint(float pointX, float pointY) {
            this.pointX = pointX;
            this.pointY = pointY;
            return this;
        }

        // Reflects a point through the given axis point
        public static MirrorPoint reflect(float pointX, float pointY, float axisX, float axisY) {
            // For example, reflecting (30, 10) through the axis point (20, 20) gives (10, 30).
            return helper.setPoint(2 * axisX - pointX, 2 * axisY - pointY);
        }

    }

    public LoadingDrawable() {
        super();
        // The field starts at 1 and is scaled here once, before the paint uses it.
        strokeWidth = SizeUtils.scaleSize(strokeWidth);

        paint = new Paint();
        paint.setColor(Color.parseColor("#06c1ae"));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        // The round cap rounds the ends of both the arcs and the short strokes.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);

        float padPx = SizeUtils.dpToPx(1f);
        padding = new RectF(padPx, padPx, padPx, padPx);
    }

    @UiThread
    public void setAnimating(boolean animating) {
        // The animator is built only once. Later calls start or end that same animator until
        // stopAnimation drops it, and the next call then builds a new one.
        if (animator == null) {
            // The animator makes one full turn every 700 ms at constant speed and repeats without
            // end.
            animator = ValueAnimator.ofFloat(0f, 360f);
            animator.setDuration(700);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(ArcAnimationListener.create(this));
        }

        if (animating) {
            animator.start();
        } else {
            animator.end();
        }
    }

    private void updateAngle(ValueAnimator valueAnimator) {
        // The value is a Float between 0 and 360, because the animator was built with ofFloat.
        rotation = (float) valueAnimator.getAnimatedValue();
        invalidateSelf();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Both overloads refresh the cached rectangles, so draw always uses the current bounds.
        updateBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        updateBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    private void updateBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        // For example, with bounds (0, 0, 40, 40) and a 1dp padding of 2px, arcRect becomes (2, 2,
        // 38, 38).
        arcRect.set(left + padding.left, top + padding.top, right - padding.right, bottom - padding.bottom);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // The pivot is half of the intrinsic size measured from the canvas origin, which means
        // half the width and height of bounds once bounds are set.
        canvas.rotate(rotation, getIntrinsicWidth() / 2f, getIntrinsicHeight() / 2f);

        // Offset of the first arc's start point from the right-middle of the arc rect
        float dX = (float) (arcRect.width() * (1 - Math.cos(Math.abs(startAngle) * Math.PI / 180)) / 2);
        // Worked example with an arcRect 40 wide (radius 20) and startAngle -5: dX = 20 × (1 − cos
        // 5°) ≈ 0.08 and dY = 20 × sin 5° ≈ 1.74. That places the start point just left of the
        // right edge and 1.74 above the center line.
        float dY = (float) (arcRect.width() * Math.sin(Math.abs(startAngle) * Math.PI / 180) / 2);


        // Offset of the arrow stroke drawn from the arc's start point
        float terminalDX = (float) (arcRect.width() * Math.cos((Math.abs(startAngle) * 2f + 25) * Math.PI / 180) / 4);
        // For startAngle -5 the stroke angle is 2 × 5 + 25 = 35°. The stroke length is width / 4 =
        // 10, so terminalDX ≈ 8.19 and terminalDY ≈ 5.74.
        float terminalDY = (float) (arcRect.width() * Math.sin((Math.abs(startAngle) * 2f + 25) * Math.PI / 180) / 4);

        float firstTerminalX = arcRect.right - dX;
        float firstTerminalY = arcRect.centerY() - dY;

        // The free end of the stroke lies to the left of and below the arc's start point.
        float firstOutlineX = firstTerminalX - terminalDX;
        float firstOutlineY = firstTerminalY + terminalDY;

        firstPath.reset();
        firstPath.moveTo(firstOutlineX, firstOutlineY);
        firstPath.lineTo(firstTerminalX, firstTerminalY);
        // addArc opens a new contour that begins at the terminal point. The stroke and the arc
        // therefore share an endpoint but are separate contours.
        firstPath.addArc(arcRect, startAngle, sweepAngle);
        canvas.drawPath(firstPath, paint);


        // The second arc mirrors the first through the center
        secondPath.reset();
        MirrorPoint secondOutline = MirrorPoint.reflect(firstOutlineX, firstOutlineY, arcRect.centerX(), arcRect.centerY());
        // The coordinates are read here, before the next reflect call reuses the same object.
        secondPath.moveTo(secondOutline.pointX, secondOutline.pointY);

        MirrorPoint secondTerminal = MirrorPoint.reflect(firstTerminalX, firstTerminalY, arcRect.centerX(), arcRect.centerY());
        secondPath.lineTo(secondTerminal.pointX, secondTerminal.pointY);

        // Adding 180 degrees makes the second arc begin at the reflected terminal point.
        secondPath.addArc(arcRect, startAngle + 180, sweepAngle);
        canvas.drawPath(secondPath, paint);

        // Restoring the canvas undoes the rotation, so later drawing on the same canvas is not
        // rotated.
        canvas.restore();

    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only thin strokes cover part of the bounds, so the drawable is always reported as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // When the bounds have zero width, this falls back to the Drawable default of -1.
        return bounds.width() == 0 ? super.getIntrinsicWidth() : (int) bounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.height() == 0 ? super.getIntrinsicHeight() : (int) bounds.height();
    }

    @Override
    @UiThread
    public void stopAnimation() {
        if (animator != null) {
            // Setting the field to null makes the next setAnimating call build a new animator.
            animator.end();
            animator = null;
        }
    }

    // Forwards animator updates from the listener to the private handler
    public static void dispatchAnimationUpdate(LoadingDrawable drawable, ValueAnimator valueAnimator) {
        // updateAngle is private, and this static method lets ArcAnimationListener reach it.
        drawable.updateAngle(valueAnimator);
    }

}
