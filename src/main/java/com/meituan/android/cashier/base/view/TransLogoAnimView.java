/*
 * Draws an animated logo through an off-screen bitmap. A LogoLoader supplied with setLoader is
 * asked to load for the view's size at layout time. Each onDraw clears the buffer, lets every
 * LogoFrame the loader returns draw itself for the current progress, then copies the buffer to the
 * screen. startAnimation drives progress from 0 to 1 over three seconds through setProcess, and
 * each step requests a redraw.
 */
package com.meituan.android.cashier.base.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * LOGO 动画视图
 */
public class TransLogoAnimView extends View {

    public static ChangeQuickRedirect patchRedirect;

    private RectF bounds;

    private Paint fillPaint;

    private Paint clearPaint;

    private Canvas bufferCanvas;

    private LogoLoader loader;

    private Bitmap buffer;

    private float process;

    public TransLogoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        bufferCanvas = new Canvas();
    }

    private void initPaints() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6129)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6129);
            return;
        }
        fillPaint = new Paint();
        // Alpha 100 of 255 applies both when frames draw into the buffer and when onDraw copies
        // the buffer onto the screen canvas.
        fillPaint.setAlpha(100);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // Drawing with CLEAR sets pixels to fully transparent; onDraw uses this to wipe the buffer
        // before each frame.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        bounds = new RectF();
    }

    public void setLoader(LogoLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 6130)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, 6130);
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        bounds.set(0, 0, getWidth(), getHeight());

        // The buffer is sized by the first layout only and keeps that size after later size
        // changes, while bounds follow every layout.
        if (buffer == null) {
            buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            bufferCanvas.setBitmap(buffer);
        }

        // Loading is tried at each layout until the loader reports it is loaded, so the loader
        // must be set by the time layout runs for it to receive the view's size.
        if (loader != null && !loader.isLoaded()) {
            loader.load(getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 6131)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, patchRedirect, false, 6131);
            return;
        }
        super.onDraw(canvas);

        bufferCanvas.drawRect(bounds, clearPaint);

        if (loader != null) {
            for (LogoFrame frame : loader.getFrames()) {
                frame.draw(bufferCanvas, fillPaint, process);
            }
        }

        canvas.drawBitmap(buffer, 0, 0, fillPaint);
    }

    public void startAnimation() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6132)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 6132);
            return;
        }
        // ObjectAnimator finds setProcess by the property name "process" through reflection and
        // steps it from 0 to 1 over 3000 ms, so renaming the setter stops the animation.
        ObjectAnimator
                .ofFloat(this, "process", 0, 1)
                .setDuration(3000)
                .start();
    }

    /**
     * Getter paired with setProcess for the animated "process" property.
     */
    public float getProcess() {
        return process;
    }

    @SuppressWarnings("unused")
    public void setProcess(float process) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Float(process)}, this, patchRedirect, false, 6133)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Float(process)}, this, patchRedirect, false, 6133);
            return;
        }
        this.process = process;
        // postInvalidate queues a redraw, so the next onDraw renders the frames at the new
        // progress.
        postInvalidate();
    }
}
