/*
 * Builds a loading layout that shows one of two animation views, chosen from the mode held in e_3.
 * The pull-up view shows for PULL_FROM_END and the pull-down view shows for every other mode. Only
 * the pull-down view is animated: c() starts it and d() stops it, and both do so only when the
 * mode is PULL_FROM_START. The drawable and progress overrides do nothing, and
 * getDefaultDrawableResId returns the same drawable in every mode.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.handmark.pulltorefresh.library2.PullToRefreshBase;
import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailLoadingLayout extends com.handmark.pulltorefresh.library2.internal.b {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RetailPullDownAnimationView pullDownView;
    private RetailPullUpAnimationView pullUpView;

    public RetailLoadingLayout(final Context context, final PullToRefreshBase.Mode mode, final PullToRefreshBase.Orientation scrollDirection, final TypedArray attrs) {
        // Java requires the super call first, so the patch guard here runs only after the
        // superclass constructor has finished.
        super(context, mode, scrollDirection, attrs);
        Object[] args = {context, mode, scrollDirection, attrs};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ff955f51d5a1a4de2efc62ad2e2e2129", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ff955f51d5a1a4de2efc62ad2e2e2129");
            return;
        }
        // Both views must exist in the layout built by the superclass and have these types,
        // because the mode check below calls setVisibility on both without a null check.
        pullDownView = (RetailPullDownAnimationView) findViewById(ControlsResources.Ids.rpdav_view_container);
        pullUpView = (RetailPullUpAnimationView) findViewById(ControlsResources.Ids.rpuav_view_container);
        // Exactly one of the two views is visible; with mode BOTH the pull-down view shows, the
        // same as PULL_FROM_START.
        if (this.e_3 == PullToRefreshBase.Mode.PULL_FROM_END) {
            pullDownView.setVisibility(View.GONE);
            pullUpView.setVisibility(View.VISIBLE);
        } else {
            pullDownView.setVisibility(View.VISIBLE);
            pullUpView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty override; calls to a() change nothing in this layout.
     */
    @Override
    public void a() {
    }

    /**
     * Empty override; calls to b() change nothing in this layout.
     */
    @Override
    public void b() {
    }

    @Override
    public void c() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "85a11362ca5f8ff74b17b0d06e30ae2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "85a11362ca5f8ff74b17b0d06e30ae2e");
            return;
        }
        // With mode BOTH the pull-down view is visible but is not animated, because only
        // PULL_FROM_START passes this check.
        if (this.e_3 == PullToRefreshBase.Mode.PULL_FROM_START) {
            startPullDownAnimation();
        }
    }

    @Override
    public void d() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f4f2665539c8d7dbf69f2de720333190", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f4f2665539c8d7dbf69f2de720333190");
            return;
        }
        // Uses the same mode test as c(), so the animation is only stopped in the mode that could
        // have started it.
        if (this.e_3 == PullToRefreshBase.Mode.PULL_FROM_START) {
            stopPullDownAnimation();
        }
    }

    @Override
    public int getDefaultDrawableResId() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9389750b2e16017a57579656952e9a35", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "9389750b2e16017a57579656952e9a35");
        }
        // The PULL_FROM_END case and the default return the same drawable, so the mode has no
        // effect on the result.
        switch (this.e_3) {
            case PULL_FROM_END:
                return ControlsResources.Drawables.maicai_controls_ic_loading_image;
            default:
                return ControlsResources.Drawables.maicai_controls_ic_loading_image;
        }
    }

    /**
     * Empty override; a drawable passed in is not applied to either animation view.
     */
    @Override
    public void a(Drawable drawable) {

    }

    /**
     * Empty override; pull progress does not drive the animation, which only runs between c() and
     * d().
     */
    @Override
    public void a(final float progress) {
    }

    private void startPullDownAnimation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6a9892313a6e4a08edf091ebc0624e54", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6a9892313a6e4a08edf091ebc0624e54");
            return;
        }
        // pullDownView comes from a findViewById lookup, which yields null when no view with that
        // id exists; in that case no animation is started.
        if (pullDownView == null) {
            return;
        }
        pullDownView.startAnimation();
    }

    private void stopPullDownAnimation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6a0e074caa14de5467bb659db2214f7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6a0e074caa14de5467bb659db2214f7e");
            return;
        }
        // Same null guard as startPullDownAnimation, so stopping with no pull-down view does
        // nothing.
        if (pullDownView == null) {
            return;
        }
        pullDownView.stopAnimation();
    }
}
