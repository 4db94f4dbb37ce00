/*
 * Overlays a moving, tilted highlight band on top of whatever children this frame layout holds.
 * The layout owns one ShimmerDrawable and sets itself as the drawable's callback. On each layout
 * pass it sizes the drawable to the full view, and the drawable then builds a narrow horizontal
 * gradient shader from that width. A repeating ValueAnimator in the drawable invalidates it on
 * every frame; the invalidation reaches this view because verifyDrawable accepts the drawable, and
 * dispatchDraw then paints the band over the children at the animator's current fraction. Visible
 * motion needs both setShimmering(true) and startShimmer(), and most methods first consult
 * PatchProxy.isSupport, returning early through accessDispatch when it is true.
 */
package com.sankuai.ehcore.skeleton.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * FrameLayout that paints the shimmer band after its children; each constructor creates the paint
 * and drawable and then calls prepareShimmer, so everything is wired up before first use.
 */
public class EHShimmerLayout extends FrameLayout {

    /**
     * Static hook passed into every PatchProxy.isSupport call in this class; it is shared by all
     * instances and nothing here assigns it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Tied to this view as its Drawable callback, which the drawable's start() requires before it
     * will run.
     */
    private ShimmerDrawable shimmerDrawable;

    /**
     * Used only as the layer paint when prepareShimmer switches the view to a hardware layer.
     */
    private Paint paint;
    /**
     * Gates dispatchDraw: false by default, so no band is drawn until setShimmering(true), even
     * while the animator runs.
     */
    private boolean shimmering;

    public EHShimmerLayout(@NonNull Context context) {
        super(context);
        // When isSupport returns true, accessDispatch receives the arguments and the constructor
        // returns before the paint and drawable are created, leaving both fields null.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "5ea96db4db52d3ddb253b4e38d78dea6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "5ea96db4db52d3ddb253b4e38d78dea6");
            return;
        }
        paint = new Paint();
        shimmerDrawable = new ShimmerDrawable();
        prepareShimmer();
    }

    public EHShimmerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b4146673db2a5fb29ddf48f8061b7e3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b4146673db2a5fb29ddf48f8061b7e3e");
            return;
        }
        paint = new Paint();
        shimmerDrawable = new ShimmerDrawable();
        prepareShimmer();
    }

    public EHShimmerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "bd0433db300085f46bc4757b185a5b2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "bd0433db300085f46bc4757b185a5b2b");
            return;
        }
        paint = new Paint();
        shimmerDrawable = new ShimmerDrawable();
        prepareShimmer();
    }

    /**
     * Order matters: the callback must be set before shimmerDrawable.prepare(), whose
     * invalidateSelf and any later start() rely on it. At construction the drawable has no bounds
     * yet, so prepare builds no shader and draw stays a no-op until onLayout sizes it.
     */
    public void prepareShimmer() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "645ad9b675c27fa9d8509d6e63e7177b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "645ad9b675c27fa9d8509d6e63e7177b");
            return;
        }

        // Clears the will-not-draw flag that FrameLayout sets by default, so the view's own
        // drawing is not skipped.
        setWillNotDraw(false);

        shimmerDrawable.setCallback(this);
        shimmerDrawable.prepare();
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Only runs the animator; the band is painted only if shimmering is also true.
     */
    public void startShimmer() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "93da7a4f0c4610dff4d7c0f5df3bc1d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "93da7a4f0c4610dff4d7c0f5df3bc1d9");
            return;
        }
        shimmerDrawable.start();
    }

    public void stopShimmer() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "2c97f61f38627c16154c992f3ac0cbcc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "2c97f61f38627c16154c992f3ac0cbcc");
            return;
        }
        shimmerDrawable.stop();
    }

    /**
     * Takes effect on the next draw, because no invalidate is issued here.
     */
    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
    }

    /**
     * If the animation is running, the drawable rebuilds it with the new length and restarts it
     * from the beginning of a cycle.
     */
    public void setShimmerDuration(int durationMs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(durationMs)}, this, patchRedirect, false, "488680e82f6b383c38be42a45c2927dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(durationMs)}, this, patchRedirect, false, "488680e82f6b383c38be42a45c2927dd");
            return;
        }
        shimmerDrawable.setDuration(durationMs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, "233b8f38bb1a3404f7d73f6675c208ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, patchRedirect, false, "233b8f38bb1a3404f7d73f6675c208ae");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        // Bounds always start at the view's origin; when the size changes, setBounds calls
        // onBoundsChange, which rebuilds the shader for the new width.
        shimmerDrawable.setBounds(0, 0, getWidth(), getHeight());
    }

    /**
     * Attaching does not restart the shimmer; after a detach, callers must call startShimmer
     * again.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "dc3127d2ec34b62b09688e916cf553fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "dc3127d2ec34b62b09688e916cf553fb");
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "9d1286ca7f26d30ad200276fdfe790d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "9d1286ca7f26d30ad200276fdfe790d8");
            return;
        }
        super.onDetachedFromWindow();
        // Stops the repeating animator so it no longer invalidates a detached view; the animator
        // is kept so it can be started again.
        stopShimmer();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "de0833fa10dd7ae1a5a70ef142d8abc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "de0833fa10dd7ae1a5a70ef142d8abc2");
            return;
        }
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so the band lies over the children.
        if (shimmering) {
            shimmerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        if (PatchProxy.isSupport(new Object[]{who}, this, patchRedirect, false, "6ef8d31f8f2a0b68417390ee2fc59c86", 4611686018427387904L)) {
            // Here, and in isAnimating and interpolate, the dispatched result is returned in place
            // of the body's result.
            return (boolean) PatchProxy.accessDispatch(new Object[]{who}, this, patchRedirect, false, "6ef8d31f8f2a0b68417390ee2fc59c86");
        }
        // Accepting shimmerDrawable lets its invalidateSelf calls invalidate this view, so each
        // animation frame is redrawn.
        return super.verifyDrawable(who) || who == shimmerDrawable;
    }

    /**
     * Returning false lets the framework apply the view's alpha directly, without an offscreen
     * pass.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Drawable that paints a translucent white gradient band and slides it across its bounds as a
     * ValueAnimator's fraction runs from 0 to 1. prepare must run once after setCallback, and the
     * bounds must be non-empty before anything is drawn.
     */
    public static class ShimmerDrawable extends Drawable {
        public static ChangeQuickRedirect patchRedirect;
        private Paint paint;
        /**
         * Copy of the current size placed at the origin; draw uses it for the sweep range, the
         * rotation pivot and the filled rectangle.
         */
        private Rect bounds;
        /**
         * Reused every frame for the shader's local transform instead of allocating a new one per
         * draw.
         */
        private Matrix matrix;

        /**
         * Band width as a fraction of the bounds width: 0.16 of a 1000 px wide view gives a 160 px
         * gradient.
         */
        private float gradientWidthRatio;
        /**
         * Animation cycle length in milliseconds; a negative value is clamped to 0 when the
         * animator is built.
         */
        private int duration;

        /**
         * Parallel arrays handed to LinearGradient, so they must have the same length, with
         * positions running from 0 to 1 across the band. They are read only in updateShader, so a
         * change shows only after the next bounds change or prepare.
         */
        public int[] gradientColors;
        public float[] gradientPositions;

        /**
         * One listener reused across rebuilt animators; it forwards each frame to
         * dispatchAnimatorUpdate.
         */
        private ValueAnimator.AnimatorUpdateListener updateListener;
        @Nullable
        private ValueAnimator animator;

        public ShimmerDrawable() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "c1d4e821c3b9141a580c67844e4e1413", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "c1d4e821c3b9141a580c67844e4e1413");
                return;
            }
            updateListener = animation -> dispatchAnimatorUpdate(this, animation);
            paint = new Paint();
            bounds = new Rect();
            matrix = new Matrix();
            gradientWidthRatio = 0.16f;
            duration = 1800;
            // ARGB white whose alpha rises from zero to a peak in the middle of the band and falls
            // back to zero, so the clamped area outside the band stays transparent.
            gradientColors = new int[]{0x00ffffff, 0x11ffffff, 0x66ffffff, 0x66ffffff, 0x11ffffff, 0x00ffffff};
            gradientPositions = new float[]{0.0f, 0.45f, 0.6f, 0.75f, 0.90f, 1.0f};
            paint.setAntiAlias(true);
        }

        /**
         * Called on every animator frame: invalidateSelf asks the callback view to redraw, and
         * draw then reads the new fraction.
         */
        private void invalidateOnUpdate(
                ValueAnimator valueAnimator) {
            if (PatchProxy.isSupport(new Object[]{valueAnimator},
                    this, patchRedirect, false,
                    "ee2c91c4ec38efc90d848171331d9504", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{valueAnimator},
                        this, patchRedirect, false,
                        "ee2c91c4ec38efc90d848171331d9504");
                return;
            }
            invalidateSelf();
        }

        public void prepare() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "119fb52022e00584024b9827aff65acb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "119fb52022e00584024b9827aff65acb");
                return;
            }
            // SRC_OVER blends the band over what the children have already drawn.
            paint.setXfermode(
                    new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            updateShader();
            rebuildAnimator();
            invalidateSelf();

        }

        /**
         * Does nothing when there is no animator yet, when it is already started (so repeated
         * calls don't restart the cycle), or when no callback is set.
         */
        public void start() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "7cf421d4a3a8854d14e23d5167dd09bc", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "7cf421d4a3a8854d14e23d5167dd09bc");
                return;
            }
            if (animator == null || isAnimating() || getCallback() == null) {
                return;
            }
            animator.start();
        }

        public void stop() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "81cd873fcb826e2841c72eebbe2d86f4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "81cd873fcb826e2841c72eebbe2d86f4");
                return;
            }
            if (animator == null || !isAnimating()) {
                return;
            }
            // The animator object is kept after cancel, so a later start() can reuse it.
            animator.cancel();
        }

        public void setDuration(int durationMs) {
            if (PatchProxy.isSupport(new Object[]{new Integer(durationMs)}, this, patchRedirect, false, "90badc03dcf8c6bb67ab788466de7a59", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(durationMs)}, this, patchRedirect, false, "90badc03dcf8c6bb67ab788466de7a59");
                return;
            }
            // rebuildAnimator keeps the animation running if it was running, restarting it at
            // fraction 0 with the new duration.
            duration = durationMs;
            rebuildAnimator();
        }

        public boolean isAnimating() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "c38adc825c5285fb54fd037572f0507c", 4611686018427387904L)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "c38adc825c5285fb54fd037572f0507c");
            }

            // With infinite repeats, isStarted stays true from start until cancel.
            return animator != null && animator.isStarted();
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            if (PatchProxy.isSupport(new Object[]{bounds}, this, patchRedirect, false, "16077c06bddd4c5d6f8de8a77478b637", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{bounds}, this, patchRedirect, false, "16077c06bddd4c5d6f8de8a77478b637");
                return;
            }

            super.onBoundsChange(bounds);

            int width = bounds.width();
            int height = bounds.height();
            this.bounds.set(0, 0, width, height);

            updateShader();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "f6870b243a49fa0690a67cba38665c2a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "f6870b243a49fa0690a67cba38665c2a");
                return;
            }

            // No shader exists until the bounds have non-zero width and height, so nothing is
            // drawn before the first real layout.
            if (paint.getShader() == null) {
                return;
            }

            // Create some offset so we can translate the gradient in the X dimension,
            // ensuring that the gradient spans the diagonal
            final float tiltTan = (float) Math.tan(Math.toRadians(20));
            // With tan 20° ≈ 0.364 and bounds of 1000 × 200, dx runs from about -72.8 at fraction
            // 0 to 1072.8 at fraction 1, reaching 500 at 0.5. The band therefore enters from just
            // left of the view and leaves past its right edge.
            final float translateRangeX = this.bounds.width() + tiltTan * this.bounds.height();
            final float dx = interpolate(-(tiltTan *
                    this.bounds.height()), translateRangeX,
                    animator != null ? animator.getAnimatedFraction() : 0f);

            matrix.reset();
            // The gradient is rotated 30 degrees about the centre of the bounds and then shifted
            // by dx along the canvas X axis, so the band slants while it slides.
            matrix.setRotate(30, bounds.width() / 2.0f, bounds.height() / 2.0f);
            matrix.postTranslate(dx, 0);

            paint.getShader().setLocalMatrix(matrix);

            // Fills the whole rectangle; beyond the band, CLAMP extends the transparent end
            // colours, so only the band itself shows.
            canvas.drawRect(this.bounds, paint);
        }

        /**
         * Cancels the old animator and removes its listeners before replacing it, so the old one
         * stops invalidating this drawable. The new animator is started only if the old one was
         * running.
         */
        private void rebuildAnimator() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "69753d50c9031424996a482820d197c3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "69753d50c9031424996a482820d197c3");
                return;
            }
            boolean started = false;
            if (animator != null) {
                started = animator.isStarted();
                animator.cancel();
                animator.removeAllUpdateListeners();
            }
            animator = ValueAnimator.ofFloat(0f, 1f);
            // Restarts from 0 each cycle and never ends, so the band sweeps in one direction until
            // it is cancelled.
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(duration < 0 ? 0L : duration);
            animator.addUpdateListener(updateListener);
            if (started) {
                animator.start();
            }
        }

        private void updateShader() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "94aee620ae62ffce920a291719165c11", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "94aee620ae62ffce920a291719165c11");
                return;
            }

            final Rect bounds = getBounds();
            final int boundsWidth = bounds.width();
            final int boundsHeight = bounds.height();
            // With an empty size, this returns early and leaves any earlier shader in place, or
            // none before the first layout.
            if (boundsWidth == 0 || boundsHeight == 0) {
                return;
            }

            final float gradientWidth = boundsWidth * gradientWidthRatio;
            // The gradient runs horizontally from x 0 to gradientWidth in shader space; the matrix
            // in draw places and tilts it.
            final Shader shader = new LinearGradient(0, 0,
                    gradientWidth, 0,
                    gradientColors,
                    gradientPositions,

                    Shader.TileMode.CLAMP);

            paint.setShader(shader);
        }

        private float interpolate(float min, float max, float amount) {
            if (PatchProxy.isSupport(new Object[]{new Float(min), new Float(max), new Float(amount)}, this, patchRedirect, false, "59aa53a8dc6cbd4ebb379b285fb87806", 4611686018427387904L)) {
                return (float) PatchProxy.accessDispatch(new Object[]{new Float(min), new Float(max), new Float(amount)}, this, patchRedirect, false, "59aa53a8dc6cbd4ebb379b285fb87806");
            }
            // Linear interpolation: amount 0 gives min and 1 gives max; 0.25 between -72.8 and
            // 1072.8 gives 213.6.
            return min + (max - min) * amount;
        }

        /**
         * Alpha and colour filter requests are ignored; the gradient's own colours set its
         * translucency.
         */
        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        /**
         * Static bridge that the updateListener lambda calls, so each frame reaches the private
         * invalidateOnUpdate.
         */
        public static void dispatchAnimatorUpdate(ShimmerDrawable shimmerDrawable, ValueAnimator animator) {
            shimmerDrawable.invalidateOnUpdate(animator);
        }
    }
}
