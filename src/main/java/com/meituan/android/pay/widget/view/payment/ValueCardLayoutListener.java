/*
 * Global layout listener that forwards each layout pass to ValueCardPaymentView's static
 * handleGlobalLayout, passing the view it was created for.
 */
package com.meituan.android.pay.widget.view.payment;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValueCardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly, so the view stays reachable while this listener is registered.
     */
    private final ValueCardPaymentView paymentView;

    public ValueCardLayoutListener(ValueCardPaymentView view) {
        this.paymentView = view;
    }


    public static ViewTreeObserver.OnGlobalLayoutListener create(ValueCardPaymentView view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "148249bad7cd1aa499a12ba20f69249c", 4611686018427387904L)) {
            return (ViewTreeObserver.OnGlobalLayoutListener) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "148249bad7cd1aa499a12ba20f69249c");
        } else {
            // A new listener is made per call, so removing it from a ViewTreeObserver needs this
            // same returned instance.
            return new ValueCardLayoutListener(view);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edcba7c3790a3a20b25c2f46cbd58e5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edcba7c3790a3a20b25c2f46cbd58e5a");
        } else {
            // Nothing here unregisters the listener, so the handler runs on every global layout
            // pass while it stays registered.
            ValueCardPaymentView.handleGlobalLayout(this.paymentView);
        }
    }

}
