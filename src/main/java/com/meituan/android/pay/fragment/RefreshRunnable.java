/*
 * Wraps a PaymentFragment in a Runnable whose run calls PaymentFragment.onRefresh, so the refresh
 * can be posted or delayed and run later. The fragment reference is fixed at creation, and no
 * other state is kept.
 */
package com.meituan.android.pay.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshRunnable implements Runnable {
    private final PaymentFragment host;
    public static ChangeQuickRedirect quickRedirect;

    public RefreshRunnable(PaymentFragment host) {
        this.host = host;
    }

    public static Runnable create(PaymentFragment host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f22d011bf6e9af160b8cfd612b4a6e41", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f22d011bf6e9af160b8cfd612b4a6e41");
        }
        return new RefreshRunnable(host);
    }

    @Override // java.lang.Runnable
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // With a redirect in place, onRefresh is not called from here and the dispatched code
        // takes over completely.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a353cc8742904e99d0264be1308a78cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a353cc8742904e99d0264be1308a78cf");
        } else {
            PaymentFragment.onRefresh(this.host);
        }
    }
}
