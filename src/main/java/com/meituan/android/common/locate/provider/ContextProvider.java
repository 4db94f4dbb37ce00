/*
 * Keeps one static Context. getContext returns null until setContext runs, and each later set
 * replaces it.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class ContextProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context sContext;
    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

}
