/*
 * Forwards a click to CardFragment.onPaymentDelegateClick, with the CardFragment given to create
 * and the clicked view. Unlike the other listeners here, it targets CardFragment rather than
 * PaymentFragment. It keeps the same PatchProxy check before the local body.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentDelegateClickListener implements View.OnClickListener {
    /**
     * The target of the click; a null here is not rejected and reaches onPaymentDelegateClick as
     * is.
     */
    private final CardFragment helper;
    public static ChangeQuickRedirect quickRedirect;

    public PaymentDelegateClickListener(CardFragment helper) {
        this.helper = helper;
    }

    public static View.OnClickListener create(CardFragment helper) {
        Object[] objArr = {helper};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7b07abded745198002e0ff21243ff13c", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7b07abded745198002e0ff21243ff13c");
        }
        return new PaymentDelegateClickListener(helper);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2f29d5a3d1b7adc8ba6a16f0a923830c", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2f29d5a3d1b7adc8ba6a16f0a923830c");
        } else {
            CardFragment.onPaymentDelegateClick(this.helper, v);
        }
    }
}
