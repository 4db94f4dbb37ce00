/*
 * Runnable that holds an AddressFragment and, when run, passes it to the static
 * AddressFragment.reloadGeolocationOf, so that reload can be posted or scheduled wherever a
 * Runnable is accepted. Instances come from create(); create() and run() each let PatchProxy take
 * the call first.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReloadGeolocationRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.AddressFragment host;

    public ReloadGeolocationRunnable(com.meituan.android.yoda.fragment.AddressFragment host) {
        this.host = host;
    }

    public static Runnable create(com.meituan.android.yoda.fragment.AddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "649f3a8c2ef851ed08c43a6eb3f2df0e", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "649f3a8c2ef851ed08c43a6eb3f2df0e");
        }
        return new ReloadGeolocationRunnable(host);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6252a727209ebba776659a88e68b9845", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6252a727209ebba776659a88e68b9845");
            return;
        }
        // The fragment is held by a strong final reference, so it stays reachable until this
        // Runnable is released.
        com.meituan.android.yoda.fragment.AddressFragment.reloadGeolocationOf(host);
    }
}
