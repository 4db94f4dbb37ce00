package com.meituan.retail.c.android.ui.main;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The cart badge's add-to-cart animation of a page: a badge flies from the tapped view to the cart
 * count in the page's CartAnimationView layer, then the count pulses; with no tapped view, only the
 * count pulses.
 */
public class CartBadgeAnimator {
    private static final long FLY_MILLIS = 500;
    private static final long PULSE_MILLIS = 200;

    private final Activity activity;
    private CartAnimationView layer;

    public CartBadgeAnimator(@NonNull Activity activity) {
        this.activity = activity;
    }

    public void startAnimation(@DrawableRes int badgeRes, @Nullable View srcView, @NonNull final View targetView) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (srcView == null || srcView.getWindowToken() == null || content == null) {
            pulse(targetView);
            return;
        }
        if (layer == null) {
            layer = new CartAnimationView(activity);
            content.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int[] from = new int[2];
        int[] to = new int[2];
        int[] origin = new int[2];
        srcView.getLocationInWindow(from);
        targetView.getLocationInWindow(to);
        layer.getLocationInWindow(origin);
        final ImageView badge = new ImageView(activity);
        badge.setImageResource(badgeRes);
        int size = Math.max(targetView.getHeight(), 1);
        layer.addView(badge, new FrameLayout.LayoutParams(size, size));
        badge.setTranslationX(from[0] - origin[0] + (srcView.getWidth() - size) / 2f);
        badge.setTranslationY(from[1] - origin[1] + (srcView.getHeight() - size) / 2f);
        badge.animate().translationX(to[0] - origin[0]).translationY(to[1] - origin[1]).setDuration(FLY_MILLIS)
                .withEndAction(() -> {
                    layer.removeView(badge);
                    pulse(targetView);
                }).start();
    }

    private static void pulse(View targetView) {
        targetView.setScaleX(1.3f);
        targetView.setScaleY(1.3f);
        targetView.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_MILLIS).start();
    }
}
