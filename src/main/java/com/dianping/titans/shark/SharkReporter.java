/*
 * Sends Shark events to two places in order: a sniffer entry tagged titans, webview and Shark,
 * then the webview logger. It also exposes a static FactoryProvider, which supplies a
 * RawCall.Factory.
 */
package com.dianping.titans.shark;

import com.dianping.titans.utils.TitansLogger;
import com.meituan.android.common.sniffer.SnifferEntry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class SharkReporter {
    public static ChangeQuickRedirect quickRedirect;
    private static FactoryProvider factoryProvider;

    public static FactoryProvider getFactoryProvider() {
        return factoryProvider;
    }

    public static void reportEvent(String event, String message) {
        // If PatchProxy supports a redirect for this method through quickRedirect, the arguments
        // go to accessDispatch and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{event, message}, null, quickRedirect, true, "7b7e916b5dc50fb6f7bf8aba28ddf102", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event, message}, null, quickRedirect, true, "7b7e916b5dc50fb6f7bf8aba28ddf102");
            return;
        }
        //Shark 上报信息
        SnifferEntry.a("titans", "webview", "Shark", event, message);
        TitansLogger.logWebview(event, message);
    }

    public static interface FactoryProvider {
        RawCall.Factory getRawCallFactory();
    }
}
