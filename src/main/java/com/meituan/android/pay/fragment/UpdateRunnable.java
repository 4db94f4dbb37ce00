/*
 * Wraps a PaymentFragment in a Runnable whose run calls PaymentFragment.onUpdate. It mirrors
 * RefreshRunnable but targets a different method, so swapping the two changes which fragment
 * routine runs when the Runnable fires.
 */
package com.meituan.android.pay.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UpdateRunnable implements Runnable {
    private final PaymentFragment host;
    public static ChangeQuickRedirect quickRedirect;

    public UpdateRunnable(PaymentFragment host) {
        this.host = host;
    }

    public static Runnable create(PaymentFragment host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "81222effc48660bd4248ab67bd507c98", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "81222effc48660bd4248ab67bd507c98");
        }
        // A fresh Runnable is made per call. Removing a posted task from a Handler by identity
        // needs the same instance that was posted.
        return new UpdateRunnable(host);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "17ccae52b4ada052203ca4e8250d27a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "17ccae52b4ada052203ca4e8250d27a6");
        } else {
            PaymentFragment.onUpdate(this.host);
        }
    }
}
