/*
 * Hands out one shared raw call factory, the one NetworkFactories.getFactory returns for oknv. It
 * is created on the first request and reused by ShareShortUrlClient.
 */
package com.sankuai.android.share.request;

import android.content.Context;

import com.meituan.android.singleton.NetworkFactories;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class RawCallFactoryProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static RawCall.Factory rawCallFactory;

    public static RawCall.Factory getRawCallFactory(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "fd188f73d5b4290f1831b14e54146d67", 4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "fd188f73d5b4290f1831b14e54146d67");
        }
        // The factory is created under the class lock only while the field is null; every later
        // call returns the same factory, whatever Context it passes.
        if (rawCallFactory == null) {
            synchronized (RawCallFactoryProvider.class) {
                if (rawCallFactory == null) {
                    rawCallFactory = NetworkFactories.getFactory("oknv");
                }
            }
        }
        return rawCallFactory;
    }
}
