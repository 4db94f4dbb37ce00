/*
 * Shows a fixed icon centred in the layout, with a full-size view on top whose background drawable
 * spins endlessly while loading. Every constructor builds both children through initViews.
 * startLoading posts the rotation so that it begins after layout, and stopAnimation cancels it.
 * The rotation is kept in a field so that stopAnimation can reach the animation the posted task
 * created.
 */
package com.meituan.android.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.android.pay.PayResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingCircleWithCenterImageView extends RelativeLayout {
    /**
     * When set and PatchProxy reports support for a method's id, that method's body is skipped and
     * the call goes to PatchProxy instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    private View loadingView;
    private Animation rotateAnimation;

    public LoadingCircleWithCenterImageView(Context context) {
        super(context);
        initViews();
    }

    public LoadingCircleWithCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LoadingCircleWithCenterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8382)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8382);
            return;
        }
        Drawable resultDrawable = getContext().getResources().getDrawable(PayResources.drawable.mpay_icon_payment_loading_detection);
        ImageView resultImageView = new ImageView(getContext());
        resultImageView.setImageDrawable(resultDrawable);
        // WRAP_CONTENT on both axes, with addRule(13), CENTER_IN_PARENT, keeps the icon at its own
        // size in the middle.
        LayoutParams resultParams = new LayoutParams(-2, -2);
        resultParams.addRule(13);
        addView(resultImageView, resultParams);
        Drawable drawable = getContext().getResources().getDrawable(PayResources.drawable.mpay_open_fingerprint_loading);
        this.loadingView = new View(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.loadingView.setBackground(drawable);
        } else {
            this.loadingView.setBackgroundDrawable(drawable);
        }
        // MATCH_PARENT makes the loading view as large as this layout, so the layout's centre is
        // also the view's centre.
        LayoutParams gifParams = new LayoutParams(-1, -1);
        resultParams.addRule(13);
        addView(this.loadingView, gifParams);
    }

    public void startLoading() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8383)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8383);
        } else {
            // Posting defers the start until the view has been laid out; before that, getWidth and
            // getHeight would return 0.
            this.loadingView.post(() -> startRotateAnimation());
        }
    }

    /** The task startLoading posts: the spin starts once the view is laid out. */
    public static void runPostedTask(LoadingCircleWithCenterImageView view) {
        view.startRotateAnimation();
    }

    final void startRotateAnimation() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8385)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8385);
            return;
        }
        // The pivot is in absolute pixels. For example, a width of 101 gives 50 through integer
        // division, so the circle turns about the layout's centre.
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, getWidth() / 2, getHeight() / 2);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        // Linear, infinite and 1000 ms mean a steady 360 degrees per second until cancelled.
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation.setDuration(1000);
        this.loadingView.startAnimation(this.rotateAnimation);
    }

    public void stopAnimation() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8384)) {
            // rotateAnimation stays null until the posted task has run, so stopping before then
            // does nothing.
            if (this.rotateAnimation != null) {
                this.rotateAnimation.cancel();
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8384);
        }
    }
}
