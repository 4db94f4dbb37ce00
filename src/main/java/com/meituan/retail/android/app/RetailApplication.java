/*
 * Application entry point built on PandoraApplication. onCreate records the static instance and
 * sets up AppDelegate and storage, then runs initDependencies only when LaunchPrivacyPolicyHelper
 * reports the install is not new. initDependencies relies on that static instance and on a static
 * initialized flag, so its work happens once per process. createBootstrap and createLogListener
 * supply the AppInitTask and AppInitializer the base class asks for.
 */
package com.meituan.retail.android.app;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.c.android.account.LaunchPrivacyPolicyHelper;
import com.meituan.retail.c.android.init.RetailInitConfig;
import com.meituan.retail.common.android.pandora.CreatorLogListener;
import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.retail.common.android.pandora.PandoraBootstrap;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.elephant.initimpl.app.AppConfig;
import com.meituan.retail.elephant.initimpl.app.AppInfo;
import com.meituan.retail.elephant.initimpl.statistics.StorageInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

public class RetailApplication extends PandoraApplication {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by the first initDependencies call; later calls see true and return without doing
     * anything.
     */
    private static boolean initialized = false;
    private static RetailApplication instance;

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e5e9e9d4476fbc4afbe8c6ac9594fb1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e5e9e9d4476fbc4afbe8c6ac9594fb1e");
            return;
        }
        // instance must be assigned before anything below, since StorageInit and initDependencies
        // both read the static field rather than this.
        instance = this;
        // make sure this is first init
        AppDelegate.init(this, new AppInfo(), new AppConfig());

        // super.onCreate runs only after AppDelegate.init, keeping AppDelegate's setup ahead of
        // the base class startup.
        super.onCreate();

        new StorageInit(true).initialize(instance);

        // 如果是新安装则不进行各种初始化
        if (!isNewInstalled2()) {
            // On a new install this is skipped; initDependencies is public and static, so it can
            // run later, and the flag still limits it to one pass.
            initDependencies();
        }
    }

    /**
     * first install or a update install result
     */
    public boolean isNewInstalled2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "581f7d0308e4045f6da2c9f33da04956", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "581f7d0308e4045f6da2c9f33da04956");
        } else {
            LaunchPrivacyPolicyHelper launchPrivacyPolicyHelper = new LaunchPrivacyPolicyHelper(this);
            return launchPrivacyPolicyHelper.isNewInstalled();
        }
    }

    /** Cart: the running application. */
    public static RetailApplication getInstance() {
        return instance;
    }

    public static void initDependencies() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "486c5c9fe188eb78ca011a6a1da7e9f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "486c5c9fe188eb78ca011a6a1da7e9f8");
            return;
        }
        if (!initialized) {
            initialized = true;

            // Logging is on only in the dev environment, and the second metrics flag is its
            // inverse; a dev build, for example, gets logging on and that flag false.
            Logger2.setEnabled(RetailInitConfig.isDevEnv());
            LaunchMonitor.setMetricsFlags(false, !RetailInitConfig.isDevEnv());

            // ServiceLoader2 is set up with this application and ErrorReporter's instance before
            // instance.initialize runs, so it is in place by then.
            ServiceLoader2.init(instance, ErrorReporter.getInstance());

            com.sankuai.waimai.router.components.h.a(true);
            instance.initialize();
        }
    }

    public static void onServiceLoadError(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, null, patchRedirect, true, "0d441543ab864c63440a279216a287a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{t}, null, patchRedirect, true, "0d441543ab864c63440a279216a287a8");
            return;
        }
        // A Throwable with no message logs as "onError null", since string concatenation turns
        // null into that text.
        Logger2.error("ServiceLoader", "onError " + t.getMessage());
    }

    @Override
    public PandoraBootstrap createBootstrap() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b68ce2ebc2d512a6efd602b247cac086", 4611686018427387904L)) {
            return (PandoraBootstrap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b68ce2ebc2d512a6efd602b247cac086");
        } else {
            return new AppInitTask(this);
        }
    }

    @Override
    public CreatorLogListener createLogListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bc9ee9f8a3a17f4752b16f986b58faf3", 4611686018427387904L)) {
            return (CreatorLogListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bc9ee9f8a3a17f4752b16f986b58faf3");
        } else {
            return new AppInitializer();
        }
    }
}
