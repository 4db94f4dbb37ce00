package com.dianping.imagemanager.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Network helpers of the image manager.
 */
public class NetworkUtils {

    /** Whether the device has a connected network now; false without a context. */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = new NetworkHelper(context).getConnectivityManager();
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A snapshot of the collection, safe to walk while the original changes. */
    public static <T> List<T> copyOf(Collection<T> items) {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }
}
