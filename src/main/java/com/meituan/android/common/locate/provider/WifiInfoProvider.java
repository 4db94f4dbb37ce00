package com.meituan.android.common.locate.provider;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.WifiUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The wifis around, from the WifiManager's scans: the last list, when it was seen, and the
 * network the phone is on.
 */
public class WifiInfoProvider {
    private static final long WIFI_AGE_LIMIT = 30 * 1000L;
    private static volatile WifiInfoProvider sInstance;
    private final Context context;
    private final WifiManager wifiManager;
    private volatile List<ScanResult> lastWifiList = new ArrayList<>();
    private volatile long wifiAge = 0;
    private boolean receiverStarted;
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                refresh();
            }
        }
    };

    private WifiInfoProvider(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiInfoProvider getSingleton(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        synchronized (WifiInfoProvider.class) {
            // One provider per application; a new application gets its own.
            if (sInstance == null || sInstance.context != app) {
                sInstance = new WifiInfoProvider(app);
            }
            return sInstance;
        }
    }

    public synchronized void startWifiReceiver() {
        if (receiverStarted) {
            return;
        }
        try {
            context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            receiverStarted = true;
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    public void startScan() {
        try {
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                wifiManager.startScan();
            }
        } catch (Throwable e) {
            LogUtils.d("WifiInfoProvider startScan " + e.getMessage());
        }
        refresh();
    }

    @SuppressLint("MissingPermission")
    private void refresh() {
        try {
            List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
            if (results != null && !results.isEmpty()) {
                lastWifiList = new ArrayList<>(results);
                wifiAge = SystemClock.elapsedRealtime();
            }
        } catch (Throwable e) {
            LogUtils.d("WifiInfoProvider refresh " + e.getMessage());
        }
    }

    public List<ScanResult> getLastWifiList() {
        return lastWifiList;
    }

    /** The last scan's wifis, read afresh. */
    public List<ScanResult> getWifiInfos() {
        refresh();
        return lastWifiList;
    }

    public long getWifiAge() {
        return wifiAge;
    }

    /** Drops a scan older than 30 s unless force is set, so a stale list is not sent. */
    public void checkWifiAge(boolean force) {
        if (!force && wifiAge != 0 && SystemClock.elapsedRealtime() - wifiAge > WIFI_AGE_LIMIT) {
            lastWifiList = new ArrayList<>();
        }
    }

    /** Logs how many wifis of the list are new against the last one seen. */
    public void compareWifiList(List<ScanResult> list) {
        if (list == null) {
            return;
        }
        Set<String> old = new HashSet<>();
        for (ScanResult r : lastWifiList) {
            old.add(r.BSSID);
        }
        int fresh = 0;
        for (ScanResult r : list) {
            if (!old.contains(r.BSSID)) {
                fresh++;
            }
        }
        LogUtils.d("WifiInfoProvider new wifis: " + fresh);
    }

    public long getWifiScanIntervalTimeFromConfig() {
        try {
            return ConfigCenter.getConfigSharePreference(context).getLong("wifi_scan_interval", 30) * 1000L;
        } catch (Throwable e) {
            return 30 * 1000L;
        }
    }

    @SuppressLint("MissingPermission")
    public WifiInfo getConnectedWifiInfo() {
        try {
            if (!wifiConnected()) {
                return null;
            }
            return wifiManager.getConnectionInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public boolean wifiEnabled() {
        try {
            return wifiManager != null && wifiManager.isWifiEnabled();
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean wifiConnected() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean isRoaming() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isRoaming();
        } catch (Throwable e) {
            return false;
        }
    }

    /** The last scan as access points {mac, ssid, rssi}. */
    public JSONArray getAccessPoints() {
        JSONArray array = new JSONArray();
        try {
            for (ScanResult r : lastWifiList) {
                JSONObject ap = new JSONObject();
                ap.put("mac", r.BSSID);
                ap.put("ssid", WifiUtils.getRightSsid(r));
                ap.put("rssi", r.level);
                array.put(ap);
            }
        } catch (JSONException e) {
            LogUtils.log(e);
        }
        return array;
    }

    /** Adds the wifis as "wifi_towers"; counter[0] grows by one for each; false when none. */
    public boolean addWifiInfoForLocate(JSONObject holder, List<ScanResult> list, int[] counter) {
        if (holder == null || list == null || list.isEmpty()) {
            return false;
        }
        try {
            JSONArray towers = new JSONArray();
            for (ScanResult r : list) {
                JSONObject t = new JSONObject();
                t.put("mac_address", r.BSSID);
                t.put("ssid", WifiUtils.getRightSsid(r));
                t.put("signal_strength", r.level);
                t.put("frequency", r.frequency);
                towers.put(t);
                if (counter != null && counter.length > 0) {
                    counter[0]++;
                }
            }
            holder.put("wifi_towers", towers);
            return true;
        } catch (JSONException e) {
            LogUtils.log(e);
            return false;
        }
    }

    /** A copy of the list, strongest signal first. */
    public static List<ScanResult> getSortedWifis(List<ScanResult> list) {
        List<ScanResult> sorted = list == null ? new ArrayList<ScanResult>() : new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                return b.level - a.level;
            }
        });
        return sorted;
    }

    public static boolean hasWifiInfo(GearsLocator.RequestRecord record) {
        if (record == null) {
            return false;
        }
        List<ScanResult> list = record.getSortedWifiScanResult();
        return (list != null && !list.isEmpty()) || record.getConnectedWifis() != null;
    }

    /** True when fewer than half of the cached wifis are still seen. */
    public static boolean wifiChanged(List<GearsLocator.GearsInfo.MyScanResult> cached, List<ScanResult> current) {
        if (cached == null || cached.isEmpty()) {
            return current != null && !current.isEmpty();
        }
        if (current == null || current.isEmpty()) {
            return true;
        }
        Set<String> now = new HashSet<>();
        for (ScanResult r : current) {
            now.add(r.BSSID);
        }
        int same = 0;
        for (GearsLocator.GearsInfo.MyScanResult r : cached) {
            if (now.contains(r.BSSID)) {
                same++;
            }
        }
        return same * 2 < cached.size();
    }
}
