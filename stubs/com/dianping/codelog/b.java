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

    /** An info log line of the class under a tag. */
    public static void b(Class<?> source, String tag, String message) {
        com.dianping.codelog.Appender.c.b().b("info", source == null ? tag : source.getSimpleName() + "/" + tag, message);
    }
}
