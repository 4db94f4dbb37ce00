// Stands in for the ad SDK's service helper: keeps the application context of the ad services.
package com.soldedor.ad.util;

import android.content.Context;

public final class ServiceHelper {
    private static volatile Context context;

    private ServiceHelper() {
    }

    public static void init(Context serviceContext) {
        context = serviceContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
