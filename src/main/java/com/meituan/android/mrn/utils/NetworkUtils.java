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
    /** Saves what {@code url} answers into {@code file}, over what the file held. */
    public static void downloadFile(String url, File file) throws IOException {
        downloadFile(url, file, true);
    }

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

    /** The kinds of network a device is on. */
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_MOBILE, NETWORK_ETHERNET, NETWORK_UNKNOWN, NETWORK_NO
    }

    /** The kind of network the device is on. */
    public static NetworkType getNetworkType(android.content.Context context) {
        android.net.ConnectivityManager manager = context == null ? null
                : (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case android.net.ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case android.net.ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case android.net.ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /** The device's first non-loopback address (IPv4 or IPv6), or "". */
    public static String getIpAddress(boolean useIpv4) {
        try {
            for (java.net.NetworkInterface nif : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (java.net.InetAddress address : java.util.Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof java.net.Inet4Address) == useIpv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (java.net.SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getNetworkOperatorName(android.content.Context context) {
        android.telephony.TelephonyManager manager = (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    @SuppressWarnings("deprecation")
    public static String getSsid(android.content.Context context) {
        android.net.wifi.WifiManager manager = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? "" : info.getSSID();
    }
}
