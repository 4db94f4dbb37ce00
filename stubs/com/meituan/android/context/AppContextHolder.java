// Stands in for the maker's app-context library: the application context the app set at start.
package com.meituan.android.context;

import android.content.Context;

import com.meituan.android.singleton.ContextHolder;

public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
