// Stand-in for the hybrid SDK's network helpers (package neohybrid.util, absent from the tree).
package com.meituan.android.neohybrid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.neohybrid.NeoHybridSdk;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** The url without its query and fragment (scheme, host and path), or fallback when there is none. */
    public static String formatUrl(String url, String fallback) {
        if (TextUtils.isEmpty(url)) {
            return fallback;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null) {
                return fallback;
            }
            return uri.buildUpon().clearQuery().fragment(null).build().toString();
        } catch (Exception e) {
            return fallback;
        }
    }

    /** "wifi", "mobile", "none", or "unknown" before the SDK has the application. */
    public static String getNetworkEnv() {
        Context context = NeoHybridSdk.getApplication();
        if (context == null) {
            return "unknown";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
