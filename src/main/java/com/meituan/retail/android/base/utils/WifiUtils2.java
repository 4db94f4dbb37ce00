/*
 * Gathers Wi-Fi connection state and builds a map of nearby access points, keyed by BSSID with
 * quote-stripped SSIDs as values, using system services from the application context.
 * getNearbyBssids is the main path. Above Android O it returns an empty map when location mode or
 * permission is lacking. Otherwise it adds the current connection if its BSSID is usable, then
 * walks the scan results and adds fresh entries until the size limit is reached. getConnectionInfo
 * queries WifiManager only after isNetworkConnected confirms a Wi-Fi link. Each method lets
 * PatchProxy take over when a redirect is installed.
 */
package com.meituan.retail.android.base.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.LocationUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WifiUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only when the Wi-Fi network info reports connected. Other transports such as mobile
     * data are not consulted, and a missing ConnectivityManager counts as not connected.
     */
    public static boolean isNetworkConnected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "5bb7cd4b36eca522e5d0a3c57ac7e093", 4611686018427387904L )) {
            return ((Boolean) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "5bb7cd4b36eca522e5d0a3c57ac7e093" )).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) AppDelegate.getAppContext().getSystemService( "connectivity" );
        if (connectivityManager == null) {
            return false;
        }
        // 1 is ConnectivityManager.TYPE_WIFI
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo( 1 );
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when no Wi-Fi link is up or WifiManager is unavailable. Otherwise it returns
     * the system's current connection info.
     */
    @Nullable
    public static WifiInfo getConnectionInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "ecf3ae0ccf5aa04ce28c72660c52974e", 4611686018427387904L )) {
            return (WifiInfo) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "ecf3ae0ccf5aa04ce28c72660c52974e" );
        } else if (!isNetworkConnected()) {
            return null;
        } else {
            WifiManager wifiManager = getWifiManager();
            if (wifiManager == null) {
                return null;
            }
            return wifiManager.getConnectionInfo();
        }
    }

    /**
     * i caps the number of map entries, and j is the maximum age in milliseconds a scan result may
     * have. The connected network is added with no age check and counts toward the cap, but it is
     * added even when i is 0. The result is never null; it is empty when any prerequisite is
     * missing.
     */
    @NonNull
    public static Map<String, String> getNearbyBssids(int i, long j) {
        Object[] objArr = {new Integer( i ), new Long( j )};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "9b8fbdfc05393ed651356e9f79aea4ae", 4611686018427387904L )) {
            return (Map) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "9b8fbdfc05393ed651356e9f79aea4ae" );
        }
        HashMap hashMap = new HashMap();
        // Checked first, so that above Android O no Wi-Fi data is read at all while location is
        // off or not permitted.
        if (isPermissionMissing()) {
            return hashMap;
        }
        WifiInfo connectionInfo = getConnectionInfo();
        if (connectionInfo != null && isValidBssid( connectionInfo.getBSSID() )) {
            putWifiEntry( hashMap, connectionInfo.getSSID(), connectionInfo.getBSSID() );
        }
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return hashMap;
        }
        // Scan results are read only with location permission. This check also covers O and below,
        // where isPermissionMissing returns false without checking.
        if (!LocationUtils2.hasLocationPermission( AppDelegate.getAppContext() )) {
            return hashMap;
        }
        List<ScanResult> list = null;
        // Any exception from getScanResults is swallowed and handled like having no results.
        try {
            list = wifiManager.getScanResults();
        } catch (Exception unused) {
        }
        if (list == null || list.size() == 0) {
            return hashMap;
        }
        int i2 = 0;
        // Stops once i distinct BSSIDs are held or the list ends. A repeated BSSID overwrites its
        // entry instead of growing the map, so more results may be consumed.
        while (hashMap.size() < i && i2 < list.size()) {
            ScanResult scanResult = list.get( i2 );
            if (scanResult != null && isValidBssid( scanResult.BSSID )) {
                // ScanResult.timestamp is in microseconds since boot, so dividing by 1000 puts it
                // in milliseconds on the elapsedRealtime clock. For example, now at 10,000 ms and
                // a timestamp of 4,000,000 µs give an age of 6,000 ms, which is kept only if j is
                // at least 6000.
                long elapsedRealtime = SystemClock.elapsedRealtime() - (scanResult.timestamp / 1000);
                // A timestamp later than now is clamped to age 0, so it passes any non-negative j.
                if (elapsedRealtime < 0) {
                    elapsedRealtime = 0;
                }
                if (elapsedRealtime <= j) {
                    putWifiEntry( hashMap, scanResult.SSID, scanResult.BSSID );
                }
            }
            i2++;
        }
        return hashMap;
    }

    // "02:00:00:00:00:00" is the placeholder address reported when the real one is hidden.
    public static boolean isValidBssid(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "047b2af5722e7796dea55659755695ad", 4611686018427387904L )) {
            return ((Boolean) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "047b2af5722e7796dea55659755695ad" )).booleanValue();
        } else if (TextUtils.isEmpty( str ) || "02:00:00:00:00:00".equals( str )) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false on O and below without checking anything. Above O it is true if location mode
     * is off or location permission is not granted.
     */
    public static boolean isPermissionMissing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "3a4068d9c86496c19a04c1cb3bd45de2", 4611686018427387904L )) {
            return ((Boolean) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "3a4068d9c86496c19a04c1cb3bd45de2" )).booleanValue();
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            return false;
        } else {
            boolean isLocationModeOn = LocationUtils2.isLocationModeOn( AppDelegate.getAppContext() );
            boolean hasLocationPermission = LocationUtils2.hasLocationPermission( AppDelegate.getAppContext() );
            if (!isLocationModeOn || !hasLocationPermission) {
                return true;
            }
            return false;
        }
    }

    /**
     * Entries are keyed by BSSID, so a later entry with the same BSSID replaces the earlier SSID.
     * Entries whose SSID is empty after stripping quotes, or whose BSSID is empty, are skipped, as
     * is a null map.
     */
    private static void putWifiEntry(Map<String, String> map, String str, String str2) {
        Object[] objArr = {map, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "9f98d9c3b4849141090df79bd0cb06ed", 4611686018427387904L )) {
            PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "9f98d9c3b4849141090df79bd0cb06ed" );
        } else if (map != null) {
            String stripQuotes = stripQuotes( str );
            if (!TextUtils.isEmpty( stripQuotes ) && !TextUtils.isEmpty( str2 )) {
                map.put( str2, stripQuotes );
            }
        }
    }

    private static WifiManager getWifiManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "387224c1b661a5f529c9557ffebaf529", 4611686018427387904L )) {
            return (WifiManager) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "387224c1b661a5f529c9557ffebaf529" );
        }
        return (WifiManager) AppDelegate.getAppContext().getSystemService( "wifi" );
    }

    /**
     * Removes one pair of surrounding double quotes, since WifiInfo.getSSID wraps UTF-8 names in
     * quotes. For example, \"Home\" (6 chars including its quotes) becomes Home (4 chars), and
     * Home stays unchanged. Null or empty gives an empty string, which putWifiEntry then skips.
     */
    private static String stripQuotes(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "b8ae70bb5990bc74aa8453988880e82d", 4611686018427387904L )) {
            return (String) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "b8ae70bb5990bc74aa8453988880e82d" );
        } else if (TextUtils.isEmpty( str )) {
            return "";
        } else {
            return (!str.startsWith( "\"" ) || !str.endsWith( "\"" )) ? str : str.substring( 1, str.length() - 1 );
        }
    }
}
