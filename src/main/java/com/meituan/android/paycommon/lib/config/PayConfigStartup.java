package com.meituan.android.paycommon.lib.config;

import android.content.Context;

import com.meituan.android.paybase.config.PayBaseConfig;
import com.meituan.android.paycommon.lib.IInitSDK;
import com.meituan.android.paycommon.lib.abtest.AbTestManager;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

/**
 * The start-up entry of the pay configuration, in the order the host calls it: debug flag,
 * provider, context, the remaining steps, the page handler.
 */
public final class PayConfigStartup {
    private PayConfigStartup() {
    }

    public static void a(boolean debug) {
        PayConfig.setDebug(debug);
    }

    public static void a(Context context, MTPayProvider provider) {
        PayConfig.init(context, provider);
    }

    public static void a(Context context) {
        PayBaseConfig.getInstance().setApplicationContext(context);
        // The pay modules registered for the SDK's init hook (the cashiers) set themselves up now.
        ServiceLoader2.setAppContext(context);
        for (IInitSDK sdk : ServiceLoader2.load(IInitSDK.class, null)) {
            sdk.init(context);
        }
    }

    /** Fetches the experiment groups the SDK reads. */
    public static void c() {
        AbTestManager.getInstance().refresh();
    }

    public static void a(PayPageHandler handler) {
        PayConfig.setPageHandler(handler);
    }
}
