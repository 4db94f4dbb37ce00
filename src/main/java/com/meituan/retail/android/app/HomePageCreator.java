/*
 * Startup creator that wires the business modules together on attach. It registers mall routes,
 * plugs concrete implementations into the module holder singletons, adds store and location
 * listeners to PoiManager, sets MainActivity as the external jump target, and installs and
 * initializes the home page provider. It also registers MemoryPressureListener with OomMonitor.
 * That listener routes memory usage readings back into the static trimMemory, which clears
 * Fresco's in-memory caches when usage is high.
 */
package com.meituan.retail.android.app;

import android.support.annotation.NonNull;

import com.meituan.retail.c.android.HomePageProvider;
import com.meituan.retail.c.android.app.poi.jump.ExternalJumpIntercept;
import com.meituan.retail.c.android.mrn.business.ActivityModule;
import com.meituan.retail.c.android.mrn.business.ConfigProviderImpl;
import com.meituan.retail.c.android.mrn.business.MessageRelay;
import com.meituan.retail.android.mrn.mine.MineModuleImpl;
import com.meituan.retail.c.android.mrn.poi.PoiChangeHandler;
import com.meituan.retail.mall.android.mrn.router.MallRouteRegistry;
import com.meituan.retail.c.android.mrn.views.ScannerView;
import com.meituan.retail.common.android.pandora.AbsCreator;
import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.serviceprovider.ServiceProvider;
import com.meituan.retail.c.android.spi.homepage.IHomePageProvider;
import com.meituan.retail.commerce.android.trade.mrn.ShoppingCartOnlineModule;
import com.meituan.retail.c.android.trade.order.OrderModuleImpl;
import com.meituan.retail.c.android.ui.main.MainActivity;
import com.meituan.retail.common.android.utils.SchemeHandler;
import com.meituan.retail.elephant.initimpl.oom.OomMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HomePageCreator extends AbsCreator {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "homepage provider init";
    }

    @Override
    public void attach(@NonNull PandoraApplication application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4b9790f2802853988c337dce6234041f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4b9790f2802853988c337dce6234041f");
            return;
        }
        MallRouteRegistry.registerRoutes();
        ActivityModule.getInstance().setTarget(new MineModuleImpl());
        ConfigProviderImpl.getInstance().setTarget(new ShoppingCartOnlineModule());
        MessageRelay.getInstance().setCallback(new OrderModuleImpl());
        PoiManager.getInstance().addStoreUpdateListener(new PoiChangeHandler());
        ScannerView.addFilter(new SchemeHandler());
        ExternalJumpIntercept.getInstance().setTargetActivityClass(MainActivity.class);
        // The provider is published through ServiceProvider before its init runs, so
        // ServiceProvider already returns it while init is executing.
        IHomePageProvider homePageProvider = new HomePageProvider();
        ServiceProvider.setHomePageProvider(homePageProvider);
        homePageProvider.init();
        // The shared listener registered here calls trimMemory below from its onMemoryUsage.
        OomMonitor.addListener(MemoryPressureListener.getInstance());
        PoiManager.getInstance().addListener(new PoiLocationListener());
    }

    /**
     * Static, so MemoryPressureListener can call it without a creator instance; usage is the value
     * handed to MemoryPressureListener.onMemoryUsage.
     */
    public static void trimMemory(final float usage) {
        Object[] args = {new Float(usage)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "2a2d850cd327fca663a6cff6f77635c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "2a2d850cd327fca663a6cff6f77635c3");
            return;
        }
        // The threshold is inclusive: 0.8 clears the caches and 0.79 leaves them alone.
        // clearMemoryCaches touches only the in-memory caches, not disk caches.
        if (usage >= 0.8F) {
            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
        }
    }
}
