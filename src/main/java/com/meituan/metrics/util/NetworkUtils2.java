/*
 * Reports the device's current connection kind, the app's traffic counters, header sizes and gzip
 * bytes for metrics. getNetworkType3 calls getNetworkTypeCode, which reads the active connection
 * from ConnectivityManager and, for mobile links, the TelephonyManager network type. It then folds
 * that type through toNetworkCategory into -101 for Wi-Fi, -1 for no connection, 0 for unknown, or
 * 1 to 3 for the 2G, 3G and 4G groups. getNetworkName reads the same services but returns the raw
 * telephony type as text. Every method first checks PatchProxy through the shared networkRedirect
 * field and returns the dispatched result when it applies.
 */
package com.meituan.metrics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class NetworkUtils2 {
    public static ChangeQuickRedirect networkRedirect;

    public static String getNetworkType3(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = networkRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5651a006da0a229bf189dcfd8b557b48", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5651a006da0a229bf189dcfd8b557b48");
        }
        int networkTypeCode = getNetworkTypeCode(context.getApplicationContext());
        // -101 is checked outside the switch because it marks Wi-Fi; any code outside -1 to 3 gets
        // the same label as 0.
        if (networkTypeCode != -101) {
            switch (networkTypeCode) {
                case -1:
                    return "无";
                case 0:
                    return "未知";
                case 1:
                    return "2G";
                case 2:
                    return "3G";
                case 3:
                    return "4G";
                default:
                    return "未知";
            }
        }
        return "Wi-Fi";
    }

    private static int getNetworkTypeCode(Context context) {
        int i;
        NetworkInfo networkInfo;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = networkRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a3a75fd37cc038e0044cadcbb5a2e0bf", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a3a75fd37cc038e0044cadcbb5a2e0bf")).intValue();
        }
        try {
            // A null ConnectivityManager or an active network that is not both available and
            // connected gives -1; anything thrown by the lookups is caught below and gives 0.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } else {
                networkInfo = null;
            }
            if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                i = -1;
            } else {
                int type = networkInfo.getType();
                // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; any other
                // link type becomes 0.
                if (type == 1) {
                    i = -101;
                } else if (type != 0) {
                    i = 0;
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    if (telephonyManager != null) {
                        // For example, LTE reports 13, which toNetworkCategory turns into 3; a
                        // missing TelephonyManager is treated as no connection.
                        i = telephonyManager.getNetworkType();
                    } else {
                        i = -1;
                    }
                }
            }
        } catch (Throwable unused) {
            i = 0;
        }
        // Every path goes through toNetworkCategory, which passes the -101 and -1 markers through
        // unchanged.
        return toNetworkCategory(i);
    }

    public static String getNetworkName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = networkRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a347552d7895fc6f0799ff3627184e9b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a347552d7895fc6f0799ff3627184e9b");
        }
        try {
            // Unlike getNetworkTypeCode, a null ConnectivityManager here throws, and the catch
            // turns that into "Unknown".
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                int type = activeNetworkInfo.getType();
                if (type == 1) {
                    return "WiFi";
                }
                if (type == 0) {
                    // Returns the raw telephony type as digits, for example "13" for LTE, not a
                    // 2G/3G/4G label.
                    return ((TelephonyManager) context.getApplicationContext().getSystemService("phone")).getNetworkType() + "";
                }
                return "Unknown";
            }
            return "Unavailable";
        } catch (Throwable unused) {
            return "Unknown";
        }
    }

    public static TrafficSnapshot getTrafficSnapshot() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = networkRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f0d0b91e2a91eed7ea57d1a7304d370b", 4611686018427387904L)) {
            return (TrafficSnapshot) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f0d0b91e2a91eed7ea57d1a7304d370b");
        }
        try {
            int myUid = android.os.Process.myUid();
            // Counts are taken for this app's uid only, with sent bytes first and received bytes
            // second; TrafficStats itself returns -1 where per-uid stats are unsupported, so -1
            // can appear even without an exception.
            return new TrafficSnapshot(TrafficStats.getUidTxBytes(myUid), TrafficStats.getUidRxBytes(myUid));
        } catch (Exception unused) {
            return new TrafficSnapshot(-1L, -1L);
        }
    }

    public static int stringLength(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = networkRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0ae60f9b0eb67da33596f129f47c0344", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0ae60f9b0eb67da33596f129f47c0344")).intValue();
        }
        // Null and "" both give 0; otherwise the count is in UTF-16 chars, not encoded bytes.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        return str.length();
    }

    public static int headersSize(Map<String, List<String>> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = networkRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "d6bd4ee4be5fab5925cbeaf36e71cd93", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "d6bd4ee4be5fab5925cbeaf36e71cd93")).intValue();
        }
        if (map == null) {
            return 0;
        }
        // Each value adds its own length plus the key cost, so {"Host": ["a.com", "b.com"]} gives
        // (4+4+5)*2 = 26. A key with a null or empty list is counted once, so {"X": []} gives 5,
        // and a null key counts as length 0.
        int i = 0;
        for (String str : map.keySet()) {
            // every header line counts the key plus 4 extra bytes
            int keySize = stringLength(str) + 4;
            List<String> list = map.get(str);
            if (list != null && list.size() != 0) {
                for (String str2 : list) {
                    i += stringLength(str2) + keySize;
                }
            } else {
                i += keySize;
            }
        }
        return i;
    }

    public static byte[] compressGzip(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = networkRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "09684452e8741651b312031d6891aaf6", 4611686018427387904L)) {
            return (byte[]) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "09684452e8741651b312031d6891aaf6");
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = null;
            try {
                gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                // getBytes can throw UnsupportedEncodingException, which is an IOException, so the
                // catch turns it into null.
                gZIPOutputStream.write(str.getBytes("UTF-8"));
                gZIPOutputStream.flush();
                byteArrayOutputStream.close();
                // Closing the gzip stream writes its trailer into the buffer, so it must happen
                // before toByteArray or the bytes would be incomplete; closing a
                // ByteArrayOutputStream has no effect, so the earlier close does not block this
                // write.
                gZIPOutputStream.close();
                return byteArrayOutputStream.toByteArray();
            } catch (IOException unused) {
                return null;
            } finally {
                // On success these closes repeat ones already done and have no effect; after a
                // failed write they release the gzip stream's deflater, and any error they raise
                // is ignored.
                try {
                    byteArrayOutputStream.close();
                    if (gZIPOutputStream != null) {
                        gZIPOutputStream.close();
                    }
                } catch (IOException unused2) {
                }
            }
        }
    }

    /**
     * Maps TelephonyManager network type constants to groups: GPRS, EDGE, CDMA, 1xRTT and iDEN (1,
     * 2, 4, 7, 11) become 1; UMTS, the EVDO variants, the HSPA family and eHRPD become 2; LTE (13)
     * becomes 3. The markers -101 and -1 pass through, and 0 (unknown) and any type not listed
     * fall to 0.
     */
    private static int toNetworkCategory(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = networkRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5e83bbf170cef4dea8eb5909df516b3e", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5e83bbf170cef4dea8eb5909df516b3e")).intValue();
        } else if (i == -101) {
            return -101;
        } else {
            if (i != -1) {
                switch (i) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        return 1;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        return 2;
                    case 13:
                        return 3;
                    default:
                        return 0;
                }
            }
            return -1;
        }
    }
}
