/*
 * Configures the network stack at startup. init first builds the call factory. It then passes the
 * application to mtguard and to NVNetworkConfig, together with env, channel and the
 * AppInfoProvider instance, and registers NetworkStateListener with NVLinkStateNotifier. It also
 * adds a ForegroundTracker listener that passes false to NVNetworkConfig.c on foreground and true
 * on background. Each init call adds one more such listener.
 */
package com.meituan.retail.common.network;

import com.meituan.retail.common.lifecycle.AppContext;
import com.meituan.retail.common.lifecycle.ForegroundListener;
import com.meituan.retail.common.lifecycle.ForegroundTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkBootstrap {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * env and channel are forwarded unchanged to NVNetworkConfig.a, and the application is read
     * from AppContext twice.
     */
    public static void init(int env, String channel) {
        if (PatchProxy.isSupport(new Object[]{new Integer(env), channel}, null, patchRedirect, true, "002adf91408ea7042294067f9a901672", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(env), channel}, null, patchRedirect, true, "002adf91408ea7042294067f9a901672");
            return;
        }
        // The call factory is built before any NVNetworkConfig call, using the same isEnabled flag
        // that gates the two extra calls below.
        CallFactoryProvider.initCallFactory(AppContext.isEnabled());

        com.meituan.android.common.mtguard.a.a(AppContext.getApplication());
        com.dianping.nvnetwork.NVNetworkConfig.b(true);
        // Only when AppContext.isEnabled() is true are NVNetworkConfig.a(true) and a(3) applied
        // before the main NVNetworkConfig.a setup call.
        if (AppContext.isEnabled()) {
            com.dianping.nvnetwork.NVNetworkConfig.a(true);
            com.dianping.nvnetwork.NVNetworkConfig.a(3);
        }
        com.dianping.nvnetwork.NVNetworkConfig.a(AppContext.getApplication(), env, 0, channel, AppInfoProvider.getInstance());
        com.dianping.nvnetwork.NVLinkStateNotifier.ac().a(NetworkStateListener.getInstance());

        ForegroundTracker.getInstance().addListener(new ForegroundListener() {
            @Override
            public void onForeground() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "daa750829dd98c0f62acc0e5c336e56c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "daa750829dd98c0f62acc0e5c336e56c");
                } else {
                    com.dianping.nvnetwork.NVNetworkConfig.c(false);
                }
            }

            @Override
            public void onBackground() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "498472a12cd3ca8670db6160604743cc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "498472a12cd3ca8670db6160604743cc");
                } else {
                    com.dianping.nvnetwork.NVNetworkConfig.c(true);
                }
            }
        });
    }

    public static void setDebug(final boolean debug) {
        if (PatchProxy.isSupport(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "40bbf5fa9aa8a11fc0e59d8734e57e36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(debug ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "40bbf5fa9aa8a11fc0e59d8734e57e36");
            return;
        }
    }
}
