/*
 * Implements CheckView's own check-change interface rather than CompoundButton's. Each change is
 * forwarded to PaymentFragment.onPointLabelCheckChanged with the button and its new state, plus
 * the fragment, a PointLabel and a PaymentItem fixed at creation. Holding both the label and the
 * item lets the fragment tie the toggle to one label on one payment item.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.android.pay.model.bean.PointLabel;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paycommon.lib.widgets.CheckView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PointLabelCheckListener implements CheckView.OnCheckChangeListener {
    private final PaymentFragment host;
    private final PointLabel label;
    private final PaymentItem paymentView;
    public static ChangeQuickRedirect quickRedirect;

    public PointLabelCheckListener(PaymentFragment host, PointLabel label, PaymentItem paymentView) {
        this.host = host;
        this.label = label;
        this.paymentView = paymentView;
    }

    public static CheckView.OnCheckChangeListener create(PaymentFragment host, PointLabel label, PaymentItem paymentView) {
        Object[] objArr = {host, label, paymentView};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3bb6897b9a25fd2b3af5a5e52c411774", 4611686018427387904L)) {
            return (CheckView.OnCheckChangeListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3bb6897b9a25fd2b3af5a5e52c411774");
        }
        return new PointLabelCheckListener(host, label, paymentView);
    }

    @Override // com.meituan.android.paycommon.lib.widgets.CheckView.OnCheckChangeListener
    public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
        // true is boxed as Byte 1 and false as Byte 0 for the PatchProxy array; the local call
        // below receives the plain boolean.
        Object[] objArr = {buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2effb363759b748f6ecbc063cd8fcb6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2effb363759b748f6ecbc063cd8fcb6b");
        } else {
            // The argument order is host, label, item, button, state, and it must stay in step
            // with the parameters of onPointLabelCheckChanged.
            PaymentFragment.onPointLabelCheckChanged(this.host, this.label, this.paymentView, buttonView, isChecked);
        }
    }
}
