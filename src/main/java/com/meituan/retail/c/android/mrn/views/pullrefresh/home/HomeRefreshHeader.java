/*
 * Pull-to-refresh header that inflates a layout with four image views and makes them grow and
 * shrink in turn through a DotsAnimationController. The constructors chain to the three-argument
 * one, and only that one calls initViews to build the layout and the controller. c() starts the
 * animations. a() posts a HeaderStopRunnable that calls stopDots 200 ms later. a(float), b(), d()
 * and both frame-image setters have empty bodies.
 */
package com.meituan.retail.c.android.mrn.views.pullrefresh.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.internal.d;
import com.meituan.retail.client.android.mrn.R;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomeRefreshHeader extends d {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in initViews. c() checks it for null, but stopDots does not, so stopDots
     * relies on initViews having run.
     */
    private DotsAnimationController dotsAnimator;

    public HomeRefreshHeader(Context context) {
        // this(...) must come first, so the patch check here runs only after the whole constructor
        // chain, including initViews, has finished.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3d63c5a71583c9465b918ad9845d4772", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3d63c5a71583c9465b918ad9845d4772");
        }
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9f7c21c2b620f81a5d2c0ea484da7a30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9f7c21c2b620f81a5d2c0ea484da7a30");
        }
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        // This is the only constructor that builds the views, and the shorter ones get them by
        // chaining. If PatchProxy replaces this constructor, initViews is skipped and dotsAnimator
        // stays null.
        super(context, attrs, defStyle);
        Object[] objArr = {context, attrs, new Integer(defStyle)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc49f19591ae8253428ccab1d809d08c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc49f19591ae8253428ccab1d809d08c");
        } else {
            initViews();
        }
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f1202c2e59f2217e922901c530e310f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f1202c2e59f2217e922901c530e310f8");
            return;
        }
        // The same 30 dp padding goes on top and bottom; dpToPx converts it to pixels for the
        // screen density.
        int verticalCentral = ScreenUtils.dpToPx(getContext(), 30.0f);
        setPadding(0, verticalCentral, 0, verticalCentral);
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.maicai_mrn_view_homepage_refresh_header, this);
        ImageView vegCabbage = (ImageView) findViewById(R.id.iv_cabbage);
        ImageView vegEggplant = (ImageView) findViewById(R.id.iv_eggplant);
        ImageView vegBambooShoots = (ImageView) findViewById(R.id.iv_bamboo_shoots);
        ImageView vegBeans = (ImageView) findViewById(R.id.iv_beans);
        // The argument order sets the stagger: the first image starts first and each next one 180
        // ms later in the cycle.
        this.dotsAnimator = new DotsAnimationController(vegCabbage, vegEggplant, vegBambooShoots, vegBeans);
    }

    @Override
    public void a(float scaleOfLayout) {
    }

    @Override
    public void b() {
    }

    @Override
    public void a() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ecbe535af9b0f0ed7c7fa1639e1ed310", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ecbe535af9b0f0ed7c7fa1639e1ed310");
        } else {
            // The stop goes through the view's message queue after 200 ms instead of running at
            // once, so the dots keep animating briefly; the posted task keeps a reference to this
            // header until it runs.
            postDelayed(HeaderStopRunnable.create(this), 200L);
        }
    }

    /**
     * HeaderStopRunnable cannot read the private dotsAnimator, so this static method stops it on
     * the runnable's behalf. A null header, or one whose initViews did not run, throws
     * NullPointerException.
     */
    public static void stopDots(HomeRefreshHeader header) {
        Object[] objArr = {header};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e7bc18d93b75524690ac90965b12f736", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e7bc18d93b75524690ac90965b12f736");
        } else {
            header.dotsAnimator.stopAnimations();
        }
    }

    @Override
    public void d() {
    }

    @Override
    public void c() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f3c7a487e952f02cf54ef0fa16bad3df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f3c7a487e952f02cf54ef0fa16bad3df");
        } else if (this.dotsAnimator == null) {
        } else {
            // Calling this while the views are already animating replaces each view's animation
            // through startAnimation, so the cycle restarts from the beginning.
            this.dotsAnimator.startAnimations();
        }
    }

    @Override
    public void setFrameImageBackground(Drawable drawable) {
    }

    @Override
    public void setFrameImageVisibility(int visibility) {
    }
}
