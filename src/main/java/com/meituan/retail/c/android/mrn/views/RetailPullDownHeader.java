/*
 * A pull-down header that puts a centred 26dp animation view into a header at least 50dp tall. The
 * animation view starts invisible. The float overload of a shows it only once the scale is above
 * 1, c shows it and starts the animation, and the no-argument a stops the animation and hides the
 * view. resetAnimation switches the view back to white dots. The frame-image setters, b and d have
 * empty bodies.
 */
package com.meituan.retail.c.android.mrn.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.android.widget.RetailPullDownAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailPullDownHeader extends com.handmark.pulltorefresh.library.internal.d {

    public static ChangeQuickRedirect changeQuickRedirect;

    private RetailPullDownAnimationView animationView;

    public RetailPullDownHeader(Context context) {
        // Delegates with null attributes and defStyle -1, so the view is built in the
        // three-argument constructor. The patch check here runs only after that constructor
        // returns.
        this(context, null, -1);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c311f3486d35382ae686c7d94711db6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c311f3486d35382ae686c7d94711db6c");
            return;
        }
    }

    public RetailPullDownHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "5fda8373bf2522c317dff835cf8673c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "5fda8373bf2522c317dff835cf8673c0");
            return;
        }
        // resetAnimation checks animationView for null, but a and c assume this call has run and
        // the view exists.
        initViews(context);
    }

    private void initViews(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5e6ba53709dbd7113b83f8668784db12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5e6ba53709dbd7113b83f8668784db12");
            return;
        }
        // Assuming dpToPx scales by screen density, at density 2.0 this gives a 100px minimum
        // height, and the 26dp square below gives 52px.
        setMinimumHeight(ScreenUtils.dpToPx(context, 50.0F));
        int animationSize = ScreenUtils.dpToPx(context, 26.0F);
        animationView = new RetailPullDownAnimationView(getContext());
        // Square params with CENTER gravity keep the animation in the middle of the header.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(animationSize, animationSize);
        layoutParams.gravity = Gravity.CENTER;
        addView(animationView, layoutParams);
        // INVISIBLE still reserves its space in layout at first. Later hides in a and a(float) use
        // GONE, which frees it.
        animationView.setVisibility(View.INVISIBLE);
    }

    public void resetAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8ec53e595c507f04b3c461bec74d72c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8ec53e595c507f04b3c461bec74d72c");
            return;
        }
        // Guards the case where initViews never ran and the view was never created.
        if (animationView != null) {
            animationView.setWhiteDots();
        }
    }

    @Override
    public void a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93274ee417aca3e5fac4aaabb421fdf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93274ee417aca3e5fac4aaabb421fdf0");
            return;
        }
        // The animation is stopped before the view is taken out of layout with GONE.
        animationView.stopAnimation();
        animationView.setVisibility(View.GONE);
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a0d8a9ad5479a53cbf8b029855a6d2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a0d8a9ad5479a53cbf8b029855a6d2c");
            return;
        }
        animationView.setVisibility(View.VISIBLE);
        animationView.startAnimation();
    }

    @Override
    public void d() {
    }

    /**
     * The frame-image setters ignore their arguments because this header has no frame image.
     */
    @Override
    public void setFrameImageVisibility(int visibility) {
    }

    @Override
    public void setFrameImageBackground(Drawable background) {
    }

    @Override
    public void a(float scaleOfLayout) {
        if (PatchProxy.isSupport(new Object[]{new Float(scaleOfLayout)}, this, changeQuickRedirect, false, "d8796688134e9644dc7cbd30110e8d75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(scaleOfLayout)}, this, changeQuickRedirect, false, "d8796688134e9644dc7cbd30110e8d75");
            return;
        }
        // The test is strictly greater than 1. A scale of exactly 1.0 still hides the view, and
        // 1.2 shows it.
        if (scaleOfLayout > 1.0F) {
            animationView.setVisibility(View.VISIBLE);
        } else {
            animationView.setVisibility(View.GONE);
        }
    }

}
