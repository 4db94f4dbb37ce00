/*
 * Takes the list chosen in a PaymentListDialogFragment and passes it, with the CardCallback and
 * PaymentItem stored at creation, to CardCallback's static selectPayment. The create factory and
 * onPaymentsSelected both let an installed Robust patch run first, and skip their own bodies when
 * it does. The list arrives as a raw ArrayList, so its element type is not checked here; whatever
 * the dialog delivers, even an empty list, reaches selectPayment unchanged.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.dialogfragment.PaymentListDialogFragment;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class PaymentSelectionCallback implements PaymentListDialogFragment.OnPaymentsSelectedListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Object whose static selectPayment receives each selection; fixed for the lifetime of the
     * listener.
     */
    private final CardCallback host;
    private final PaymentItem paymentView;

    public PaymentSelectionCallback(CardCallback cardCallback, PaymentItem paymentItem) {
        this.host = cardCallback;
        this.paymentView = paymentItem;
    }

    public static PaymentListDialogFragment.OnPaymentsSelectedListener create(CardCallback cardCallback, PaymentItem paymentItem) {
        Object[] objArr = {cardCallback, paymentItem};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d59a3c7007099fd38c19518c8d960696", 4611686018427387904L)) {
            return (PaymentListDialogFragment.OnPaymentsSelectedListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d59a3c7007099fd38c19518c8d960696");
        }
        return new PaymentSelectionCallback(cardCallback, paymentItem);
    }

    @Override
    public void onPaymentsSelected(ArrayList arrayList) {
        // The selected list is the only argument offered to a patch; the stored host and payment
        // view reach a patch through this.
        Object[] objArr = {arrayList};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea870dab6c6a6b96d7489b1dbaaab877", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea870dab6c6a6b96d7489b1dbaaab877");
        } else {
            CardCallback.selectPayment(this.host, this.paymentView, arrayList);
        }
    }
}
