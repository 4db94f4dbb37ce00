package com.meituan.retail.client.android.utils;

import android.content.Context;

import com.meituan.retail.common.android.utils.NavigationHelper;

/** Opens an in-app route (a path or a full url) through the app's router. */
public class RouterUtils {
    public static void openRoute(Context context, String route) {
        NavigationHelper.openUrl(context, route);
    }

    public static void navigate(Context context, String url) {
        NavigationHelper.openUrl(context, url);
    }
}
