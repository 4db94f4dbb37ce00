/*
 * Process-wide holder for pluggable dependencies that the static providers in this package read
 * before falling back to their own defaults. These include the params provider, raw call factory,
 * Mapi factory, location provider, package builder, converter factory and module info. Most fields
 * start null and stay null until their setter runs.
 */
package com.meituan.android.mrn.config;

import com.dianping.dataservice.mapi.MapiFactory;
import com.meituan.android.mrn.IMRNPackageBuilder;
import com.meituan.android.mrn.module.ModuleInfo;
import com.meituan.android.mrn.utils.GsonConverterProvider;
import com.meituan.hotel.android.compat.geo.GeoService;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class MRNConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so double-checked locking in getInstance never hands out a partly built instance.
     */
    private static volatile MRNConfig2 instance;
    private MRNConfig container;
    private ParamsProvider configProvider;
    private RawCall.Factory rawCallFactory;
    private GeoService locationProvider;
    private IMRNPackageBuilder packageBuilder;
    private Converter.Factory converterFactory;
    private MapiFactory mapiFactory;
    private ModuleInfo module;

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock stops two racing threads from each creating one.
     */
    public static final MRNConfig2 getInstance() {
        if (instance == null) {
            synchronized ((MRNConfig2.class)) {
                if (instance == null) {
                    instance = new MRNConfig2();
                }
            }
        }
        return instance;
    }

    public void setContainer(MRNConfig container) {
        this.container = container;
    }

    public MRNConfig getContainer() {
        return container;
    }

    /**
     * ConfigProvider.getHandler returns this when non-null and uses its NullHandler when it is
     * null.
     */
    public ParamsProvider getConfigProvider() {
        return configProvider;
    }

    public void setRawCallFactory(RawCall.Factory rawCallFactory) {
        this.rawCallFactory = rawCallFactory;
    }

    /**
     * RawCallFactoryProvider uses this when non-null and builds a network factory from a Context
     * when it is null.
     */
    public RawCall.Factory getRawCallFactory() {
        return this.rawCallFactory;
    }

    /**
     * Unlike the other getters, this one never returns null after its first call, because it fills
     * the field with a Gson-based factory.
     */
    public Converter.Factory getConverterFactory() {
            // 首次使用时创建默认的转换器工厂
            if (this.converterFactory == null) {
                this.converterFactory = GsonConverterProvider.createConverterFactory();
            }

            return this.converterFactory;
    }

    public void setLocationProvider(GeoService locationProvider) {
        this.locationProvider = locationProvider;
    }

    public GeoService getLocationProvider() {
        return locationProvider;
    }

    /**
     * MapiFactoryProvider returns this when non-null and otherwise asks MapiManager for a factory
     * tied to the given Context.
     */
    public MapiFactory getMapiFactory() {
        return this.mapiFactory;
    }

    public void setPackageBuilder(IMRNPackageBuilder packageBuilder) {
        this.packageBuilder = packageBuilder;
    }

    public IMRNPackageBuilder getPackageBuilder() {
        return packageBuilder;
    }

    public void setModule(ModuleInfo module) {
        this.module = module;
    }

    public ModuleInfo getModule() {
        return this.module;
    }
}
