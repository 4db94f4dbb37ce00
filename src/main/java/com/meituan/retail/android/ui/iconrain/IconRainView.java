/*
 * A transparent SurfaceView, drawn above its window, that plays an icon rain for a given number of
 * seconds. show configures the renderer with the rain and bitmaps, starts a CountDownTimer that
 * asks the renderer to spawn icons every 200 ms, makes the view visible and starts a render
 * thread. That thread loops renderFrame, which draws the renderer's icons into an offscreen bitmap
 * and copies it onto the surface. Once the timer has finished and no icons are left, a
 * HideViewTask posted to a Handler sets the view GONE, and any change to GONE cancels the timer
 * and clears the renderer. The flags running, finished and hideScheduled are shared by the main
 * thread and the render thread.
 */
package com.meituan.retail.android.ui.iconrain;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.meituan.retail.c.android.model.iconrain.IconRain;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class IconRainView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public static ChangeQuickRedirect quickRedirect;

    private SurfaceHolder surfaceHolder;
    private Canvas canvas;
    private IconRainRenderer iconManager;
    /**
     * Keeps the render loop going; cleared by stop, surfaceDestroyed and onDetachedFromWindow.
     */
    private boolean running;
    private CountDownTimer lifeTimer;
    /**
     * Set by the timer's onFinish or by stop; with no icons left it lets renderFrame schedule the
     * hide, and onTick cancels the timer when it sees it set.
     */
    private boolean finished;
    /**
     * Offscreen bitmap sized from the first locked canvas and reused for every later frame.
     */
    private Bitmap buffer;
    private Canvas bufferCanvas;
    /**
     * Milliseconds the previous frame took to draw, handed to the renderer for the next frame; 0
     * before the first frame completes.
     */
    private float frameTime;
    /**
     * Ensures the hide is posted only once per show; reset by setupSurface.
     */
    private boolean hideScheduled;
    /**
     * Identifies the current loop thread; a thread from an earlier show sees another value here
     * and leaves its loop.
     */
    private volatile Thread renderThread;

    /**
     * Static accessors used by the anonymous timer; setFinished returns the value it has just
     * stored.
     */
    public static boolean setFinished(IconRainView iconRainView, boolean finished) {
        iconRainView.finished = finished;
        return finished;
    }

    public static boolean isFinished(IconRainView iconRainView) {
        return iconRainView.finished;
    }

    public static CountDownTimer getLifeTimer(IconRainView iconRainView) {
        return iconRainView.lifeTimer;
    }

    public static IconRainRenderer getIconManager(IconRainView iconRainView) {
        return iconRainView.iconManager;
    }

    public IconRainView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f4918bfe55ee5dd57073b0e53b4d8469", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f4918bfe55ee5dd57073b0e53b4d8469");
            return;
        }
        // The flag is also reset by setupSurface, which init calls next.
        this.hideScheduled = false;
        init(context);
    }

    private void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "975d99cdf972eab26bc3bc23e4984c96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "975d99cdf972eab26bc3bc23e4984c96");
            return;
        }
        // One renderer per view, kept across shows; release only clears it.
        this.iconManager = new IconRainRenderer(context);
        setupSurface();
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "149664991ba32dba29f7915b4fd0581c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "149664991ba32dba29f7915b4fd0581c");
            return;
        }
        // Clearing running ends the render loop, and setting GONE then cancels the timer and
        // clears the renderer through setVisibility.
        this.finished = true;
        this.running = false;
        setVisibility(View.GONE);
    }

    public void show(@NonNull IconRain iconRain, @NonNull Map<String, Bitmap> bitmaps) {
        Object[] objArr = {iconRain, bitmaps};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b424e3807906b6195b0c455d7007ecb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b424e3807906b6195b0c455d7007ecb5");
            return;
        }
        // The renderer is configured before the timer and thread start, so the first tick and
        // first frame see the new rain; setupSurface also clears hideScheduled left over from an
        // earlier show.
        this.iconManager.configure(iconRain, bitmaps);
        setupSurface();
        // totalLifeTime is in seconds and is converted to milliseconds in startTimer.
        startTimer(iconRain.totalLifeTime);
        setVisibility(VISIBLE);
        startRendering();
    }

    private void startTimer(int totalLifeTime) {
        Object[] objArr = {new Integer(totalLifeTime)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0d423b0382b39b40b06d11e9066decca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0d423b0382b39b40b06d11e9066decca");
            return;
        }
        final int frameTimeInMills = 200;
        // E.g. a totalLifeTime of 5 gives 5000 ms, with a tick about every 200 ms.
        final int totalTime = totalLifeTime * 1000;
        this.lifeTimer = new CountDownTimer(totalTime, frameTimeInMills) {
            public static ChangeQuickRedirect quickRedirect;

            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                Object[] objArr2 = {new Long(millisUntilFinished)};
                ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
                if (!PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "2675a226d226d56f20f8876521269fc2", 4611686018427387904L)) {
                    // After a stop the timer is cancelled from its next tick, and this tick still
                    // goes on below.
                    if (isFinished(IconRainView.this) && getLifeTimer(IconRainView.this) != null) {
                        getLifeTimer(IconRainView.this).cancel();
                    }
                    // The first tick, fired right at start, has less than 200 ms elapsed and
                    // spawns nothing. Later ticks pass elapsed % 1000 / 200, rounded: e.g. 600 ms
                    // gives 3, 1000 ms gives 0 and 1190 ms gives 1.
                    if (totalTime - millisUntilFinished < frameTimeInMills) {
                        return;
                    }
                    // tick index within the current second decides how many icons to spawn
                    getIconManager(IconRainView.this).spawnParticles(Math.round((totalTime - millisUntilFinished) % 1000 * 1.0f / frameTimeInMills));
                    return;
                }
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "2675a226d226d56f20f8876521269fc2");
            }

            @Override // android.os.CountDownTimer
            public void onFinish() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
                if (!PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "f270e9ec010fa20788ba71a69ff853a1", 4611686018427387904L)) {
                    // Icons already falling keep being drawn; the view hides only when the
                    // renderer reports none left.
                    setFinished(IconRainView.this, true);
                    return;
                }
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "f270e9ec010fa20788ba71a69ff853a1");
            }
        };
        // Cleared before start so a finished flag left from an earlier run neither cancels the new
        // timer nor triggers an early hide.
        this.finished = false;
        this.lifeTimer.start();
    }

    private void startRendering() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d3129e72573e9b71035fa7c80aa9c1be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d3129e72573e9b71035fa7c80aa9c1be");
            return;
        }
        // Set before the thread starts so its loop condition holds on the first check.
        this.running = true;
        // A new thread is started on every show. An earlier loop still running ends once it sees
        // that it is no longer the current render thread.
        this.renderThread = new Thread(this);
        this.renderThread.start();
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Ends the render loop, so no further frames try to lock the destroyed surface.
        this.running = false;
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20a178f98cbd22238b46a5f19d733080", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20a178f98cbd22238b46a5f19d733080");
            return;
        }
        super.onDetachedFromWindow();
        // Ends the render loop once the view leaves its window.
        this.running = false;
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "72860e9218bd947266370b67c18ad7ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "72860e9218bd947266370b67c18ad7ec");
            return;
        }
        // Ends when running is cleared or when a later show has replaced renderThread with another
        // thread.
        while (this.running && Thread.currentThread() == this.renderThread) {
            renderFrame();
        }
    }

    /**
     * Synchronized with release, so the renderer is not cleared and the timer not cancelled while
     * a frame is being drawn.
     */
    private synchronized void renderFrame() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "70b950c217ec8c3298e4b435a5c28d38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "70b950c217ec8c3298e4b435a5c28d38");
            return;
        }
        // Once the hide is posted, the loop keeps calling here but draws nothing until running is
        // cleared.
        if (this.hideScheduled) {
            return;
        }
        // The hide waits until the timer has finished and every icon has left the screen.
        if (!this.iconManager.hasParticles() && this.finished) {
            Handler handler = getHandler();
            Runnable hideViewTask = HideViewTask.create(this);
            if (handler != null) {
                // getHandler returns the handler of the view's attached window, so the hide runs
                // on the thread that owns the view.
                handler.post(hideViewTask);
            } else {
                // With no attached handler, the hide is posted to the main thread's Looper.
                new Handler(Looper.getMainLooper()).post(hideViewTask);
            }
            // Set after posting so later loop passes do not post the hide again.
            this.hideScheduled = true;
            return;
        }
        try {
            // Start time for measuring how long this frame takes.
            long startFrameTime = System.currentTimeMillis();
            this.canvas = this.surfaceHolder.lockCanvas();
            // draw into an offscreen buffer first, then copy it onto the surface
            if (this.buffer == null) {
                // Created only once, with the size of the first canvas that was locked.
                this.buffer = Bitmap.createBitmap(this.canvas.getWidth(), this.canvas.getHeight(), Bitmap.Config.ARGB_8888);
            }
            // The buffer canvas is made on the first frame and afterwards rebound to the same
            // buffer.
            if (this.bufferCanvas == null) {
                this.bufferCanvas = new Canvas(this.buffer);
            } else {
                this.bufferCanvas.setBitmap(this.buffer);
            }
            // Icons are drawn into the buffer first, so the surface is cleared and filled in two
            // quick steps.
            drawIcons();
            // Mode CLEAR wipes the surface to transparent so the previous frame does not show
            // through the new one.
            this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.canvas.drawBitmap(this.buffer, 0, 0, null);
            // Not updated when a frame fails, so the next frame reuses the last measured time.
            this.frameTime = System.currentTimeMillis() - startFrameTime;
        } catch (Exception e2) {
            if (this.canvas != null) {
                this.surfaceHolder.unlockCanvasAndPost(this.canvas);
            }
            return;
        } catch (Throwable th2) {
            if (this.canvas != null) {
                this.surfaceHolder.unlockCanvasAndPost(this.canvas);
            }
            throw th2;
        }
        // On success the drawn canvas is posted to the screen.
        if (this.canvas != null) {
            this.surfaceHolder.unlockCanvasAndPost(this.canvas);
        }
    }

    /**
     * Setting GONE goes through the overridden setVisibility, which also releases the timer and
     * renderer.
     */
    public static void hide(IconRainView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect, true, "dc5597c39ffab99fd496d372e93c95f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect, true, "dc5597c39ffab99fd496d372e93c95f0");
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void drawIcons() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "40364c6ead54906fce3804ab6b54d64d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "40364c6ead54906fce3804ab6b54d64d");
            return;
        }
        // Clears the whole buffer to transparent so icons leave no trail from their old positions.
        this.bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // The renderer advances its icons by the previous frame's duration and draws them into the
        // buffer.
        this.iconManager.drawParticles(this.bufferCanvas, this.frameTime);
    }

    private void setupSurface() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "40dacf674bae7d81e8a3ca3e0b418807", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "40dacf674bae7d81e8a3ca3e0b418807");
            return;
        }
        // Puts the surface above the window; format -2 is PixelFormat.TRANSPARENT, so areas
        // without icons show the window beneath.
        setZOrderOnTop(true);
        this.surfaceHolder = getHolder();
        // Called from init and from each show, adding this view as the holder's callback every
        // time.
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setFormat(-2);
        setFocusable(true);
        // Keeps the screen awake while the view is shown.
        setKeepScreenOn(true);
        setFocusableInTouchMode(true);
        // Lets the next show post its own hide.
        this.hideScheduled = false;
    }

    /**
     * Cancels the timer so no more icons spawn, then clears the renderer; it neither stops the
     * render loop nor frees the buffer.
     */
    private synchronized void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c28c754bd7de7fa52069002493dee2b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c28c754bd7de7fa52069002493dee2b8");
            return;
        }
        // Only drops the reference; unlocking the canvas is done in renderFrame.
        if (this.canvas != null) {
            this.canvas = null;
        }
        if (this.lifeTimer != null) {
            this.lifeTimer.cancel();
            this.lifeTimer = null;
        }
        if (this.iconManager != null) {
            this.iconManager.clear();
        }
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        Object[] objArr = {new Integer(visibility)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c1888dd49d5ef66bf66cf6687ee7e246", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1888dd49d5ef66bf66cf6687ee7e246");
            return;
        }
        super.setVisibility(visibility);
        // 8 is View.GONE; any change to GONE, whether from stop, hide or other code, releases the
        // timer and the renderer, while INVISIBLE does not.
        if (visibility == 8) {
            release();
        }
    }
}
