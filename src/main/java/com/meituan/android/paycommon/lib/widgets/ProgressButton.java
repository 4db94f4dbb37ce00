/*
 * Turns a button into a loading indicator. startLoadingCancelable hides the text, shows a
 * translucent blocking dialog and starts an endless ValueAnimator whose frames only call
 * invalidate. While loading, each onDraw builds, once, a square offscreen bitmap as tall as the
 * button and three ProgressArcDrawer layers that share one circle path. It then clears that
 * bitmap, draws the layers into it and draws it centred over the button. stopLoading, also reached
 * by cancelling the dialog, cancels the animator, dismisses the dialog and restores the saved
 * text. The animator and paints are created on attach, and the bitmap is recycled on detach so the
 * buffers are rebuilt the next time loading is drawn.
 */
package com.meituan.android.paycommon.lib.widgets;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.meituan.android.paybase.screen.ScreenHelper;
import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.animation.path.ProgressArcDrawer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The default progression button. This button will toggle status to 
 * the default progression status when loading .
 */
public class ProgressButton extends AppCompatButton {
    /**
     * Patch hook: when set and PatchProxy supports a method's id, that method is handled through
     * PatchProxy and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only drives redraws: its 0..1 value is never read, and every frame just calls invalidate
     * while it runs.
     */
    private ValueAnimator spinAnimator;
    /**
     * Draws into bitmapBuffer; both stay null until the first onDraw while loading and become null
     * again after detach.
     */
    private Canvas bitmapCanvas;
    private Bitmap bitmapBuffer;
    private ProgressArcDrawer spinnerArc;
    private ProgressArcDrawer sweepArc;
    private ProgressArcDrawer fadeArc;
    /**
     * The full rectangle of the buffer, used to erase it at the start of each frame.
     */
    private Rect bounds;
    private Paint paint;
    private Paint clearPaint;
    /**
     * Top-left position at which the square buffer is drawn so that it is centred in the button;
     * computed once, when the buffer is built.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Stops startLoadingCancelable from running twice and decides whether onDraw paints the arcs.
     */
    private boolean loading;
    /**
     * The label saved when loading begins and put back by stopLoading.
     */
    private CharSequence originalText;
    private Path circlePath;
    /**
     * 4dp converted to pixels on attach, then read by every arc's setup as its stroke width.
     */
    private int strokeWidth;
    private Dialog loadingDialog;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set animator listener
     */
    @Override
    protected void onAttachedToWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11287)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11287);
            return;
        }
        super.onAttachedToWindow();
        // Infinite repeat: the animator runs until stopLoading cancels it. Before attach
        // spinAnimator is null, so a start at that point begins no frame-driven redraws.
        spinAnimator = ValueAnimator.ofFloat(0, 1);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onSpinUpdate(animation);
            }
        });
        strokeWidth = ScreenHelper.getInstance().dp(4);
        paint = new Paint();
        paint.setAntiAlias(true);
        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setColor(getResources().getColor(R.color.transparent));
        // CLEAR erases whatever it covers to transparent, so the colour set above never shows;
        // filling bounds with this paint wipes the previous frame.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Update progress button
     */
    private void onSpinUpdate(ValueAnimator animation) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 11298)) {
            PatchProxy.accessDispatchVoid(new Object[]{animation}, this, changeQuickRedirect, false, 11298);
            return;
        }
        // The animation value is ignored; the call only schedules onDraw again.
        invalidate();
    }

    /**
     * The progress button progression arc.
     */
    private void initBuffers() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11288)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11288);
            return;
        }
        // onDraw calls this on every frame, but the body runs only while bitmapBuffer is null,
        // which happens at the first draw and after releaseBuffers.
        if (bitmapBuffer == null) {
            /** Create the offscreen bitmap for the progression arcs. */
            bitmapBuffer = Bitmap.createBitmap(getHeight(), getHeight(), Bitmap.Config.ARGB_8888);
            bounds = new Rect();
            bounds.set(0, 0, bitmapBuffer.getWidth(), bitmapBuffer.getHeight());
            bitmapCanvas = new Canvas();
            bitmapCanvas.setBitmap(bitmapBuffer);
            /** Set the progression path for the outer layer circle path. */
            circlePath = new Path();
            // The radius is 30/50 of half the height minus 4 pixels. For a 100px-high button the
            // buffer is 100x100, the centre is (50,50) and the radius is 50*30/50-4 = 26.
            circlePath.addCircle(bitmapBuffer.getWidth() / 2.0f, bitmapBuffer.getHeight() / 2.0f, (bitmapBuffer.getHeight() / 2.0f) * 30f / 50f - 4, Path.Direction.CW);
            /**
             * The first layer progression arc is set to fix the progression arc's angle(120).
             */
            spinnerArc = new ProgressArcDrawer(circlePath) {
                @Override
                protected void setup() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11336)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11336);
                        return;
                    }
                    getPaint().setColor(Color.WHITE);
                    getPaint().setStrokeWidth(strokeWidth);
                    getSpinner().b(0, 120);
                    getSpinner().a(0.35f, 0.45f);
                }

                @Override
                public int getAngle() {
                    return 120;
                }
            };
            // spinnerArc is started here, and startLoadingCancelable restarts it on later loads
            // once it exists.
            spinnerArc.setRepeatCount(1);
            spinnerArc.start();
            /** The second layer progression arc is set to A fixed-angle rotation progression arc. */
            sweepArc = new ProgressArcDrawer(circlePath) {
                @Override
                protected void setup() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11300)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11300);
                        return;
                    }
                    getPaint().setColor(Color.WHITE);
                    getPaint().setStrokeWidth(strokeWidth);
                    // White paint at the shared stroke width, with the spinner and sweep values
                    // passed on to ProgressArcDrawer as given.
                    getSpinner().b(new int[]{0});
                    getSpinner().a(0.45f);
                    getSweep().b(0, 630);
                    getSweep().a(0f, 360f);
                }

                @Override
                public int getAngle() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11299)) {
                        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11299)).intValue();
                    }
                    // Reports the last entry of the sweep's c() array as this layer's angle.
                    return getSweep().c()[getSweep().c().length - 1];
                }
            };
            // Unlike spinnerArc, which gets a repeat count of 1, this layer is given -1 and a
            // duration of 120.
            sweepArc.setRepeatCount(-1);
            sweepArc.setDuration(120);
            sweepArc.start();
            /** The third layer progression arc is set to fix on progression arc to simple alpha. */
            fadeArc = new ProgressArcDrawer(circlePath) {
                @Override
                protected void setup() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11286)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11286);
                        return;
                    }
                    getPaint().setColor(Color.WHITE);
                    // An alpha of 25 out of 255, about 10% opacity, makes this layer a faint white
                    // stroke.
                    getPaint().setAlpha(25);
                    getPaint().setStrokeWidth(strokeWidth);
                    getSpinner().b(new int[]{0});
                    getSpinner().a(0.0f);
                    getSpinner().b(new int[]{0});
                    getSpinner().a(1.0f);
                }

                @Override
                public int getAngle() {
                    return -1;
                }
            };
            // Centres the square buffer: a 300x100 button gives offsetX = (300-100)/2 = 100 and
            // offsetY = 0.
            offsetX = (getWidth() - bitmapBuffer.getWidth()) / 2.0f;
            offsetY = (getHeight() - bitmapBuffer.getHeight()) / 2.0f;
        }
    }

    /**
     * Show a normal loading progression.
     */
    public void startLoading() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11289)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11289);
            return;
        }
        startLoadingCancelable(true);
    }

    /**
     * Show the loading progression with a cancelable or not cancelable shielding dialog.
     *
     * @param cancelable Set cancelable or not cancelable.
     */
    public void startLoadingCancelable(boolean cancelable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(cancelable)}, this, changeQuickRedirect, false, 11290)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(cancelable)}, this, changeQuickRedirect, false, 11290);
            return;
        }
        // Calls made while already loading are ignored, which keeps originalText from being
        // overwritten with the empty text set below.
        if (!loading) {
            originalText = getText();
            setText("");
            setEnabled(true);
            // Cancelling this dialog leads to stopLoading through onDialogCancel.
            showDialog(cancelable);
            loading = true;
            // On the first load this is null, because initBuffers builds the arcs only during
            // onDraw.
            if (spinnerArc != null) {
                spinnerArc.start();
            }
            if (spinAnimator != null) {
                spinAnimator.start();
            }
        }
    }

    /**
     * Stop the progress button to hidden the progression and restore the text.
     */
    public void stopLoading() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11291)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11291);
            return;
        }
        // There is no guard here: calling this while idle still sets the text to originalText,
        // which is null before the first start.
        loading = false;
        if (spinAnimator != null) {
            spinAnimator.cancel();
        }
        dismissDialog();
        setText(originalText);
        // Requests a redraw; with loading now false, onDraw skips the arcs and only the restored
        // label is painted.
        postInvalidate();
    }

    /**
     * Return whether the button in the loading status.
     *
     * @return Return current button state.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Clear the state when detached.
     */
    private void clearState() {

    }

    /**
     * Clear the progress button progression bitmap buffer.
     */
    private void releaseBuffers() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11292)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11292);
            return;
        }
        // Setting bitmapBuffer to null is what makes initBuffers rebuild the canvas, path and arcs
        // on the next loading draw.
        if (bitmapCanvas != null) {
            bitmapCanvas = null;
        }
        if (bitmapBuffer != null && !bitmapBuffer.isRecycled()) {
            bitmapBuffer.recycle();
            bitmapBuffer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11293)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11293);
            return;
        }
        super.onDetachedFromWindow();
        clearState();
        releaseBuffers();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11294)) {
            PatchProxy.accessDispatchVoid(new Object[]{canvas}, this, changeQuickRedirect, false, 11294);
            return;
        }
        super.onDraw(canvas);
        // The text was cleared, so super.onDraw paints only the button background and the arcs are
        // layered over it.
        if (loading) {
            initBuffers();
            /** Draw progress button progression arc for three layer. */
            bitmapCanvas.drawRect(bounds, clearPaint);
            bitmapCanvas.save();
            spinnerArc.draw(bitmapCanvas);
            sweepArc.draw(bitmapCanvas);
            fadeArc.draw(bitmapCanvas);
            bitmapCanvas.restore();
            // A null paint draws the buffer's pixels unchanged at the centring offset.
            canvas.drawBitmap(bitmapBuffer, offsetX, offsetY, null);
        }
    }

    /**
     * The fullscreen dialog to shield the button tap event when loading.
     */
    private void showDialog(boolean cancelable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(cancelable)}, this, changeQuickRedirect, false, 11295)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(cancelable)}, this, changeQuickRedirect, false, 11295);
            return;
        }
        // A new dialog is created on every start and replaces the previous reference.
        loadingDialog = new Dialog(getContext(), R.style.paycommon__translucent_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // When cancelable, the back key cancels the dialog and the listener stops loading;
        // otherwise only a direct stopLoading call ends it.
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancel(dialog);
            }
        });
        loadingDialog.show();
    }

    /** Stop loading when the shielding dialog is cancelled. */
    private void onDialogCancel(DialogInterface dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 11297)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 11297);
            return;
        }
        stopLoading();
    }

    /** Dismiss the progress button dialog. */
    private void dismissDialog() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11296)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11296);
            return;
        }
        // Does nothing when no dialog was ever shown or it is already gone, so stopLoading can run
        // at any time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
