/*
 * Connects a CompoundButton's checked-state change to PaymentFragment.onPaymentItemCheckedChanged.
 * Alongside the button and its new state, it passes the PaymentItem captured at creation, so the
 * fragment knows which payment item the button belongs to. create builds it and onCheckedChanged
 * forwards, with PatchProxy consulted first each time.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final PaymentFragment host;
    /**
     * Separate from buttonView: buttonView is the widget that changed, while this is the item
     * fixed at creation.
     */
    private final PaymentItem paymentView;
    public static ChangeQuickRedirect quickRedirect;

    public PaymentCheckedListener(PaymentFragment host, PaymentItem paymentView) {
        this.host = host;
        this.paymentView = paymentView;
    }

    public static CompoundButton.OnCheckedChangeListener create(PaymentFragment host, PaymentItem paymentView) {
        Object[] objArr = {host, paymentView};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "aa166fc6005dd139d300f3436baa57d2", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "aa166fc6005dd139d300f3436baa57d2");
        }
        return new PaymentCheckedListener(host, paymentView);
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The array order follows the method's parameters: the button first, then the flag as a
        // Byte, 1 for checked and 0 for unchecked.
        Object[] objArr = {buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "796497cc657befba496d238b85faa6a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "796497cc657befba496d238b85faa6a7");
        } else {
            PaymentFragment.onPaymentItemCheckedChanged(this.host, this.paymentView, buttonView, isChecked);
        }
    }
}
