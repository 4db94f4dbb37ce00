/*
 * Adapts a PaymentController into a ViewTreeObserver.OnGlobalLayoutListener, so every global
 * layout pass of the tree it is registered on calls the static
 * PaymentController.handleGlobalLayout with that controller. The static create factory builds one
 * listener per call, and both methods first offer the call to PatchProxy, skipping their own body
 * when a redirect claims it.
 */
package com.meituan.android.pay.widget.view.payment;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public static ChangeQuickRedirect quickRedirect;
    private final PaymentController controller;

    public PaymentLayoutListener2(final PaymentController controller) {
        super();
        this.controller = controller;
    }

    /**
     * Each call returns a new listener that captures controller; a claimed PatchProxy call returns
     * the dispatched result cast to the listener type instead.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener create(final PaymentController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, null, quickRedirect, true, "53c8b00290ef8e7f41bf264686c92762", 4611686018427387904L)) {
            return (ViewTreeObserver.OnGlobalLayoutListener) PatchProxy.accessDispatch(new Object[]{controller}, null, quickRedirect, true, "53c8b00290ef8e7f41bf264686c92762");
        }

        return new PaymentLayoutListener2(controller);
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "2571c2ceb882e2b579f607e4ff803294", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "2571c2ceb882e2b579f607e4ff803294");
            return;
        }

        PaymentController.handleGlobalLayout(controller);
    }
}
