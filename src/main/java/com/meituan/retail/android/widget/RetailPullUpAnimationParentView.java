/*
 * Switches a pull-up loading footer between a loading state and an error state, using ViewAnimator
 * with child index 0 as loading and index 1 as error. onFinishInflate looks up the spinning
 * RetailPullUpAnimationView and the error view, and makes this view the error view's click
 * listener. When a RetryCallback is set, a click on the error view switches back to loading before
 * calling onRetry. Detaching from the window cancels the spinner's pending redraw.
 */
package com.meituan.retail.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import com.meituan.retail.c.android.controls.ControlsResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailPullUpAnimationParentView extends ViewAnimator implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Found by id in onFinishInflate; it stays null when this view is created in code, which is
     * why stopLoadingAnimation checks it.
     */
    private RetailPullUpAnimationView animationView;
    private View errorView;
    /**
     * Set through setCallBack; while it is null, clicks on the error view do nothing and the error
     * state stays shown.
     */
    private RetryCallback callBack;

    public interface RetryCallback {
        void onRetry();
    }

    public RetailPullUpAnimationParentView(Context context) {
        super(context);
        Object[] objArr = new Object[]{context};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        // Same guard as every method here except setCallBack: when PatchProxy.isSupport finds a
        // redirect on changeQuickRedirect, the call goes to accessDispatch instead of the body.
        // These constructors have nothing after the guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9afcf000272a351d68445e03a8548b74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9afcf000272a351d68445e03a8548b74");
        }
    }

    public RetailPullUpAnimationParentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = new Object[]{context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b9c1351b76ec504cb704fa1847ad92e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b9c1351b76ec504cb704fa1847ad92e");
        }
    }

    @Override
    public void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "46d5cec3956aae99e433d385262db84a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "46d5cec3956aae99e433d385262db84a");
            return;
        }
        super.onFinishInflate();
        // The view with this id must be a RetailPullUpAnimationView, or the cast throws
        // ClassCastException.
        this.animationView = (RetailPullUpAnimationView) findViewById(ControlsResources.ControlsIds.rpuav_view_container);
        this.errorView = findViewById(ControlsResources.ControlsIds.l_loading_up_module_on_error);
        // Registering this view as the listener sends error-view clicks to onClick below. The
        // error view must exist in the inflated layout, because it is used here without a null
        // check.
        this.errorView.setOnClickListener(this);
    }

    private void stopLoadingAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57ac1dea397d03bf775e596bd621ce45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57ac1dea397d03bf775e596bd621ce45");
        } else if (this.animationView != null) {
            this.animationView.stopAnimation();
        }
    }

    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b5bc87db326eea1d0c82982b492a8ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b5bc87db326eea1d0c82982b492a8ae");
        } else {
            // Child index 0 is the loading state, and isLoading tests the same index, so the two
            // must be kept in step if the child order changes.
            setDisplayedChild(0);
        }
    }

    public void showError() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "529ac3a21bcff59c59ef55d369a86835", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "529ac3a21bcff59c59ef55d369a86835");
        } else {
            // Only swaps the displayed child; the spinner is not stopped here.
            setDisplayedChild(1);
        }
    }

    public boolean isLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "84fde2b36ce5e452e58fadad7cec4f6e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "84fde2b36ce5e452e58fadad7cec4f6e")).booleanValue();
        }
        // True exactly when child 0 is showing. ViewAnimator starts on child 0, so this reads true
        // before showError is ever called.
        if (getDisplayedChild() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        Object[] objArr = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4241b56bf2ccc853723cd1070abef916", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4241b56bf2ccc853723cd1070abef916");
        } else if (this.callBack != null) {
            // Loading is shown before onRetry, so a callback that fails at once and calls
            // showError ends on the error state instead of being overwritten.
            showLoading();
            this.callBack.onRetry();
        }
    }

    /**
     * Replaces any earlier callback; passing null turns retry clicks off.
     */
    public void setCallBack(RetryCallback retryCallback) {
        this.callBack = retryCallback;
    }

    @Override
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RetailPullUpAnimationParentView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20e3d9fe5e81fdbfdbb7234b2efa7318", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20e3d9fe5e81fdbfdbb7234b2efa7318");
            return;
        }
        // Calls super first, then cancels the spinner's pending redraw tick through
        // stopLoadingAnimation.
        super.onDetachedFromWindow();
        stopLoadingAnimation();
    }
}
