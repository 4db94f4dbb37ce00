/*
 * Wraps a PaymentFragment and a PayDialogFragment into a Runnable that, when run, calls
 * PaymentFragment.onDialogUpdate with that pair. Both references are fixed at creation, so a run
 * that happens after the dialog is dismissed still hands over the same dialog object.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.dialogfragment.PayDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogUpdateRunnable implements Runnable {
    private final PaymentFragment host;
    /**
     * A strong reference held until this Runnable is dropped, which keeps the dialog object
     * reachable while the Runnable is pending.
     */
    private final PayDialogFragment dialog;
    public static ChangeQuickRedirect quickRedirect;

    public DialogUpdateRunnable(PaymentFragment host, PayDialogFragment dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    public static Runnable create(PaymentFragment host, PayDialogFragment dialog) {
        Object[] objArr = {host, dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "06f12868f8d20a08b647847f47da0bfa", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "06f12868f8d20a08b647847f47da0bfa");
        }
        return new DialogUpdateRunnable(host, dialog);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "98c7552e184657b84cec23a5a9b2ed9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "98c7552e184657b84cec23a5a9b2ed9d");
        } else {
            PaymentFragment.onDialogUpdate(this.host, this.dialog);
        }
    }
}
