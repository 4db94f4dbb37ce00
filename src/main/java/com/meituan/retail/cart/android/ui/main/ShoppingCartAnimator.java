/*
 * Flies a 16dp icon along a quadratic Bezier curve over an activity's window. Each flight adds a
 * full-size FrameLayout overlay to the decor view and puts the hidden icon in it. It then runs a
 * ValueAnimator, lasting 300 ms or a caller-given time, whose BezierEvaluator yields Points and
 * whose PointUpdateListener moves the icon. animateFromView and flyImageAt post their work to the
 * main thread through the Runnable helper classes and static bridge methods, while
 * flyImageWithDuration starts at once. At the end of each flight the icon is hidden, its overlay
 * is removed in a later main-thread post, and the optional AnimationEndListener is told.
 */
package com.meituan.retail.cart.android.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.app.android.skin.SkinHelper;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShoppingCartAnimator {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Context for building the icon and overlay, and the owner of the decor view that overlays are
     * added to and removed from.
     */
    private Activity activity;
    /**
     * Overlay of the most recently started flight; it is replaced on every flight and read only by
     * removeOverlay.
     */
    private ViewGroup container;
    /**
     * Optional; when it is null, flights end without notifying anyone.
     */
    private AnimationEndListener listener;

    public ShoppingCartAnimator(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "756c9d74e9ec92f2e9aa196f042bfe39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "756c9d74e9ec92f2e9aa196f042bfe39");
            return;
        }
        // Only the activity is stored here; container stays null until the first flight creates an
        // overlay.
        this.activity = activity;
    }

    /**
     * Replaces any earlier listener; the field is read when each flight ends, so flights already
     * running also report to the new listener.
     */
    public void setListener(AnimationEndListener animationEndListener) {
        this.listener = animationEndListener;
    }

    public void animateFromView(int imageResId, View source, View target) {
        Object[] objArr = {Integer.valueOf(imageResId), source, target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "61a0fbdeefc92a4491ce34a8785d631f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "61a0fbdeefc92a4491ce34a8785d631f");
        } else {
            // Posting with zero delay moves the flight to a later main-scheduler message, so the
            // views' window positions are measured after the messages already queued have run.
            SchedulerManager.getMainScheduler().postDelayed(FlyFromViewRunnable.create(this, imageResId, source, target), 0L);
        }
    }

    /**
     * Static bridge that FlyFromViewRunnable.run uses to reach the private doAnimateFly.
     */
    public static void runFlyFromView(ShoppingCartAnimator animator, int imageResId, View source, View target) {
        Object[] objArr = {animator, Integer.valueOf(imageResId), source, target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "39a9c2dbd53223f9e66939117fed1de0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "39a9c2dbd53223f9e66939117fed1de0");
            return;
        }
        animator.doAnimateFly(imageResId, source, target);
    }

    private void doAnimateFly(int imageResId, View source, View target) {
        Object[] objArr = {Integer.valueOf(imageResId), source, target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c3d09c33eaa347c4abf98c8bc790bd90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c3d09c33eaa347c4abf98c8bc790bd90");
        } else if (source == null || target == null) {
        } else {
            // A null source or target ends the call in the branch above, so no overlay or icon is
            // created. The icon is a fixed 16dp square, converted to pixels for this activity.
            int iconWidth = ScreenUtils.dpToPx(this.activity, 16.0f);
            int iconHeight = ScreenUtils.dpToPx(this.activity, 16.0f);
            ImageView icon = new ImageView(this.activity);
            // The image is set through SkinHelper here, whereas flyImageWithDuration calls
            // setImageResource directly.
            SkinHelper.setImageRes(icon, imageResId);
            icon.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
            int[] start = new int[2];
            source.getLocationInWindow(start);
            // The start is shifted by the source's left and top padding, but the end is the
            // target's bare window position. For example, a source at (40, 900) with 8px padding
            // on each side starts the icon at (48, 908).
            start[0] = start[0] + source.getPaddingLeft();
            start[1] = start[1] + source.getPaddingTop();
            int[] end = new int[2];
            target.getLocationInWindow(end);
            attachAndFly(start[0], start[1], end[0], end[1], icon);
        }
    }

    /**
     * The overlay must be attached before the flight starts, because the icon is positioned in
     * overlay coordinates. Each call replaces container; a flight's end removes the overlay that
     * holds its own icon, so overlapping flights each remove their own.
     */
    private void attachAndFly(int fromX, int fromY, int targetX, int targetY, View icon) {
        Object[] objArr = {Integer.valueOf(fromX), Integer.valueOf(fromY), Integer.valueOf(targetX), Integer.valueOf(targetY), icon};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5505ba0ba1116177a82dc7d130a20470", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5505ba0ba1116177a82dc7d130a20470");
            return;
        }
        this.container = createOverlay();
        attachView(this.container, icon);
        // After attachView the icon is GONE; it becomes visible only when the animator fires
        // onAnimationStart.
        flyWithDefaultDuration(fromX, fromY, targetX, targetY, icon);
    }

    private ViewGroup createOverlay() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b59a59f02620631607ae217a544529e1", 4611686018427387904L)) {
            return (ViewGroup) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b59a59f02620631607ae217a544529e1");
        }
        // The decor view is the window's root, so an overlay added there covers the whole window
        // above the activity's content.
        ViewGroup superView = (ViewGroup) this.activity.getWindow().getDecorView();
        FrameLayout overlay = new FrameLayout(this.activity);
        // Passing -1 in both directions means MATCH_PARENT, so the overlay fills the decor view
        // with its origin at the window's top-left. That is why window coordinates from
        // getLocationInWindow can be used directly as icon x and y.
        overlay.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        overlay.setBackgroundResource(17170445);
        // Each call adds a new overlay and removes no earlier one, so overlays stack up while
        // flights overlap.
        superView.addView(overlay);
        return overlay;
    }

    private void attachView(ViewGroup overlay, View iconView) {
        Object[] objArr = {overlay, iconView};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c2f754fa8bb7ae74ce9694e65c771f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c2f754fa8bb7ae74ce9694e65c771f9");
            return;
        }
        // Rewrapping the existing params as FrameLayout.LayoutParams keeps the 16dp size while
        // matching the overlay's layout type. Callers therefore set layout params before
        // attaching, as all three icon builders do.
        iconView.setLayoutParams(new FrameLayout.LayoutParams(iconView.getLayoutParams()));
        // Hidden so the icon is not drawn at the overlay's top-left before the first animated
        // position is applied.
        iconView.setVisibility(View.GONE);
        overlay.addView(iconView);
    }

    private void flyWithDefaultDuration(int fromX, int fromY, int targetX, int targetY, View view) {
        Object[] objArr = {Integer.valueOf(fromX), Integer.valueOf(fromY), Integer.valueOf(targetX), Integer.valueOf(targetY), view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a472d6ba20bd9d5737b15bfdd735900", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a472d6ba20bd9d5737b15bfdd735900");
        } else {
            // 300 is the duration in milliseconds passed to ValueAnimator.setDuration.
            flyAlongBezier(fromX, fromY, targetX, targetY, view, 300);
        }
    }

    private void flyAlongBezier(int fromX, int fromY, int targetX, int targetY, View view, int duration) {
        Object[] objArr = {Integer.valueOf(fromX), Integer.valueOf(fromY), Integer.valueOf(targetX), Integer.valueOf(targetY), view, Integer.valueOf(duration)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12436f599481da1d2d71092b3b8282a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12436f599481da1d2d71092b3b8282a9");
            return;
        }
        Point startPoint = new Point(fromX, fromY);
        Point endPoint = new Point(targetX, targetY);
        int midX = (startPoint.x + endPoint.x) / 2;
        int midY = (startPoint.y + endPoint.y) / 2;
        // The sideways bend is three quarters of the vertical distance between the points, using
        // integer division.
        int offsetY = (Math.abs(startPoint.y - endPoint.y) * 3) / 4;
        int finalEndX;
        int finalEndY;
        // When the start is lower on screen than the end, the bend point sits at the end's height
        // and offsetY pixels left of the start, clamped at 0; otherwise it sits at the start's
        // height and the end's x. For example, start (100, 800) and end (300, 100) give mid (200,
        // 450), offsetY 525 and a bend point of (0, 100) after clamping.
        if (startPoint.y > endPoint.y) {
            finalEndY = endPoint.y;
            finalEndX = startPoint.x - offsetY > 0 ? startPoint.x - offsetY : 0;
        } else {
            finalEndY = startPoint.y;
            finalEndX = endPoint.x;
        }
        // control point of the quadratic Bezier curve
        Point controlPoint = new Point((midX + finalEndX) / 2, (midY + finalEndY) / 2);
        // Continuing the example, the control point is ((200 + 0) / 2, (450 + 100) / 2) = (100,
        // 275). For start (100, 100) and end (300, 800), the bend point is (300, 100) and the
        // control point is (250, 275).
        ValueAnimator anim = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
        anim.setDuration(duration);
        // The listener captures view, so each flight's end handler acts on its own icon and
        // overlay, whatever later flights do to container.
        anim.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
                Object[] objArr2 = {animation};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "1216f0f33c138dd041b2df0d849684cd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "1216f0f33c138dd041b2df0d849684cd");
                } else {
                    // Reveals the icon only once the animation begins, reversing the GONE set in
                    // attachView.
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                Object[] objArr2 = {animation};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "28d655e24881054933857ef0319431f3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "28d655e24881054933857ef0319431f3");
                    return;
                }
                // The icon is hidden first, so it disappears at once even though the overlay
                // removal below waits for a later message.
                view.setVisibility(View.GONE);
                // The overlay is found through the icon's parent rather than through container,
                // which a newer flight may already have replaced.
                final ViewGroup overlay = (ViewGroup) view.getParent();
                // The removal is posted, so it runs after this callback returns; the listener
                // below is therefore notified before the overlay leaves the decor view.
                new Handler(AppDelegate.getAppContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) ShoppingCartAnimator.this.activity.getWindow().getDecorView()).removeView(overlay);
                    }
                });
                // Called once per flight from onAnimationEnd; when several flights overlap, the
                // listener hears each end separately.
                if (ShoppingCartAnimator.this.listener != null) {
                    ShoppingCartAnimator.this.listener.onFinish();
                }
            }
        });
        // Accelerate-decelerate timing makes the icon move slowly at both ends of the curve
        // instead of at constant speed.
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        // Per-frame movement is delegated to PointUpdateListener, which calls updatePosition.
        anim.addUpdateListener(PointUpdateListener.create(view));
        // The animation starts on the calling thread; the posted entry points arrive here on the
        // main thread, but flyImageWithDuration reaches this call on whatever thread invoked it.
        anim.start();
    }

    public static void updatePosition(View view, ValueAnimator valueAnimator) {
        Object[] objArr = {view, valueAnimator};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7c226aedb24822b1460ff5c316fc161e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7c226aedb24822b1460ff5c316fc161e");
            return;
        }
        // The Point produced by BezierEvaluator for the current animated fraction.
        Point point = (Point) valueAnimator.getAnimatedValue();
        Logger2.debugFormat("ShoppingCartAnimationRunner", "update point " + point, new Object[0]);
        // setX and setY place the icon's top-left corner relative to the overlay, so the corner,
        // not the center, traces the curve.
        view.setX(point.x);
        view.setY(point.y);
    }

    private void postRemoveView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d3b899be739b68170ded857e2583034a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d3b899be739b68170ded857e2583034a");
        } else {
            new Handler(AppDelegate.getAppContext().getMainLooper()).post(RemoveOverlayRunnable.create(this));
        }
    }

    public static void removeOverlay(ShoppingCartAnimator animator) {
        Object[] objArr = {animator};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f7b6689a88b3d3c46c8f8976fd4dd56e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f7b6689a88b3d3c46c8f8976fd4dd56e");
            return;
        }
        // Removes whatever overlay container refers to at the moment of the call, which is the
        // overlay of the latest flight.
        ViewGroup superView = (ViewGroup) animator.activity.getWindow().getDecorView();
        superView.removeView(animator.container);
    }

    public void flyImageWithDuration(int imageResId, int startX, int startY, int endX, int endY, int duration) {
        Object[] objArr = {Integer.valueOf(imageResId), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY), Integer.valueOf(duration)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b10c78ba0bb1840a9084dae545fff0e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b10c78ba0bb1840a9084dae545fff0e8");
            return;
        }
        // Unlike the posted entry points, this builds the overlay and starts the flight
        // immediately on the caller's thread. The duration is chosen by the caller in
        // milliseconds, and the coordinates are used as given, in overlay coordinates that match
        // window coordinates.
        this.container = createOverlay();
        int iconWidth = ScreenUtils.dpToPx(this.activity, 16.0f);
        int iconHeight = ScreenUtils.dpToPx(this.activity, 16.0f);
        ImageView icon = new ImageView(this.activity);
        // Sets the image with setImageResource, whereas the other two icon builders use
        // SkinHelper.
        icon.setImageResource(imageResId);
        icon.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
        attachView(this.container, icon);
        flyAlongBezier(startX, startY, endX, endY, icon, duration);
    }

    public void flyImageAt(int imageResId, int startX, int startY, int endX, int endY) {
        Object[] objArr = {Integer.valueOf(imageResId), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "039445be232dc0a7dd37b3bfd1ed2adc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "039445be232dc0a7dd37b3bfd1ed2adc");
        } else {
            // A new Handler on the application's main looper posts the request, so this method may
            // be called from any thread; the flight itself runs later on the main thread.
            new Handler(AppDelegate.getAppContext().getMainLooper()).post(FlyImageAtRunnable.create(this, imageResId, startX, startY, endX, endY));
        }
    }

    /**
     * Static bridge that FlyImageAtRunnable.run uses to reach the private flyImageInternal.
     */
    public static void runFlyImageAt(ShoppingCartAnimator animator, int imageResId, int startX, int startY, int endX, int endY) {
        Object[] objArr = {animator, Integer.valueOf(imageResId), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5a132982405000c884b32331aceeda91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5a132982405000c884b32331aceeda91");
            return;
        }
        animator.flyImageInternal(imageResId, startX, startY, endX, endY);
    }

    private void flyImageInternal(int imageResId, int startX, int startY, int endX, int endY) {
        Object[] objArr = {Integer.valueOf(imageResId), Integer.valueOf(startX), Integer.valueOf(startY), Integer.valueOf(endX), Integer.valueOf(endY)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e6ee6e61e8bd6fb9f93cf1c3ec824230", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e6ee6e61e8bd6fb9f93cf1c3ec824230");
            return;
        }
        // Builds the same 16dp icon, skinned through SkinHelper, as doAnimateFly, but from
        // explicit coordinates with no padding adjustment. It then takes the shared attach-and-fly
        // path with the 300 ms default.
        int iconWidth = ScreenUtils.dpToPx(this.activity, 16.0f);
        int iconHeight = ScreenUtils.dpToPx(this.activity, 16.0f);
        ImageView icon = new ImageView(this.activity);
        SkinHelper.setImageRes(icon, imageResId);
        icon.setLayoutParams(new ViewGroup.LayoutParams(iconWidth, iconHeight));
        attachAndFly(startX, startY, endX, endY, icon);
    }

    /**
     * A non-static inner class, so each instance also holds the enclosing animator, which is why
     * the constructor's argument array lists ShoppingCartAnimator.this.
     */
    public class BezierEvaluator implements TypeEvaluator {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Fixed for one flight; the start and end points come from the ValueAnimator on each call.
         */
        private Point controlPoint;

        public BezierEvaluator(Point controlPoint) {
            Object[] objArr = {ShoppingCartAnimator.this, controlPoint};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cc6b22bfb44f35f550807c1dce12da86", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cc6b22bfb44f35f550807c1dce12da86");
                return;
            }
            this.controlPoint = controlPoint;
        }

        public Point interpolate(float fraction, Point startValue, Point endValue) {
            Object[] objArr = {Float.valueOf(fraction), startValue, endValue};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "75f7d2faf9d86bcdf092772eb7ac9963", 4611686018427387904L)) {
                return (Point) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "75f7d2faf9d86bcdf092772eb7ac9963");
            }
            // The quadratic Bezier weights (1-t)^2, 2t(1-t) and t^2 always sum to 1, so t = 0
            // gives the start point and t = 1 gives the end point.
            float inverse = 1.0f - fraction;
            float startWeight = inverse * inverse;
            float controlWeight = 2.0f * fraction * inverse;
            float endWeight = fraction * fraction;
            // Example at t = 0.5 with start (100, 800), control (100, 275) and end (300, 100): the
            // weights 0.25, 0.5 and 0.25 give x = 25 + 50 + 75 = 150 and y = 200 + 137.5 + 25 =
            // 362.5, which the int cast truncates to 362.
            int x = (int) (startValue.x * startWeight + this.controlPoint.x * controlWeight + endValue.x * endWeight);
            int y = (int) (startWeight * startValue.y + controlWeight * this.controlPoint.y + endWeight * endValue.y);
            return new Point(x, y);
        }

        @Override // android.animation.TypeEvaluator
        public Object evaluate(float f, Object obj, Object obj2) {
            // ValueAnimator.ofObject calls this untyped method, and the casts require both
            // animated values to be Points, as flyAlongBezier supplies.
            return interpolate(f, (Point) obj, (Point) obj2);
        }
    }

    /**
     * Registered through setListener and called from each flight's onAnimationEnd.
     */
    public interface AnimationEndListener {
        void onFinish();
    }
}
