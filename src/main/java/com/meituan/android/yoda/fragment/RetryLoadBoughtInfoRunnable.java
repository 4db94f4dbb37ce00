/*
 * Runnable that holds a HistoryAddressFragment and, when run, passes it to the static
 * HistoryAddressFragment.retryLoadBoughtInfo, so that retry can be posted or scheduled wherever a
 * Runnable is accepted. Instances come from create(); create() and run() each check PatchProxy
 * first and skip their own body when it reports support.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryLoadBoughtInfoRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.HistoryAddressFragment host;

    public RetryLoadBoughtInfoRunnable(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        this.host = host;
    }

    public static Runnable create(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "00a4d6c724f3a235199a77f65a2cdc68", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "00a4d6c724f3a235199a77f65a2cdc68");
        }
        return new RetryLoadBoughtInfoRunnable(host);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b5183fd4fac2bc400d61a3c47141de3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b5183fd4fac2bc400d61a3c47141de3d");
            return;
        }
        // Runs only when PatchProxy did not take the call; the fragment is held by a strong final
        // reference until this Runnable is released.
        com.meituan.android.yoda.fragment.HistoryAddressFragment.retryLoadBoughtInfo(host);
    }
}
