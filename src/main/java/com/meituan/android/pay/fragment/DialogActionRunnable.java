/*
 * Packages a PaymentFragment and a PayDialogFragment into a Runnable whose run calls
 * PaymentFragment.onDialogAction with both. The thread and moment of run depend on where the
 * Runnable is posted or called. run adds nothing beyond the PatchProxy check and the forward.
 */
package com.meituan.android.pay.fragment;

import com.meituan.android.pay.dialogfragment.PayDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogActionRunnable implements Runnable {
    private final PaymentFragment host;
    private final PayDialogFragment dialog;
    public static ChangeQuickRedirect quickRedirect;

    public DialogActionRunnable(PaymentFragment host, PayDialogFragment dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    public static Runnable create(PaymentFragment host, PayDialogFragment dialog) {
        Object[] objArr = {host, dialog};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a7dca8db1fb01eb976718d9976f7ad7a", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a7dca8db1fb01eb976718d9976f7ad7a");
        }
        return new DialogActionRunnable(host, dialog);
    }

    @Override // java.lang.Runnable
    public void run() {
        // run takes no arguments, so an empty array is handed to PatchProxy.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "feae6c8838f6157827039737cac97604", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "feae6c8838f6157827039737cac97604");
        } else {
            PaymentFragment.onDialogAction(this.host, this.dialog);
        }
    }
}
