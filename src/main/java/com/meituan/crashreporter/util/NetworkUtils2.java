/*
 * Labels the current connection for crash reports and gzip-compresses text payloads.
 * getNetworkType calls getNetworkTypeCode, which reads the active connection from
 * ConnectivityManager and, for mobile data, the radio type from TelephonyManager.
 * getNetworkCategory folds that raw value into a small code, and getNetworkType turns the code
 * into a label. gzipCompress shares no state with the network methods.
 */
package com.meituan.crashreporter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class NetworkUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "ad4dea80eca2da3ddb033a9f42ade675", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "ad4dea80eca2da3ddb033a9f42ade675");
        }
        // Starts as the unknown label, which is kept for code 0 and for any code the switch below
        // does not list.
        String netType = "未知";
        int netCode = getNetworkTypeCode(context.getApplicationContext());
        switch (netCode) {
            case 1:
                netType = "2G";
                break;
            case 2:
                netType = "3G";
                break;
            case 3:
                netType = "4G";
                break;
            case NETWORK_WIFI:
                netType = "Wi-Fi";
                break;
            case -1:
                netType = "无";
                break;
        }
        return netType;
    }


    private final static int TYPE_NETWORK_UNDEFINED = 0; // 未知网络
    /**
     * -101 is negative, unlike any TelephonyManager network type, so Wi-Fi passes through
     * getNetworkCategory unchanged without clashing with a radio type.
     */
    private final static int NETWORK_WIFI = -101; // Wi-Fi

    // Maps a network code to a category: 1 = 2G, 2 = 3G, 3 = 4G, -1 = none, -101 = Wi-Fi, 0 = unknown
    private static int getNetworkCategory(final int network) {
        if (PatchProxy.isSupport(new Object[]{network}, null, changeQuickRedirect, true, "2b55edf4fda1f898b00dbf24ab5148a8", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{network}, null, changeQuickRedirect, true, "2b55edf4fda1f898b00dbf24ab5148a8");
        }
        int netType = TYPE_NETWORK_UNDEFINED;
        // Input is a TelephonyManager network type, -1 or -101, and -1 and -101 come back as they
        // are. For example, NETWORK_TYPE_HSPA gives 2, while NETWORK_TYPE_UNKNOWN (0) or any type
        // missing from the lists gives 0.
        switch (network) {
            case NETWORK_WIFI:
                netType = NETWORK_WIFI;
                break;
            // 2G
            case TelephonyManager.NETWORK_TYPE_GPRS: /*GPRS*/
            case TelephonyManager.NETWORK_TYPE_EDGE: /*EDGE*/
            case TelephonyManager.NETWORK_TYPE_CDMA: /*CDMA*/
            case TelephonyManager.NETWORK_TYPE_1xRTT: /*1xRTT*/
            case TelephonyManager.NETWORK_TYPE_IDEN: /*IDEN*/
                netType = 1;
                break;
            // 3G
            case TelephonyManager.NETWORK_TYPE_UMTS: /*UMTS*/
            case TelephonyManager.NETWORK_TYPE_EVDO_0: /*EVDO_0*/
            case TelephonyManager.NETWORK_TYPE_EVDO_A: /*EVDO_A*/
            case TelephonyManager.NETWORK_TYPE_HSDPA: /*HSDPA*/
            case TelephonyManager.NETWORK_TYPE_HSUPA: /*HSUPA*/
            case TelephonyManager.NETWORK_TYPE_HSPA: /*HSPA*/
            case TelephonyManager.NETWORK_TYPE_EVDO_B: /*EVDO_B*/
            case TelephonyManager.NETWORK_TYPE_EHRPD: /*EHRPD*/
            case TelephonyManager.NETWORK_TYPE_HSPAP: /*HSPAP*/
                netType = 2;
                break;
            // 4G
            case TelephonyManager.NETWORK_TYPE_LTE: /* 4G 13 */
                netType = 3;
                break;
            // 取不到网络类型
            case -1: /*NONE*/
                netType = -1;
                break;
            default:
                netType = TYPE_NETWORK_UNDEFINED;

        }

        return netType;
    }

    //0 unknown
    //-1 none
    //-101 wifi
    //1 2G
    //2 3G
    //3 4G
    private static int getNetworkTypeCode(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "3d977c9d2c1bab9a37811aa660a62ccf", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "3d977c9d2c1bab9a37811aa660a62ccf");
        }
        // Stays 0 if anything below throws, or if the connection is neither Wi-Fi nor mobile, such
        // as Ethernet; 0 then maps to the unknown label.
        int netType = TYPE_NETWORK_UNDEFINED;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing ConnectivityManager is handled like having no active network and ends as
            // -1.
            NetworkInfo netInfo = cm != null ? cm.getActiveNetworkInfo() : null;
            // A network that exists but is not available or not connected also gives -1.
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                int type = netInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    netType = NETWORK_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    // If TelephonyManager is missing, -1 is kept, so a connected mobile link is
                    // labelled as no connection. If getNetworkType throws, the catch leaves
                    // netType at 0.
                    int subType = -1;
                    TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    if(null != telephonyManager){
                        subType = telephonyManager.getNetworkType();
                    }
                    netType = subType;
                }
            } else {
                netType = -1;
            }
        } catch (Throwable ignored) {
        }

        return getNetworkCategory(netType);
    }

    public static byte[] gzipCompress(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, "545e1879620c3f7f9badf83a63d903b9", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, "545e1879620c3f7f9badf83a63d903b9");
        }
        // Null or empty input returns null instead of an empty gzip stream, so callers must handle
        // null.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ByteArrayOutputStream outOfBuf = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(outOfBuf);
            // Text is encoded as UTF-8, so the receiver must decode the inflated bytes as UTF-8.
            gzip.write(content.getBytes("UTF-8"));
            gzip.flush();
            // Closing outOfBuf has no effect because a ByteArrayOutputStream stays usable after
            // close. Closing gzip writes the gzip trailer, so the bytes are read only after that
            // to get a complete stream.
            outOfBuf.close();
            gzip.close();
            return outOfBuf.toByteArray();
        } catch (IOException ignored) {
        } finally {
            // Runs after the return as well; on success both streams are already closed and the
            // returned array is unaffected.
            try {
                outOfBuf.close();
                if (gzip != null) {
                    gzip.close();
                }
            } catch (IOException ignored) {
            }

        }

        // Reached only when an IOException was caught.
        return null;
    }
}
