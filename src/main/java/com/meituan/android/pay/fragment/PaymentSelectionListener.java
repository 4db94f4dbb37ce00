/*
 * Hands the payments picked in a PaymentListDialogFragment to RuleDetailClickListener's static
 * selectPayment, together with the RuleDetailClickListener and PaymentItem bound at construction.
 * It has the same shape as the CardCallback-based selection listener and differs only in which
 * object receives the result. Both methods ask PatchProxy first so a hot patch can take over. The
 * fallback forwards the list untouched, empty or not, without checking its element type.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.dialogfragment.PaymentListDialogFragment;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class PaymentSelectionListener implements PaymentListDialogFragment.OnPaymentsSelectedListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Receives the forwarded selection; the static selectPayment takes it as its first argument.
     */
    private final RuleDetailClickListener host;
    private final PaymentItem paymentView;

    public PaymentSelectionListener(RuleDetailClickListener ruleDetailClickListener, PaymentItem paymentItem) {
        this.host = ruleDetailClickListener;
        this.paymentView = paymentItem;
    }

    /**
     * Static factory that returns the interface type, so a patch may return another listener. The
     * arguments are packed in parameter order for the patch.
     */
    public static PaymentListDialogFragment.OnPaymentsSelectedListener create(RuleDetailClickListener ruleDetailClickListener, PaymentItem paymentItem) {
        Object[] objArr = {ruleDetailClickListener, paymentItem};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e1b901a91bb587e66ab71fad9f509d9d", 4611686018427387904L)) {
            return (PaymentListDialogFragment.OnPaymentsSelectedListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e1b901a91bb587e66ab71fad9f509d9d");
        }
        return new PaymentSelectionListener(ruleDetailClickListener, paymentItem);
    }

    @Override
    public void onPaymentsSelected(ArrayList arrayList) {
        Object[] objArr = {arrayList};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4eb1e156954e90993f4bc9ca46147f18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4eb1e156954e90993f4bc9ca46147f18");
        } else {
            RuleDetailClickListener.selectPayment(this.host, this.paymentView, arrayList);
        }
    }
}
