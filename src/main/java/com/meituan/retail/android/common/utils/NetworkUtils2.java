/*
 * Answers connectivity questions by asking the system ConnectivityManager for the active network.
 * isNetworkConnected needs a caller Context, while isWifiConnected gets the app context itself.
 * Both turn any thrown exception into false, so callers only ever see a boolean.
 */
package com.meituan.retail.android.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkUtils2 {
    /**
     * Read by each guarded method below and passed to PatchProxy along with the method's
     * arguments.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //检测网络是否已连接
    public static boolean isNetworkConnected(Context context) {
        // If PatchProxy.isSupport accepts this call, the result comes from
        // PatchProxy.accessDispatch and the body below is skipped; the same guard opens most
        // methods in these files.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "72d0a16218dae9703f81ca1d41a271d5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "72d0a16218dae9703f81ca1d41a271d5")).booleanValue();
        }
        try {
            // "connectivity" is the service name for ConnectivityManager. getActiveNetworkInfo
            // returns null when no network is active, hence the null check.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            Log.e("common", "network exception", e);
            return false;
        }
    }

    /** Whether the app's network is Wi-Fi now. */
    public static boolean isWifiConnected() {
        try {
            NetworkInfo info = ((ConnectivityManager) com.meituan.retail.c.android.AppDelegate.getAppContext()
                    .getSystemService("connectivity")).getActiveNetworkInfo();
            // The network must be active, connected and of Wi-Fi type, so a connected mobile
            // network gives false.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            return false;
        }
    }
}
