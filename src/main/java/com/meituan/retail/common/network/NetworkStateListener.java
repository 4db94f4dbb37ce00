/*
 * Holds one shared instance, created when the class loads, which NetworkBootstrap registers with
 * NVLinkStateNotifier, and each callback to a forwards its boolean to NetworkBootstrap.setDebug.
 */
package com.meituan.retail.common.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkStateListener implements com.dianping.nvnetwork.NVLinkStateNotifier.a {
    public static ChangeQuickRedirect patchRedirect;
    private static final NetworkStateListener INSTANCE;

    public static com.dianping.nvnetwork.NVLinkStateNotifier.a getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(final boolean isOpen) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "90ff792c7cc88d0c222a9206ce0186fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "90ff792c7cc88d0c222a9206ce0186fc");
            return;
        }
        // The flag passes through as is, but when PatchProxy has a redirect, the early return
        // above means setDebug is not reached.
        NetworkBootstrap.setDebug(isOpen);
    }

    static {
        INSTANCE = new NetworkStateListener();
    }
}
