/*
 * Sets up application startup by first filling every configuration slot of the ElephantManager
 * singleton and then turning registry tasks into creators for the PandoraBootstrap base. An
 * InitTaskRegistry supplies four lists of InitTask, and each non-null task is wrapped in a
 * PandoraInitCreator and passed to one of the base's add*Creator methods. A fixed set of creators
 * is added after the registry tasks. The RetailApplication goes to the base class and is also kept
 * as the Context for the config objects that take one. Each method first asks PatchProxy whether a
 * patch replaces it, and if so runs the patch and returns.
 */
package com.meituan.retail.android.app;

import android.content.Context;

import com.meituan.retail.android.app.mmp.MmpInitializer;
import com.meituan.retail.c.android.init.AppKeyConfig;
import com.meituan.retail.c.android.init.AppLaunchConfig;
import com.meituan.retail.c.android.init.BadgeInitializer;
import com.meituan.retail.c.android.init.ChannelIdConfig;
import com.meituan.retail.c.android.init.MetricsReporter;
import com.meituan.retail.c.android.init.MiniProgramConfig;
import com.meituan.retail.c.android.init.NetworkConfig;
import com.meituan.retail.c.android.init.PayInitConfig;
import com.meituan.retail.c.android.init.RetailInitConfig;
import com.meituan.retail.c.android.init.RetailInitializer;
import com.meituan.retail.common.android.pandora.PandoraBootstrap;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.elephant.ElephantManager;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.InitTaskRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.List;

public class AppInitTask extends PandoraBootstrap<RetailApplication> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same application object given to the constructor, typed as Context for the config
     * constructors that need one.
     */
    private Context context;

    public AppInitTask(RetailApplication bootstrap) {
        super(bootstrap);
        Object[] objArr = {bootstrap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is installed for this constructor, it runs instead of the body and the
        // context field is never assigned.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "82a45fcda285d1bf7ee704874747cf12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "82a45fcda285d1bf7ee704874747cf12");
            return;
        }
        this.context = bootstrap;
    }

    @Override
    public void onInitialize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb4207d8e9cc290e39e3a264d3c2e7ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb4207d8e9cc290e39e3a264d3c2e7ef");
            return;
        }
        // All nine setters run before collectTasks, in this order, and each slot gets a fresh
        // instance on every onInitialize call.
        ElephantManager.getInstance().setAppConfig(new RetailInitConfig(this.context));
        ElephantManager.getInstance().setLoginConfig(new AppKeyConfig());
        ElephantManager.getInstance().setChannelConfig(new MetricsReporter(this.context));
        ElephantManager.getInstance().setInterceptorConfig(new NetworkConfig());
        ElephantManager.getInstance().setUiConfig(new AppLaunchConfig());
        ElephantManager.getInstance().setThirdPartyConfig(new MiniProgramConfig());
        ElephantManager.getInstance().setPayConfig(new PayInitConfig());
        ElephantManager.getInstance().setWebConfig(new ChannelIdConfig());
        ElephantManager.getInstance().setUrlConfig(new RetailInitializer(this.context));
        InitTaskRegistry registry = new InitTaskRegistry();
        // The four getters below read what this call collected, so it has to run before them.
        registry.collectTasks(true);
        List<InitTask> immediateInitTasks = registry.getImmediateTasks();
        List<InitTask> deferredInitTasks = registry.getDeferredTasks();
        List<InitTask> mainTasks = registry.getMainTasks();
        List<InitTask> lazyTasks = registry.getLazyTasks();
        // Each list is checked with CollectionUtils.isEmpty before iterating, and null elements
        // are skipped, so a list [a, null, b] registers two creators.
        if (!CollectionUtils.isEmpty((Collection<?>) immediateInitTasks)) {
            for (InitTask task : immediateInitTasks) {
                if (task != null) {
                    addEagerCreator(new PandoraInitCreator(task));
                }
            }
        }
        // Buckets map to add methods as immediate to eager, deferred to final, main to deferred
        // and lazy to async, so check both names when moving a task.
        if (!CollectionUtils.isEmpty((Collection<?>) deferredInitTasks)) {
            for (InitTask task2 : deferredInitTasks) {
                if (task2 != null) {
                    addFinalCreator(new PandoraInitCreator(task2));
                }
            }
        }
        if (!CollectionUtils.isEmpty((Collection<?>) mainTasks)) {
            for (InitTask task3 : mainTasks) {
                if (task3 != null) {
                    addDeferredCreator(new PandoraInitCreator(task3));
                }
            }
        }
        if (!CollectionUtils.isEmpty((Collection<?>) lazyTasks)) {
            for (InitTask task4 : lazyTasks) {
                if (task4 != null) {
                    addAsyncCreator(new PandoraInitCreator(task4));
                }
            }
        }
        // These fixed creators are added after every registry main task has gone to
        // addDeferredCreator, and the badge initializer is added after the lazy tasks went to
        // addAsyncCreator.
        addDeferredCreator(new FrescoCreator());
        addDeferredCreator(new DevToolCreator());
        addDeferredCreator(new HornCreator());
        addDeferredCreator(new HomePageCreator());
        addDeferredCreator(new ScreenShotCreator());
        addDeferredCreator(new MmpInitializer());
        addAsyncCreator(new BadgeInitializer());
    }

    @Override
    public int getStrategy() {
        return 1;
    }
}
