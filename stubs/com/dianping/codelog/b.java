// Stands in for the maker's code-log client: initialized with the app's info; logs go to
// Appender.c.
package com.dianping.codelog;

import android.content.Context;

public final class b {

    private static a info;
    private static Context context;

    private b() {
    }

    public static void a(Context ctx, a appInfo) {
        context = ctx == null ? null : ctx.getApplicationContext();
        info = appInfo;
    }

    public static a getInfo() {
        return info;
    }
}
