/*
 * Forwards a platform CompoundButton checked change to CardFragment's static
 * onPaymentCheckedChanged, together with the fragment and the PaymentItem bound at creation.
 * Unlike the CheckView-based listener, it uses the standard CompoundButton interface and carries
 * no label. Each method first lets PatchProxy dispatch to a hot patch, and falls back to its own
 * body only when no patch applies.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final CardFragment host;
    private final PaymentItem paymentView;

    public CheckedChangeListener(CardFragment cardFragment, PaymentItem paymentItem) {
        this.host = cardFragment;
        this.paymentView = paymentItem;
    }

    /**
     * Static factory that returns the interface type, so a patch may return a different listener.
     * The arguments are packed in parameter order for the patch.
     */
    public static CompoundButton.OnCheckedChangeListener create(CardFragment cardFragment, PaymentItem paymentItem) {
        Object[] objArr = {cardFragment, paymentItem};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "dfc817778e85e18ab3cba17267833e15", 4611686018427387904L)) {
            return (CompoundButton.OnCheckedChangeListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "dfc817778e85e18ab3cba17267833e15");
        }
        return new CheckedChangeListener(cardFragment, paymentItem);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // A patch sees the new state as a Byte, 1 for checked and 0 for unchecked, because the
        // argument array holds only objects.
        Object[] objArr = {compoundButton, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ba5df327f2caa56c9b1888695051c994", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ba5df327f2caa56c9b1888695051c994");
            return;
        }
        CardFragment.onPaymentCheckedChanged(this.host, this.paymentView, compoundButton, z);
    }
}
