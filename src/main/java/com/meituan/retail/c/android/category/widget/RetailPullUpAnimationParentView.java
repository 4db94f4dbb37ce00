/*
 * A ViewAnimator that shows one inflated child at a time by index: 0 for loading, 1 for empty and
 * 2 for error. After XML inflation it finds the pull-up animation view and the error view by id,
 * and listens for clicks on the error view. A click with a callback registered switches back to
 * the loading child and asks the callback to retry. Detaching from the window stops the pull-up
 * animation. Most methods first ask PatchProxy and delegate to accessDispatch when a patch is
 * present.
 */
package com.meituan.retail.c.android.category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewAnimator;

import com.meituan.retail.c.android.category.R;
import com.meituan.retail.android.widget.RetailPullUpAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailPullUpAnimationParentView extends ViewAnimator implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * While null, clicks on the error view do nothing and the displayed child stays unchanged.
     */
    private RetryCallback callBack;
    private View errorView;
    private RetailPullUpAnimationView pullUpView;

    public interface RetryCallback {
        void onRetry();
    }

    public RetailPullUpAnimationParentView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "eb3633b65d71db889e1f5b31dd25b677", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "eb3633b65d71db889e1f5b31dd25b677", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public RetailPullUpAnimationParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirect, false, "5755185a5a417310a2454c1fc3680a4c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirect, false, "5755185a5a417310a2454c1fc3680a4c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "bf21306a641233f01589a85b845e8f2f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "bf21306a641233f01589a85b845e8f2f", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // Runs only when the view is inflated from XML. Both ids must resolve: errorView is
        // dereferenced right away, while pullUpView is null-checked before later use.
        this.pullUpView = (RetailPullUpAnimationView) findViewById(R.id.rpuav_view_container);
        this.errorView = findViewById(R.id.l_loading_up_module_on_error);
        this.errorView.setOnClickListener(this);
    }

    private void stopPullUpAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "bfec249ea24df5d36f9fe686cef4e06a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "bfec249ea24df5d36f9fe686cef4e06a", new Class[0], Void.TYPE);
        } else if (this.pullUpView != null) {
            this.pullUpView.stopAnimation();
        }
    }

    /**
     * setDisplayedChild wraps indices that are out of range, so the show methods assume at least
     * three children; with only two, showError's index 2 wraps to child 0.
     */
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "775bdf44845002741f32144a90b8ee7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "775bdf44845002741f32144a90b8ee7d", new Class[0], Void.TYPE);
        } else {
            setDisplayedChild(0);
        }
    }

    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "fecaee2b709df5cf7aead7b9494975f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "fecaee2b709df5cf7aead7b9494975f6", new Class[0], Void.TYPE);
        } else {
            setDisplayedChild(1);
        }
    }

    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "4f48ce4cf1db41656b4399ca6d93fb5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "4f48ce4cf1db41656b4399ca6d93fb5a", new Class[0], Void.TYPE);
        } else {
            setDisplayedChild(2);
        }
    }

    /**
     * True only while child 0 is displayed, including right after a retry click until another show
     * method runs.
     */
    public boolean isLoading() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3d3569a660b0b4cc72b3ed1b06eacd10", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3d3569a660b0b4cc72b3ed1b06eacd10", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (getDisplayedChild() == 0) {
            return true;
        }
        return false;
    }

    private void noop() {
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "d13f5e191981e577c805532ac657d851", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "d13f5e191981e577c805532ac657d851", new Class[]{View.class}, Void.TYPE);
        } else if (this.callBack != null) {
            // Switching to loading before onRetry lets a callback that calls showError
            // synchronously still end on the error child, since its switch comes last.
            showLoading();
            this.callBack.onRetry();
        }
    }

    /**
     * Has no PatchProxy check; passing null turns off retry on click.
     */
    public void setCallBack(RetryCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "a66f75ba2ca14a36073ed9b0069d0c37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "a66f75ba2ca14a36073ed9b0069d0c37", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Ends the pull-up animation once the view is off the window; this is skipped when
        // pullUpView was never found.
        stopPullUpAnimation();
    }
}
