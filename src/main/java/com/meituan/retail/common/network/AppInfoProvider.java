/*
 * Supplies the device UUID from DeviceIdManager through one shared instance created when the class
 * loads, and NetworkBootstrap hands that instance to NVNetworkConfig.a during init.
 */
package com.meituan.retail.common.network;

import com.meituan.retail.common.DeviceIdManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppInfoProvider implements com.dianping.nvnetwork.NVNetworkConfig.a {
    public static ChangeQuickRedirect patchRedirect;
    private static final AppInfoProvider INSTANCE;

    public static com.dianping.nvnetwork.NVNetworkConfig.a getInstance() {
        return INSTANCE;
    }

    @Override
    public String a() {
        // When PatchProxy reports a redirect for this method, the dispatched result is returned
        // and the UUID lookup below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "27c549a0ff792cb8a71f40ff2554fbf7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "27c549a0ff792cb8a71f40ff2554fbf7");
        } else {
            return DeviceIdManager.obtainUuid();
        }
    }

    static {
        INSTANCE = new AppInfoProvider();
    }
}
