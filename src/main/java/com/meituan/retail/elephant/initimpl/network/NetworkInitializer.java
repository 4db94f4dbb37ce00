/*
 * Init task named "network" that builds a NetworkConfig, stores it in NetworkConfigHolder and
 * starts Networks with it. The debug flag given at construction decides two things. It sets
 * whether RetrofitFactory interceptors are enabled. It also picks the call factory for Networks:
 * CallFactoryProvider's in debug, the hub's otherwise.
 */
package com.meituan.retail.elephant.initimpl.network;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.android.network.NetworkConfigHolder;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.common.android.network.networks.RetrofitFactory;
import com.meituan.retail.common.network.CallFactoryProvider;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkInitializer extends InitTask {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in the constructor and read by initialize. It stays false if a patch handles
     * the constructor, because the assignment is then skipped.
     */
    private boolean debugMode;

    public NetworkInitializer(boolean debug) {
        // The boolean is boxed as a Byte holding 1 or 0 to fit the Object[] argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(debug ? (byte) 1 : 0)}, this, patchRedirect, false, "5635d75c607f4a2220ee8bcd4ba7989b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(debug ? (byte) 1 : 0)}, this, patchRedirect, false, "5635d75c607f4a2220ee8bcd4ba7989b");
            return;
        }
        this.debugMode = debug;
    }

    @Override
    public String getName() {
        return "network";
    }

    @Override
    public void initialize(@NonNull Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, patchRedirect, false, "5b00ff9e20942a1db38a4a3020c5870a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, patchRedirect, false, "5b00ff9e20942a1db38a4a3020c5870a");
            return;
        }
        RetrofitFactory.setInterceptorsEnabled(this.debugMode);
        NetworkConfig config = new NetworkConfig();
        // The same instance goes to the holder and to Networks.init, so both read one set of
        // getters.
        NetworkConfigHolder.setConfig(config);
        Networks.init(app, config, this.debugMode ? CallFactoryProvider.getCallFactory() : InitDelegateHub.getInstance().getCallFactory());
    }
}
