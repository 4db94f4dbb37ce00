/*
 * Relays a CheckView checked-state change to CardFragment's static onPointLabelCheckedChanged,
 * along with the fragment, the PointLabel and the PaymentItem fixed when the listener was made.
 * The create factory and the callback each give an installed Robust patch the first chance to
 * handle the call; the forward runs only when none applies. The three references are final, so one
 * listener stays tied to one label and one payment row.
 */
package com.meituan.android.pay.fragment;

import android.widget.CompoundButton;

import com.meituan.android.pay.model.bean.PointLabel;
import com.meituan.android.pay.widget.view.payment.PaymentItem;
import com.meituan.android.paycommon.lib.widgets.CheckView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckViewListener implements CheckView.OnCheckedChangeListener {
    // Robust hot-patch hook; when set, calls are dispatched to the patch
    public static ChangeQuickRedirect patchRedirect;
    private final CardFragment host;
    private final PointLabel label;
    private final PaymentItem paymentView;

    public CheckViewListener(CardFragment cardFragment, PointLabel pointLabel, PaymentItem paymentItem) {
        this.host = cardFragment;
        this.label = pointLabel;
        this.paymentView = paymentItem;
    }

    public static CheckView.OnCheckedChangeListener create(CardFragment cardFragment, PointLabel pointLabel, PaymentItem paymentItem) {
        Object[] objArr = {cardFragment, pointLabel, paymentItem};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "cc1bb2b3e5b9d735393f25786f48342e", 4611686018427387904L)) {
            return (CheckView.OnCheckedChangeListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "cc1bb2b3e5b9d735393f25786f48342e");
        }
        return new CheckViewListener(cardFragment, pointLabel, paymentItem);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The boolean is boxed as a Byte so it fits the Object array a patch receives: checked
        // true goes in as 1 and false as 0.
        Object[] objArr = {compoundButton, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6638f301f05d9bc47c9f4d6490263fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6638f301f05d9bc47c9f4d6490263fa");
            // Returning here stops the normal forward from running after the patch has already
            // handled the change.
            return;
        }
        CardFragment.onPointLabelCheckedChanged(this.host, this.label, this.paymentView, compoundButton, z);
    }
}
