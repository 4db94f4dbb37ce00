/*
 * Relays view-tree layout passes to one PaymentWidget by calling PaymentWidget.handleGlobalLayout
 * on each onGlobalLayout callback. The listener acts only once registered with a ViewTreeObserver,
 * which calls it on every layout pass until it is removed. Both create and onGlobalLayout first
 * let PatchProxy claim the call and skip their own body when it does.
 */
package com.meituan.android.pay.widget.view.payment;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    // Robust hot-patch redirect; when a patch is installed, calls are dispatched through it
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PaymentWidget widget;

    public PaymentLayoutListener(PaymentWidget paymentWidget) {
        this.widget = paymentWidget;
    }

    /**
     * Static factory; null is the PatchProxy target because no instance exists yet.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener create(PaymentWidget paymentWidget) {
        Object[] objArr = {paymentWidget};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "605a54a1fd87224329bfbe7dc09e49b3", 4611686018427387904L)) {
            return (ViewTreeObserver.OnGlobalLayoutListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "605a54a1fd87224329bfbe7dc09e49b3");
        }
        return new PaymentLayoutListener(paymentWidget);
    }

    @Override
    // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "576f1474ec9654e80d71b045b4a71ce3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "576f1474ec9654e80d71b045b4a71ce3");
            return;
        }
        // The widget is passed to a static helper, which receives it on every layout pass.
        PaymentWidget.handleGlobalLayout(this.widget);
    }
}
