/*
 * Configures the MRN engine. It copies the caller's React packages, appends RetailReactPackage,
 * and passes that list, the config, the shared call factory and an interceptor provider into the
 * MRNEngineSetup chain. That provider calls back into buildInterceptors, which puts the caller's
 * interceptors first and the SIUA header and Candy sign interceptors last.
 */
package com.meituan.retail.common.mrn;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactPackage;
import com.meituan.android.mrn.engine.MRNEngineSetup;
import com.meituan.retail.common.lifecycle.AppContext;
import com.meituan.retail.common.mrn.bridge.RETImageView;
import com.meituan.retail.common.network.CallFactoryProvider;
import com.meituan.retail.common.network.CandySignInterceptor;
import com.meituan.retail.common.network.SiuaHeaderInterceptor;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述  MRN SDK 配置。
 */
public class MrnBootstrap {
    public static String bundleName = "";
    public static void setup(com.meituan.android.mrn.config.MRNAppConfig config,
                             List<Interceptor> interceptorList,
                             List<ReactPackage> mrnPkgList,
                             String bundleName) {
        // The copy keeps the caller's list unchanged when RetailReactPackage is appended; a null
        // mrnPkgList throws here.
        List<ReactPackage> supportPkgList = new ArrayList<>(mrnPkgList);
        supportPkgList.add(new RetailReactPackage());
        final Application app = AppContext.getApplication();
        MRNEngineSetup.a(app)
                .a(RetailPackageBuilder.create(supportPkgList))
                .a(config)
                .a(CallFactoryProvider.getCallFactory())
                .a(createModuleProvider(app, interceptorList))
                .a();
        // bundleName is set only after the engine chain returns, so it stays unchanged if that
        // chain throws.
        MrnBootstrap.bundleName = bundleName;
    }

    /**
     * The provider goes into a static field, so it applies to every RETImageView.
     */
    public static void setBridge(RETImageView.DrawablePlaceholderProvider bridge) {
        RETImageView.placeholderProvider = bridge;
    }

    private static com.meituan.android.mrn.module.NetworkInterceptorProvider createModuleProvider(Context context, List<Interceptor> interceptorList) {
        return RetailModuleProvider.create(interceptorList, context);
    }

    /**
     * Returns a new list on each call, and null input yields only the two built-in interceptors.
     * Example: two caller interceptors give four entries in this order.
     */
    public static List buildInterceptors(List interceptorList, Context context) {
        List ret = new ArrayList<>();
        if (interceptorList != null) {
            ret.addAll(interceptorList);
        }
        ret.add(new SiuaHeaderInterceptor());
        ret.add(new CandySignInterceptor(context));
        return ret;
    }

    @SuppressWarnings("Convert2Diamond")
    public static List passList(List list) {
        return list;
    }


}
