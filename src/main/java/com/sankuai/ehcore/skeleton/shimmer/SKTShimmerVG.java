/*
 * Paints child views first and then, while the shimmer flag is set, overlays a tilted, translucent
 * white gradient band that sweeps across the container in an endless loop. The nested drawable
 * owns the gradient shader, a transform matrix and a repeating 0-to-1 animator. Each animator
 * frame calls invalidateSelf, which reaches this container through the drawable callback and
 * verifyDrawable, causing a redraw. Layout sizes the drawable to the container, which rebuilds the
 * gradient. The flag only decides whether the band is painted; startShimmer and stopShimmer only
 * decide whether it moves.
 */
package com.sankuai.ehcore.skeleton.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 在子 View 之上绘制闪光动画的骨架屏容器
 */

public class SKTShimmerVG extends FrameLayout {
    private Paint paint;
    private ShimmerDrawable shimmerDrawable;
    private boolean showShimmer;


    public SKTShimmerVG(@NonNull Context context) {
        super(context);
        paint = new Paint();
        shimmerDrawable = new ShimmerDrawable();

        init();



    }

    public SKTShimmerVG(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        shimmerDrawable = new ShimmerDrawable();

        init();

    }

    public SKTShimmerVG(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        shimmerDrawable = new ShimmerDrawable();

        init();

    }

    public void init() {
        // ViewGroups skip their own drawing by default; clearing that flag keeps the container's
        // drawing passes running.
        setWillNotDraw(false);
        // The callback must be set before start(), which refuses to run the animator without one,
        // and it lets invalidateSelf reach this view.
        shimmerDrawable.setCallback(this);
        shimmerDrawable.initialize();
        setLayerType(LAYER_TYPE_HARDWARE, paint);
        // On API 21 and 22 only, the container is marked as a transition group so activity
        // transitions treat it as a single unit.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            setTransitionGroup(true);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            setTransitionGroup(true);
        }
    }

    public void startShimmer() {
        shimmerDrawable.start();
    }

    public void stopShimmer() {
        shimmerDrawable.stop();
    }

    /**
     * Only stores the flag: it neither invalidates nor starts the animator, so the change appears
     * on the next redraw.
     */
    public void setShimmering(boolean showShimmer) {
        this.showShimmer = showShimmer;
    }

    public void setShimmerDuration(int duration) {
        shimmerDrawable.setDuration(duration);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The drawable always starts at the origin; a new size triggers onBoundsChange, which
        // rebuilds the gradient.
        shimmerDrawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animator so it stops invalidating once detached; attaching again does not
        // restart it.
        stopShimmer();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Children are drawn first, so the band sits on top of them.
        if (showShimmer) {
            shimmerDrawable.draw(canvas);
        }
    }

    @Override
    public boolean verifyDrawable(@NonNull Drawable who) {
        return super.verifyDrawable(who) || who == shimmerDrawable;
    }

    /**
     * 绘制倾斜渐变高光并循环平移的 Drawable
     */
    public static class ShimmerDrawable extends Drawable {
        private ValueAnimator.AnimatorUpdateListener updateListener;
        private Paint paint;
        private Matrix matrix;
        private Rect bounds;
        private int duration;
        @Nullable
        private ValueAnimator animator;
        /**
         * Gradient width as a fraction of the bounds width; a 1000 px wide container gets a 160 px
         * band.
         */
        private float widthRatio;
        /**
         * Six colors paired with the six stops below; edits take effect only when updateShader
         * next runs.
         */
        public int[] colors;
        public float[] positions;

        public ShimmerDrawable() {
            // Kept in a field so createAnimator can attach the same listener to every new
            // animator.
            updateListener = animation -> onAnimatorUpdate(this, animation);
            paint = new Paint();
            bounds = new Rect();

            matrix = new Matrix();
            widthRatio = 0.16f;
            duration = 1800;

            colors = new int[]{
                    0x00FFFFFF, 0x11FFFFFF, 0x66FFFFFF,
                    0x66FFFFFF, 0x11FFFFFF, 0x00FFFFFF
            };
            positions = new float[]{
                    0f, 0.45f, 0.6f,
                    0.75f, 0.9f, 1f
            };
            paint.setAntiAlias(true);
        }

        public static void onAnimatorUpdate(ShimmerDrawable shimmerDrawable, ValueAnimator animation) {
            shimmerDrawable.invalidateSelf();
        }

        /**
         * At construction the bounds are empty, so updateShader returns early and draw paints
         * nothing until layout sets a size.
         */
        public void initialize() {
            updateShader();
            createAnimator();
            invalidateSelf();
        }

        public void start() {
            if (animator != null && !isAnimating() && getCallback() != null) {
                animator.start();
            }
        }

        public void stop() {
            if (animator != null && isAnimating()) {
                animator.cancel();
            }
        }

        public void setDuration(int duration) {
            this.duration = duration;
            if (animator != null) {
                animator.setDuration(this.duration);
            }
        }

        public boolean isAnimating() {
            return animator != null && animator.isStarted();
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            int boundWidth = bounds.width();
            int boundHeight = bounds.height();
            this.bounds.set(0, 0, boundWidth, boundHeight);
            updateShader();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (paint.getShader() == null) {
                return;
            }
            // For a 1000 x 500 box, tan 20° is about 0.364, so dx runs from about -182 to 1182 per
            // cycle, reaching 500 at fraction 0.5.
            float tiltTan = (float) Math.tan(Math.toRadians(20));
            float translateHeight = bounds.width() + tiltTan * bounds.height();
            float dx = lerp(-(tiltTan * bounds.height()),
                    translateHeight,
                    animator != null ? animator.getAnimatedFraction() : 0f);
            matrix.reset();
            // The gradient is rotated 30° about the centre, then shifted horizontally by dx.
            matrix.setRotate(30, bounds.width() / 2f, bounds.height() / 2f);
            matrix.postTranslate(dx, 0);
            paint.getShader().setLocalMatrix(matrix);
            // The whole rectangle is filled, but CLAMP extends the fully transparent end colors
            // beyond the gradient, so only the band shows.
            canvas.drawRect(bounds, paint);
        }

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

        private void createAnimator() {
            // Remembers whether the old animator was running so the replacement resumes in the
            // same state.
            boolean isAnimated = false;
            if (animator != null) {
                isAnimated = animator.isStarted();
                animator.cancel();
                animator.removeAllUpdateListeners();
            }
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // A negative duration is clamped to 0.
            animator.setDuration(duration < 0 ? 0 : duration);
            animator.addUpdateListener(updateListener);
            if (isAnimated) {
                animator.start();
            }
        }

        private void updateShader() {
            Rect bounds = getBounds();
            int boundsWidth = bounds.width();
            int boundsHeight = bounds.height();

            // With zero width or height the previous shader, if any, is kept.
            if (boundsWidth == 0 || boundsHeight == 0) {
                return;
            }
            float highlightingWidth = boundsWidth * widthRatio;

            LinearGradient gradient = new LinearGradient(
                    0f, 0f,
                    highlightingWidth, 0f,
                    colors,
                    positions,
                    Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }

        /**
         * Linear interpolation; lerp(-182, 1182, 0.25) gives 159.
         */
        private float lerp(float start, float end, float percent) {
            return start + (end - start) * percent;
        }

    }
}
