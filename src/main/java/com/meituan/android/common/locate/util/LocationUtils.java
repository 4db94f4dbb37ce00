package com.meituan.android.common.locate.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

/**
 * Checks and shared state of the locate SDK: validity of fixes, permissions and switches, the
 * caller's identity (channel, uuid, user id) and the recent track.
 */
public class LocationUtils {

    public enum CHANNEL {
        MEITUAN, DIANPING, OTHER
    }

    /** Turns on the fast first fix (FullSpeedLocator); off unless the host enables it. */
    public static volatile boolean sEnableFastLocate = false;

    private static volatile CHANNEL channel = CHANNEL.MEITUAN;
    private static volatile String uuid = "";
    private static volatile String userid = "";
    private static volatile boolean locateScreenLock = false;
    private static final StringBuffer locErrorInfo = new StringBuffer();
    private static volatile boolean holderHasSignal = true;
    private static final int MAX_TRACK = 10;
    private static final ArrayList<trackPoint> trackList = new ArrayList<>();

    /** A point of the recent track the gears request carries. */
    public static class trackPoint {
        public double lat;
        public double lon;
        public String provider;
        public String sub_provider;
        public float accu;
        public long age;
        public long notifyTime;
        public String coord_type;
    }

    public static void setChannel(CHANNEL c) {
        channel = c;
    }

    public static CHANNEL getChannel() {
        return channel;
    }

    public static void setUuid(String id) {
        uuid = id == null ? "" : id;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUserid(String id) {
        userid = id == null ? "" : id;
    }

    public static String getUserid() {
        return userid;
    }

    public static void setLocateScreenLock(boolean lock) {
        locateScreenLock = lock;
    }

    public static boolean getLocateScreenLock() {
        return locateScreenLock;
    }

    /** Latitude and longitude inside their ranges and not both zero. */
    public static boolean locCorrect(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return false;
        }
        if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
            return false;
        }
        return !(latitude == 0 && longitude == 0);
    }

    public static boolean locCorrect(Location location) {
        return location != null && locCorrect(location.getLatitude(), location.getLongitude());
    }

    public static boolean isValidLatLon(Location location) {
        return locCorrect(location);
    }

    public static boolean isValidLocation(Location location) {
        return locCorrect(location);
    }

    public static double meterDistanceBetweenPoints(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    public static long millisecondsBetweenPoints(long t1, long t2) {
        return Math.abs(t1 - t2);
    }

    public static boolean isSameDay(long t1, long t2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(t1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(t2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "mobile", another type's name, or "none". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        return String.valueOf(info.getTypeName()).toLowerCase();
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            LogUtils.log(e);
            return null;
        }
    }

    public static boolean checkVPNConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo vpn = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return vpn != null && vpn.isConnected();
        } catch (Throwable e) {
            LogUtils.log(e);
            return false;
        }
    }

    /** True when the GPS or the network provider is on. */
    public static boolean isLocationServiceStart(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return false;
            }
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Throwable e) {
            LogUtils.log(e);
            return false;
        }
    }

    /** True when any of the permissions is granted. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** The location permissions in a loggable form, e.g. "coarse:1 fine:0". */
    public static String checkPermissions(Context context) {
        return "coarse:" + (checkPermissions(context, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}) ? 1 : 0)
                + " fine:" + (checkPermissions(context, new String[]{"android.permission.ACCESS_FINE_LOCATION"}) ? 1 : 0);
    }

    /** The names of the location permissions that are missing, "" when none is. */
    public static String checkLocateLackPermission(Context context) {
        StringBuilder sb = new StringBuilder();
        for (String p : new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}) {
            if (!checkPermissions(context, new String[]{p})) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(p);
            }
        }
        return sb.toString();
    }

    /** The providers' switches in a loggable form, e.g. "gps:1 network:0". */
    public static String checkLocationServiceStatus(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return "gps:" + (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? 1 : 0)
                    + " network:" + (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? 1 : 0);
        } catch (Throwable e) {
            return "gps:-1 network:-1";
        }
    }

    /** 1 when wifi is on, 2 when only background scanning is available, 0 otherwise, -1 on error. */
    public static int checkWifiScanStatus(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm == null) {
                return 0;
            }
            if (wm.isWifiEnabled()) {
                return 1;
            }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && wm.isScanAlwaysAvailable() ? 2 : 0;
        } catch (Throwable e) {
            return -1;
        }
    }

    public static boolean isAppRunningInBackground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        return false;
    }

    public static boolean isMockGps(Context context, Location location) {
        if (location == null) {
            return false;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider();
    }

    public static void addLocErrorInfo(String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        synchronized (locErrorInfo) {
            if (locErrorInfo.length() > 1024) {
                locErrorInfo.setLength(0);
            }
            locErrorInfo.append(info).append('|');
        }
    }

    public static String getLocErrorInfo() {
        synchronized (locErrorInfo) {
            return locErrorInfo.toString();
        }
    }

    /** Records whether the last request had any cell or wifi data; null means none. */
    public static void recordHolderHasSignal(JSONObject holder) {
        holderHasSignal = holder != null && holder.length() > 0;
    }

    public static boolean getHolderHasSignal() {
        return holderHasSignal;
    }

    public static void addUserInfoInRequestBuilder(Request.Builder builder) {
        if (builder == null) {
            return;
        }
        if (!TextUtils.isEmpty(uuid)) {
            builder.addHeader("uuid", uuid);
        }
        if (!TextUtils.isEmpty(userid)) {
            builder.addHeader("userid", userid);
        }
    }

    /** Keeps the point of a gears result in the recent track, the oldest dropped past ten. */
    public static void addGeoHashFromGears(Context context, Location location) {
        if (!locCorrect(location)) {
            return;
        }
        trackPoint p = new trackPoint();
        p.lat = location.getLatitude();
        p.lon = location.getLongitude();
        p.provider = location.getProvider();
        p.sub_provider = location.getExtras() == null ? "" : String.valueOf(location.getExtras().getString("from"));
        p.accu = location.getAccuracy();
        p.age = location.getTime();
        p.notifyTime = android.os.SystemClock.elapsedRealtime();
        p.coord_type = "gcj02";
        synchronized (trackList) {
            trackList.add(p);
            while (trackList.size() > MAX_TRACK) {
                trackList.remove(0);
            }
        }
    }

    public static ArrayList<trackPoint> getTrackList() {
        return trackList;
    }

    private static final double MARS_A = 6378245.0;
    private static final double MARS_EE = 0.00669342162296594323;

    /** WGS-84 {lat, lng} to the GCJ-02 ("mars") coordinates Chinese maps use; outside China unchanged. */
    public static double[] gps2Mars(double[] latLng) {
        double lat = latLng[0];
        double lng = latLng[1];
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double dLat = marsLat(lng - 105.0, lat - 35.0);
        double dLng = marsLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - MARS_EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((MARS_A * (1 - MARS_EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (MARS_A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    private static double marsLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double marsLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    /** The big-endian int of the first four bytes. */
    public static int getIntFrom4Ba(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }
}
