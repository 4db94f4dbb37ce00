package com.meituan.robust.assistant.report;

import android.content.Context;

/**
 * The hot-patch client: started with the app's parameters, which it sends with each patch query.
 * The patch server is not contacted here, so no patch is ever installed.
 */
public final class Robust {

    private static RobustParamsProvider provider;
    private static Context context;

    private Robust() {
    }

    public static void init(Context ctx, RobustParamsProvider paramsProvider) {
        context = ctx == null ? null : ctx.getApplicationContext();
        provider = paramsProvider;
    }

    public static RobustParamsProvider getProvider() {
        return provider;
    }
}
