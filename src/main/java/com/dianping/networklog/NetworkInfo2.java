/*
 * Classifies the device's active network as unknown, wifi, 2g, 3g or 4g and returns that class as
 * a lowercase name. getNetworkTypeName gets a numeric code from 0 to 4 from getNetworkTypeCode.
 * That method reads the active connection from the ConnectivityManager and, for mobile links only,
 * the radio subtype from the TelephonyManager. Both system services are looked up lazily from the
 * stored Context and cached in fields. Failures along the way are caught or checked and end in
 * code 0, which becomes "unknown".
 */
package com.dianping.networklog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used only to look up system services; the two manager fields below stay null until first
     * requested.
     */
    private Context context;

    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;

    public NetworkInfo2(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "33cd250797de1f8ca672be07a99225c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "33cd250797de1f8ca672be07a99225c7");
            return;
        }
        this.context = context;
    }

    // 0 = unknown
    // 1 = wifi
    // 2 = 2g
    // 3 = 3g
    // 4 = 4g
    private int getNetworkTypeCode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2b74d0129e5ede167063a1d37ddbd92d", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "2b74d0129e5ede167063a1d37ddbd92d");
        }
        // Code 0 comes from a missing ConnectivityManager, no active network, or an active
        // connection that is neither wifi nor mobile.
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return 0;
        }

        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return 0;
            }

            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    return 1;

                case ConnectivityManager.TYPE_MOBILE:
                    // getTelephonyManager can return null. The resulting NullPointerException is
                    // caught below, so this case also gives 0.
                    int subType = getTelephonyManager().getNetworkType();
                    // Any subtype not listed in these cases breaks out of the switch and falls
                    // through to return 0.
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case 7: // TelephonyManager.NETWORK_TYPE_1xRTT
                        case 11: // TelephonyManager.NETWORK_TYPE_IDEN
                            return 2;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case 12: // TelephonyManager.NETWORK_TYPE_EVDO_B
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case 15: // TelephonyManager.NETWORK_TYPE_HSPAP
                            return 3;
                        case 13: // TelephonyManager.NETWORK_TYPE_LTE
                            return 4;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public ConnectivityManager getConnectivityManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8e699b1f05c79c99ffb6eaa8a796fa48", 4611686018427387904L)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(args, this, redirect, false,
                    "8e699b1f05c79c99ffb6eaa8a796fa48");
        }
        // The result is cached only once a lookup returns non-null. If getSystemService throws or
        // returns null, the field stays null and the next call tries again.
        if (connectivityManager == null) {
            try {
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {}
        }
        return connectivityManager;
    }

    public TelephonyManager getTelephonyManager() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c35950c3cd691703a770744b96ce90c2", 4611686018427387904L)) {
            return (TelephonyManager) PatchProxy.accessDispatch(args, this, redirect, false, "c35950c3cd691703a770744b96ce90c2");
        }
        // Uses the same lazy, retrying lookup as getConnectivityManager, here for the telephony
        // service.
        if (telephonyManager == null) {
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {}
        }
        return telephonyManager;
    }

    public String getNetworkTypeName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "06feddbfb91dffd4b9627231cd1f7fe4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "06feddbfb91dffd4b9627231cd1f7fe4");
        }
        int type = getNetworkTypeCode();
        // The empty default remains only for a code outside 0 to 4, which the body of
        // getNetworkTypeCode does not return. Example: an active mobile connection with subtype 13
        // gives code 4 and the name "4g".
        String name = "";
        switch (type) {
            case 0:
                name = "unknown";
                break;

            case 1:
                name = "wifi";
                break;

            case 2:
                name = "2g";
                break;

            case 3:
                name = "3g";
                break;

            case 4:
                name = "4g";
                break;
        }
        return name;
    }
}
