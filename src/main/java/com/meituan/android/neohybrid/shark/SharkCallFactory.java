/*
 * Supplies retrofit raw calls through one shared factory built on the NV network service, with
 * SharkInterceptor added. getInstance creates the singleton lazily using double-checked locking.
 * The constructor tries to build the underlying factory at once, and get tries again on each
 * request while it is still null. SharkRetrofitHolder plugs this factory into its Retrofit
 * instance.
 */
package com.meituan.android.neohybrid.shark;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class SharkCallFactory implements RawCall.Factory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the unlocked read in getInstance sees a fully built object.
     */
    private static volatile SharkCallFactory instance;
    /**
     * Null when createFactory returned null; get then tries to build it again.
     */
    private RawCall.Factory factory;

    public SharkCallFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            factory = createFactory();
        }
    }

    public static SharkCallFactory getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (SharkCallFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        }
        if (instance == null) {
            synchronized (SharkCallFactory.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new SharkCallFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public RawCall get(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (RawCall) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "");
        }
        // Covers the case where the constructor got null from createFactory; the attempt repeats
        // on each request until a factory is built.
        if (factory == null) {
            factory = createFactory();
        }
        return factory.get(request);
    }

    private NVNetworkCallFactory createFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (NVNetworkCallFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // When s() returns false, no factory is built and null is returned.
        if (!com.dianping.nvnetwork.NVNetworkConfig.s()) {
            return null;
        }
        NVDefaultNetworkService.a builder = new NVDefaultNetworkService.a(NeoHybridSdk.getApplication());
        com.meituan.metrics.traffic.reflection.e.a(builder);
        // SharkInterceptor is added to the builder before it is built, so it is part of the
        // factory that is returned.
        builder.a(new SharkInterceptor());
        // builder.a(true) is called only when the application is debuggable.
        if (AppUtils.isDebuggable(NeoHybridSdk.getApplication())) {
            builder.a(true);
        }
        return NVNetworkCallFactory.create(builder.a());
    }
}
