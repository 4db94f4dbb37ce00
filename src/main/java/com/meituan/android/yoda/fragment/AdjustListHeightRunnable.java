/*
 * Wraps an AddressFragment in a Runnable whose run() passes that fragment to the static
 * AddressFragment.adjustListHeightOf, so the list-height adjustment can be handed to any API that
 * takes a Runnable. Instances come from create(), and both create() and run() first offer the call
 * to PatchProxy and skip their own body when it reports support.
 */
package com.meituan.android.yoda.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdjustListHeightRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    private final com.meituan.android.yoda.fragment.AddressFragment host;

    public AdjustListHeightRunnable(com.meituan.android.yoda.fragment.AddressFragment host) {
        this.host = host;
    }

    public static Runnable create(com.meituan.android.yoda.fragment.AddressFragment host) {
        // When PatchProxy.isSupport returns true, the object from accessDispatch is returned
        // instead of a new instance.
        if (PatchProxy.isSupport(new Object[]{host}, null, patchRedirect, true, "b7b7638f613ae7ac2c4ead9c9e4c6b09", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{host}, null, patchRedirect, true, "b7b7638f613ae7ac2c4ead9c9e4c6b09");
        }
        return new AdjustListHeightRunnable(host);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8d4584e1c26d97d04eafba7ef3487a9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8d4584e1c26d97d04eafba7ef3487a9e");
            return;
        }
        com.meituan.android.yoda.fragment.AddressFragment.adjustListHeightOf(host);
    }
}
