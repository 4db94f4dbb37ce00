/*
 * Builds and caches one process-wide RawCall.Factory that pairs an OkHttp client with an NV
 * network service and has the NV path switched on. getCallFactory creates the factory on first
 * use, passing AppContext.isEnabled() as the long-link flag, unless initCallFactory was already
 * called with an explicit flag. Either way the factory is built once, and later init calls change
 * nothing. Both getCallFactory overloads return that same cached instance.
 */
package com.meituan.retail.common.network;

import android.content.Context;

import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.NVTunnelConfig;
import com.meituan.retail.common.lifecycle.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.ok3nv.Ok3NvCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class CallFactoryProvider {

    /**
     * Each method first checks PatchProxy.isSupport against this field; when it reports true, the
     * method returns whatever accessDispatch gives and its own body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until the first successful initCallFactory; once set, this class never replaces or
     * clears it.
     */
    private static RawCall.Factory callFactory;

    public static void initCallFactory(boolean isNvLink) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNvLink ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "0be97f438f23be3274ffa1e16672fe34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNvLink ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "0be97f438f23be3274ffa1e16672fe34");
            return;
        }
        // Only the first call builds the factory, so that call's flag fixes the long-link setup
        // for the process: initCallFactory(false) followed by initCallFactory(true) keeps the
        // false setup.
        if (callFactory == null) {
            Ok3NvCallFactory factory = Ok3NvCallFactory.create(createOkHttpClient(), createNvService(AppContext.getApplication(), isNvLink));
            factory.setUseNVNetwork(true);
            callFactory = factory;
        }
    }

    /**
     * @return MC默认的callFactory
     */
    public static RawCall.Factory getCallFactory() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "941080d38b1f2c35498e3e508e9223f3", 4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "941080d38b1f2c35498e3e508e9223f3");
        }
        if (callFactory == null) {
            // Lazy path: if no caller has initialised the factory explicitly, the long-link flag
            // comes from AppContext.isEnabled().
            initCallFactory(AppContext.isEnabled());
        }
        return callFactory;
    }

    /**
     * The same factory for callers that hold a context; the factory does not depend on it.
     */
    public static RawCall.Factory getCallFactory(Context context) {
        return getCallFactory();
    }

    /**
     * Assembles the NV service on the given context. A ResponseDecodeInterceptor is always added;
     * the tunnel config and the extra true flag are added only when isLongLink is set.
     */
    private static com.dianping.nvnetwork.NVNetworkService createNvService(Context context, boolean isLongLink) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(isLongLink ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "74fab360d402bcb36388a341bae817c7", 4611686018427387904L)) {
            return (com.dianping.nvnetwork.NVNetworkService) PatchProxy.accessDispatch(new Object[]{context, new Byte(isLongLink ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "74fab360d402bcb36388a341bae817c7");
        }
        NVDefaultNetworkService.a builder = new NVDefaultNetworkService.a(context);
        com.meituan.metrics.traffic.reflection.e.a(builder);
        builder
                .a(new ResponseDecodeInterceptor());
        if (isLongLink) {
            builder
                    .a(NVTunnelConfig.a())
                    .a(true); //开启长连接
        }
        return builder.a();
    }

    /**
     * Every request on this client gets 10-second connect, write and read timeouts; the builder is
     * handed to the metrics hook before those timeouts are set.
     */
    private static OkHttpClient createOkHttpClient() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7dc181eb944041b500ab603017f83161", 4611686018427387904L)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7dc181eb944041b500ab603017f83161");
        }
        OkHttpClient.Builder cBuilder = new OkHttpClient.Builder();
        com.meituan.metrics.traffic.reflection.c.a(cBuilder);
        OkHttpClient.Builder builder = cBuilder
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS);

        return builder.build();
    }

}
