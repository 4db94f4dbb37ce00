package com.meituan.android.mrn.utils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (a bundle, a debug resource) over HTTP.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Saves what {@code url} answers into {@code file}. An existing file is kept unless
     * {@code overwrite} is set. Throws when the server doesn't answer 2xx or the file can't be
     * written.
     */
    public static void downloadFile(String url, File file, boolean overwrite) throws IOException {
        if (file.exists() && !overwrite) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("download of " + url + " failed: HTTP " + code);
            }
            if (!StreamUtils.copyToFile(connection.getInputStream(), file)) {
                throw new IOException("can't write " + file);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The kind of network the device is on: "wifi", "mobile", another type's name, or "none". */
    public static String getNetworkType(android.content.Context context) {
        android.net.ConnectivityManager manager = context == null ? null
                : (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case android.net.ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case android.net.ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return info.getTypeName().toLowerCase(java.util.Locale.US);
        }
    }
}
