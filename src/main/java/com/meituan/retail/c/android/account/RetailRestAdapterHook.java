/*
 * Configures networking for the passport login layer: the call factory, the network environment
 * value and the interceptor list. The call factory comes from the app-wide CallFactoryProvider
 * built on the application context. The interceptor list always starts with the shared
 * CommonInfoInterceptor; when AppDelegate reports the feature enabled, it then adds the
 * host-swapping YodaTestEnvInterceptor and EnvInterceptor, which rewrites each URL through
 * AppDelegate.resolveUrl.
 */
package com.meituan.retail.c.android.account;

import com.meituan.passport.plugins.NetConfig;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.network.CallFactoryProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RetailRestAdapterHook extends NetConfig{

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public RawCall.Factory getCallFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8eaa7fc2773ab78c8695944668b04ac8", 4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8eaa7fc2773ab78c8695944668b04ac8");
        }
        return CallFactoryProvider.getCallFactory(AppDelegate.getAppContext());
    }

    @Override
    public int getNetEnv() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a87a8a0dcd05ece6ab5bde0856f3c166", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a87a8a0dcd05ece6ab5bde0856f3c166");
        }
        // In the default environment the fixed value 3 is returned; otherwise NetConfig's own
        // choice is kept.
        return (AppDelegate.isDefaultEnvironment() ? 3 : super.getNetEnv());
    }

    @Override
    public List<Interceptor> addInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c7fe9e7d0e808eada1334c657a1b4f7", 4611686018427387904L)) {
            return (List<Interceptor>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c7fe9e7d0e808eada1334c657a1b4f7");
        }
        // A new list is built on each call, so the instances here are not shared between calls
        // except the CommonInfoInterceptor singleton.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(CommonInfoInterceptor.getInstance());
        // The two environment interceptors are added only when the feature flag is on, after the
        // common one, Yoda first.
        if (AppDelegate.isFeatureEnabled()) {
            interceptors.add(new YodaTestEnvInterceptor());
            interceptors.add(new EnvInterceptor());
        }
        return interceptors;
    }

    public static class EnvInterceptor implements Interceptor {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The private constructor means only code inside RetailRestAdapterHook can create this
         * interceptor.
         */
        private EnvInterceptor() {
        }

        @Override
        public RawResponse intercept(Chain chain) throws IOException {
            if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "e3a75df0f4a5eac4d878c92f71a14b9e", 4611686018427387904L)) {
                return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "e3a75df0f4a5eac4d878c92f71a14b9e");
            }
            Request request = chain.request();

            // A null request skips the rewrite and is passed on unchanged.
            if (request != null) {
                String originUrl = request.url();
                // The original URL is passed as both arguments, so resolveUrl receives it as the
                // value to resolve and as its second argument.
                String resolvedUrl = AppDelegate.resolveUrl(originUrl, originUrl);
                Request.Builder builder = request.newBuilder()
                        .url(resolvedUrl);
                request = builder.build();
            }

            return chain.proceed(request);
        }
    }
}
