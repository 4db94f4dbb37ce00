package com.meituan.retail.client.android.utils;

import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.c.android.AppDelegate;

/** Whether the app has a network now (the app's context). */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkConnected(AppDelegate.getAppContext());
    }

    // Cart
    public static boolean isConnected() {
        return isNetworkAvailable();
    }
}
