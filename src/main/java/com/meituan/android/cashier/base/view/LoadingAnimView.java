/*
 * Draws a loading indicator into a square offscreen bitmap and copies it onto the view each frame.
 * A repeating ValueAnimator serves only as a frame ticker that invalidates the view. A
 * LoadingIndicator holds the visual state that the public start, loading, finishing and failing
 * calls switch. Layout sizes the bitmap to the view's shorter side, and every draw clears that
 * bitmap, lets the indicator paint into it, then copies it at the top-left. Detaching cancels the
 * ticker and recycles the bitmap; only a later non-zero layout creates a new one.
 */
package com.meituan.android.cashier.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.base.utils.LoadingIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 动画view
 */
public class LoadingAnimView extends View {
    /**
     * Checked at the top of each method. When it supports the call, the call is dispatched through
     * it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ValueAnimator animator;
    private LoadingIndicator drawer;
    /**
     * Side of the square bitmap: the smaller of width and height at the last non-zero layout.
     */
    private float size;
    private Bitmap bitmap;
    /**
     * Writes into the bitmap field; onDraw reads the result from that bitmap.
     */
    private Canvas bitmapCanvas;
    private Paint loadingPaint;
    private Paint clearPaint;
    /**
     * This default is replaced in the constructor by a dimension resource before initPaints reads
     * it.
     */
    private float strokeWidth = 4;
    private RectF boundsRect;
    /**
     * Integer-sized rectangle covering the whole bitmap, filled by the clear paint on each frame.
     */
    private RectF clipRect;

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "7cbbb3829e8059ce41c36693bb1fb784", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "7cbbb3829e8059ce41c36693bb1fb784");
            return;
        }
        strokeWidth = context.getResources().getDimension(R.dimen.cashier__flash_pay_loading_width);
        // The order matters: initPaints creates bitmapCanvas, which updateBitmap needs on the
        // first non-zero layout.
        initViews();
        initPaints();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7c505cebf94dc8a3d5e85a2df5acbc1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7c505cebf94dc8a3d5e85a2df5acbc1e");
            return;
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(getResources().getColor(R.color.cashier__transparent));
        boundsRect = new RectF();
        clipRect = new RectF();
        // The 0 to 1 values are never read. Each update only calls invalidate, and the infinite
        // repeat keeps frames coming until stopAnimation cancels it.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public ChangeQuickRedirect patchRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, patchRedirect, false, "d2676ff76cee469e065482538164cf7c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, patchRedirect, false, "d2676ff76cee469e065482538164cf7c");
                    return;
                }
                invalidate();
            }
        });
        // All state changes and per-frame drawing are delegated to this indicator, which is given
        // the view itself.
        drawer = new LoadingIndicator(this);
    }

    private void updateBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8ea76d360663f571e571d76a2bcc0aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8ea76d360663f571e571d76a2bcc0aa");
            return;
        }
        // For a 120×80 view, size is 80, so the bitmap is 80×80 and sits in the top-left corner,
        // leaving a 40-pixel strip on the right undrawn.
        size = getWidth() < getHeight() ? getWidth() : getHeight();
        boundsRect.set(0, 0, size, size);
        clipRect.set(0, 0, (int) size, (int) size);
        // A fresh bitmap is allocated on each non-zero layout and attached to the shared canvas,
        // replacing the one onDraw copied before.
        bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        bitmapCanvas.setBitmap(bitmap);
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "35d4ede26d2bc313c251e7ac410aa6cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "35d4ede26d2bc313c251e7ac410aa6cf");
            return;
        }
        bitmapCanvas = new Canvas();
        loadingPaint = new Paint();
        loadingPaint.setColor(getResources().getColor(R.color.cashier__flash_pay_loading));
        loadingPaint.setStyle(Paint.Style.FILL);
        loadingPaint.setStrokeWidth(strokeWidth);
        loadingPaint.setAntiAlias(true);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setStrokeWidth(strokeWidth);
        clearPaint.setColor(getResources().getColor(R.color.cashier__transparent));
        // CLEAR mode zeroes every pixel it covers, whatever the paint's color, which wipes the
        // previous frame from the bitmap.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "3ce9659774347088c139e2ba5d8efbf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "3ce9659774347088c139e2ba5d8efbf4");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{changed ? (byte) 1 : (byte) 0, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, "47c99527035aeaf1534c84938c3263bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{changed ? (byte) 1 : (byte) 0, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, "47c99527035aeaf1534c84938c3263bb");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Zero sizes are skipped because Bitmap.createBitmap throws for a width or height of zero.
        if (getWidth() != 0 && getHeight() != 0) {
            updateBitmap();
        }
    }

    public void startAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5ed9e0841a90c70469a525991dc5b509", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5ed9e0841a90c70469a525991dc5b509");
            return;
        }
        // Each start method shares this guard, so repeated calls don't restart the ticker; they
        // only switch the indicator's state.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
        if (drawer != null) {
            drawer.start();
        }
    }

    public void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "02950783aa01031f0b9d1e2e70a4697c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "02950783aa01031f0b9d1e2e70a4697c");
            return;
        }
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
        if (drawer != null) {
            drawer.loading();
        }
    }

    public void startFinishing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "76ca57e6c1d112feb6ad8b1033933d9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "76ca57e6c1d112feb6ad8b1033933d9f");
            return;
        }
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
        if (drawer != null) {
            drawer.finish();
        }
    }

    public void startFailing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cad33c80bb12fd385ec62595c04d227b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cad33c80bb12fd385ec62595c04d227b");
            return;
        }
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
        if (drawer != null) {
            drawer.fail();
        }
    }

    public void stopAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6acce1f2fc7abdbd7ac0f298c4a54d38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6acce1f2fc7abdbd7ac0f298c4a54d38");
            return;
        }
        // Only the ticker is cancelled. The indicator keeps its state, and the view stops
        // redrawing until something else invalidates it.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "ce394fbab99871f108e61afd097ab879", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "ce394fbab99871f108e61afd097ab879");
            return;
        }
        super.onDraw(canvas);
        // The bitmap is cleared first so each frame starts empty instead of drawing over the last
        // one.
        bitmapCanvas.drawRect(clipRect, clearPaint);
        if (drawer != null) {
            drawer.draw(bitmapCanvas);
        }
        // Relies on a bitmap from a prior non-zero layout; the alpha of loadingPaint modulates the
        // copy.
        canvas.drawBitmap(bitmap, 0, 0, loadingPaint);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6e8b83056f12203d70ea77029db6d673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6e8b83056f12203d70ea77029db6d673");
            return;
        }
        // The ticker is stopped first so no further invalidate calls follow once the bitmap is
        // recycled.
        stopAnimation();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        super.onDetachedFromWindow();
    }

}
