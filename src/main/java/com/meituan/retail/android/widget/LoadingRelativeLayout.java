/*
 * Wraps a RelativeLayout so that its child with id maicai_controls_animView, a
 * RetailPullDownAnimationView, animates only while the layout is attached and visible.
 * onAttachedToWindow finds that child and starts it, and onDetachedFromWindow stops it.
 * setVisibility starts or stops it only when the visibility really changes, and finds the child
 * itself if attach has not happened yet. The animView field is the one piece of state the three
 * paths share. Each of the three overrides first offers the call to a patch registered in
 * changeQuickRedirect, and skips its own body when the patch takes it.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.retail.c.android.controls.R;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.ViewStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingRelativeLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached animated child. It is null until onAttachedToWindow or setVisibility finds it, and it
     * stays null if the layout has no child with that id.
     */
    private RetailPullDownAnimationView animView;

    public LoadingRelativeLayout(Context context) {
        // Chains to the three-argument constructor, so the patch check below runs after the whole
        // chain has finished and cannot skip any setup.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce2d67bd63345f5f4325522f7accf6ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce2d67bd63345f5f4325522f7accf6ee");
        }
    }

    public LoadingRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e8f2339c8c50eec5dc42dfcd28e3a3a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e8f2339c8c50eec5dc42dfcd28e3a3a8");
        }
    }

    public LoadingRelativeLayout(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        Object[] objArr = {context, attributeSet, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch handles this constructor, only the debug log is skipped; super() has already
        // run either way.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e4f6502a4a2b7e29d534f3cbdf620d7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e4f6502a4a2b7e29d534f3cbdf620d7f");
        } else {
            Logger2.debugFormat("LoadingRelativeLayout", "LoadingRelativeLayout init", new Object[0]);
        }
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a0aa24d636128c38754a3c9786287624", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a0aa24d636128c38754a3c9786287624");
            return;
        }
        Logger2.debugFormat("LoadingRelativeLayout", "onAttachedToWindow", new Object[0]);
        super.onAttachedToWindow();
        // The child is looked up again on every attach. findViewById returns null when the child
        // is absent, and the null check below allows for that.
        this.animView = (RetailPullDownAnimationView) findViewById(R.id.maicai_controls_animView);
        RetailPullDownAnimationView retailPullDownAnimationView = this.animView;
        if (retailPullDownAnimationView != null) {
            retailPullDownAnimationView.startAnimation();
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5569be952623bb948ac24ac451caf419", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5569be952623bb948ac24ac451caf419");
            return;
        }
        // Stops the animation before the base detach runs. The reference is kept, and the next
        // attach looks the child up again anyway.
        RetailPullDownAnimationView retailPullDownAnimationView = this.animView;
        if (retailPullDownAnimationView != null) {
            retailPullDownAnimationView.stopAnimation();
        }
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public void setVisibility(int i2) {
        Object[] objArr = {new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "98b9616c0a2aae09657bb844e369a063", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "98b9616c0a2aae09657bb844e369a063");
            return;
        }
        // Reads the old visibility before super.setVisibility replaces it, so the comparison below
        // sees the transition, e.g. VISIBLE to GONE.
        int visibility = getVisibility();
        Logger2.debugFormat("LoadingRelativeLayout", "setVisibility visibility:" + ViewStateUtils.visibilityName(i2) + ", oldVisibility:" + ViewStateUtils.visibilityName(visibility), new Object[0]);
        // Setting the same visibility again leaves the animation alone; super.setVisibility still
        // runs at the end in every case.
        if (i2 != visibility) {
            // setVisibility can run before onAttachedToWindow has cached the child, so the child
            // is looked up here when first needed.
            if (this.animView == null) {
                this.animView = (RetailPullDownAnimationView) findViewById(R.id.maicai_controls_animView);
            }
            // INVISIBLE and GONE both stop the animation, and only a change to VISIBLE starts it.
            // Example: GONE to VISIBLE reaches the else branch, calls startAnimation, and then the
            // base class shows the view.
            if (this.animView != null && i2 != View.VISIBLE) {
                if (i2 == View.INVISIBLE) {
                    this.animView.stopAnimation();
                } else if (i2 == View.GONE) {
                    this.animView.stopAnimation();
                }
            } else if (this.animView != null) {
                this.animView.startAnimation();
            }
        }
        super.setVisibility(i2);
    }
}
