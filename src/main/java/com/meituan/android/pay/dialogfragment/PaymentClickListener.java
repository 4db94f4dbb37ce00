/*
 * Binds one MTPayment to a PayDialogFragment, so that a click on a view hands the fragment, that
 * payment and the clicked view to PayDialogFragment.onPaymentClick. Each listener is fixed to the
 * payment given to create or the constructor, so a list of payment views needs one listener per
 * entry. As in the sibling listeners, create and onClick defer to PatchProxy.accessDispatch when
 * PatchProxy.isSupport accepts the shared quickRedirect.
 */
package com.meituan.android.pay.dialogfragment;

import android.view.View;

import com.meituan.android.pay.model.bean.payment.MTPayment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;

    private final PayDialogFragment owner;
    /**
     * Final, so every click from this listener reports the same payment it was created with.
     */
    private final MTPayment payment;

    public PaymentClickListener(PayDialogFragment owner, MTPayment payment) {
        this.owner = owner;
        this.payment = payment;
    }

    /**
     * create PaymentClickListener.
     */
    public static View.OnClickListener create(PayDialogFragment payer, MTPayment payment) {
        Object[] objArr = {payer, payment};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "be06c675fe412d527f031aa50a5a7026", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "be06c675fe412d527f031aa50a5a7026");
        }
        return new PaymentClickListener(payer, payment);
    }

    @Override
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b8dea5bfac93471c8e2ce1fbe5cc188", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b8dea5bfac93471c8e2ce1fbe5cc188");
        } else {
            PayDialogFragment.onPaymentClick(this.owner, this.payment, v);
        }
    }
}
