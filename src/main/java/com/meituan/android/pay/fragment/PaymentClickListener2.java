/*
 * Binds a Payment to a clickable view and, on each click, calls CardFragment's static
 * onPaymentClick with the fragment, that Payment and the view. The create factory and onClick each
 * give PatchProxy the chance to run a hot patch first. The Payment is captured when the listener
 * is built, so rows showing different payments each need their own instance, and the handler gets
 * the same Payment object on every click.
 */
package com.meituan.android.pay.fragment;

import android.view.View;

import com.meituan.android.pay.model.bean.Payment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PaymentClickListener2 implements View.OnClickListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final CardFragment host;
    private final Payment payment;

    public PaymentClickListener2(CardFragment cardFragment, Payment payment2) {
        this.host = cardFragment;
        this.payment = payment2;
    }

    public static View.OnClickListener create(CardFragment cardFragment, Payment payment2) {
        Object[] objArr = {cardFragment, payment2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f36d2cdeb7033a9c693a97c16cb7dc02", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f36d2cdeb7033a9c693a97c16cb7dc02");
        }
        return new PaymentClickListener2(cardFragment, payment2);
    }

    @Override
    public void onClick(View view) {
        // Only the view is handed to a patch as an argument; the stored Payment reaches a patch
        // through this.
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a291e158d32f72a76667b0d29313e1da", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a291e158d32f72a76667b0d29313e1da");
        } else {
            CardFragment.onPaymentClick(this.host, this.payment, view);
        }
    }
}
