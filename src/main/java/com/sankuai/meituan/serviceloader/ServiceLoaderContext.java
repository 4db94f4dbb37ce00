package com.sankuai.meituan.serviceloader;

import android.content.Context;

/**
 * Gives the service loader the context it reads the service lists with, ahead of its init.
 */
public final class ServiceLoaderContext {

    private ServiceLoaderContext() {
    }

    public static void a(Context context) {
        ServiceLoader2.setAppContext(context);
    }
}
