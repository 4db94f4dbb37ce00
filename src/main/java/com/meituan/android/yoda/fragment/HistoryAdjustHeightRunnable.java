/*
 * Runnable that holds a HistoryAddressFragment and, when run, passes it to the static
 * HistoryAddressFragment.forwardAdjustHeight, so the fragment's height adjustment can be posted or
 * scheduled wherever a Runnable is accepted. Instances come from create(); create(), like run(),
 * checks PatchProxy first and returns the dispatched result when it reports support.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HistoryAdjustHeightRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.HistoryAddressFragment host;

    public HistoryAdjustHeightRunnable(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        this.host = host;
    }

    public static Runnable create(com.meituan.android.yoda.fragment.HistoryAddressFragment host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "dc4184cc2c8f5dc7d81993b97523d455", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "dc4184cc2c8f5dc7d81993b97523d455");
        }
        return new HistoryAdjustHeightRunnable(host);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "26aa3d615788a4bce3e8eb11654d9af5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "26aa3d615788a4bce3e8eb11654d9af5");
            return;
        }
        // The fragment is held by a strong final reference, so it stays reachable for as long as
        // this Runnable is.
        com.meituan.android.yoda.fragment.HistoryAddressFragment.forwardAdjustHeight(host);
    }
}
