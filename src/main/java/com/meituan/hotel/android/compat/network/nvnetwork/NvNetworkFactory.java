/*
 * Builds one shared RawCall.Factory backed by an OkHttpClient on first use and returns that same
 * factory on every later call, whatever context is passed.
 */
package com.meituan.hotel.android.compat.network.nvnetwork;

import android.content.Context;

import com.meituan.metrics.traffic.reflection.OkHttpTrafficHook;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.squareup.okhttp.OkHttpClient;

public class NvNetworkFactory {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static RawCall.Factory callFactory;

    public static RawCall.Factory createCallFactory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "c95096323d7f2b88e45f0d9039057b0b", 4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "c95096323d7f2b88e45f0d9039057b0b");
        }
        // Double-checked lazy creation: once the field is set, later callers skip the lock and get
        // the same factory.
        if (callFactory == null) {
            synchronized (NvNetworkFactory.class) {
                if (callFactory == null) {
                    OkHttpClient client = new OkHttpClient();
                    // The traffic hook is attached before the client is wrapped, so calls made
                    // through the factory use the hooked client.
                    OkHttpTrafficHook.hook(client);
                    callFactory = OkHttpCallFactory.create(client);
                }
            }
        }
        return callFactory;
    }
}
