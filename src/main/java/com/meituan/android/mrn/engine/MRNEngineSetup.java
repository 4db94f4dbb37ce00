package com.meituan.android.mrn.engine;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.mrn.config.MRNAppConfig;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the MRN engine: the container's and the app's React packages, its config, the call factory of its
 * network modules and their interceptors. The JS runtime that would run the bundles is not
 * available here, so setting up keeps the parts for the pages to read.
 */
public final class MRNEngineSetup {

    private static volatile MRNEngineSetup current;

    private final Application application;
    private IMRNPackageBuilder packageBuilder;
    private MRNAppConfig config;
    private RawCall.Factory callFactory;
    private com.meituan.android.mrn.module.NetworkInterceptorProvider moduleProvider;

    private MRNEngineSetup(Application application) {
        this.application = application;
    }

    public static MRNEngineSetup a(Application application) {
        return new MRNEngineSetup(application);
    }

    public MRNEngineSetup a(IMRNPackageBuilder builder) {
        this.packageBuilder = builder;
        return this;
    }

    public MRNEngineSetup a(MRNAppConfig engineConfig) {
        this.config = engineConfig;
        return this;
    }

    public MRNEngineSetup a(RawCall.Factory factory) {
        this.callFactory = factory;
        return this;
    }

    public MRNEngineSetup a(com.meituan.android.mrn.module.NetworkInterceptorProvider provider) {
        this.moduleProvider = provider;
        return this;
    }

    /** Finishes the setup; the engine becomes the current one. */
    public void a() {
        com.meituan.android.mrn.common.AppContextHolder.setContext(application);
        current = this;
    }

    public static MRNEngineSetup getCurrent() {
        return current;
    }

    /** The container's own packages (ReactPackageProvider), those of the builders ServiceLoader2 names, then the app's. */
    public List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>(new ReactPackageProvider().getPackages());
        List<IMRNPackageBuilder> builders = com.sankuai.meituan.serviceloader.ServiceLoader2.isInitialized()
                ? com.sankuai.meituan.serviceloader.ServiceLoader2.load(IMRNPackageBuilder.class, null) : null;
        if (builders != null) {
            for (IMRNPackageBuilder builder : builders) {
                packages.addAll(builder.getPackages());
            }
        }
        if (packageBuilder != null) {
            packages.addAll(packageBuilder.getPackages());
        }
        return packages;
    }

    public MRNAppConfig getConfig() {
        return config;
    }

    public RawCall.Factory getCallFactory() {
        return callFactory;
    }

    public List getInterceptors() {
        return moduleProvider == null ? new ArrayList() : moduleProvider.a();
    }

    public Application getApplication() {
        return application;
    }
}
