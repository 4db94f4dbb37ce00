/*
 * Binds one PaymentWidget to one Agreement so that a CheckView check event reaches the widget,
 * with onChecked passing both to PaymentWidget.handleAgreementChecked. Both create and onChecked
 * first ask PatchProxy whether an installed patch takes the call, and if so they return the
 * patch's result instead.
 */
package com.meituan.android.pay.widget.view.payment;

import com.meituan.android.pay.model.bean.Agreement;
import com.meituan.android.paycommon.lib.widgets.CheckView.CheckViewTarget;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AgreementCheckListener implements CheckViewTarget {
    // Robust hot-patch redirect; when a patch is installed, calls are dispatched through it
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Agreement agreement;
    private final PaymentWidget widget;

    public AgreementCheckListener(PaymentWidget paymentWidget, Agreement agreement) {
        this.widget = paymentWidget;
        this.agreement = agreement;
    }

    /**
     * Static factory returning the interface type; it passes null as the PatchProxy target because
     * no instance exists yet, and casts any patched result to CheckViewTarget.
     */
    public static CheckViewTarget create(PaymentWidget paymentWidget, Agreement agreement) {
        Object[] objArr = {paymentWidget, agreement};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0714532e20b4795eeb31421f954a4f8f", 4611686018427387904L)) {
            return (CheckViewTarget) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0714532e20b4795eeb31421f954a4f8f");
        }
        return new AgreementCheckListener(paymentWidget, agreement);
    }

    @Override // com.meituan.android.paycommon.lib.widgets.CheckView.CheckViewTarget
    public void onChecked() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a889bc14ffddb27aee9adb104c80c530", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a889bc14ffddb27aee9adb104c80c530");
            return;
        }
        // Both fields are final and set only in the constructor, so this always forwards the pair
        // bound at creation, with no null check.
        PaymentWidget.handleAgreementChecked(this.widget, this.agreement);
    }
}
