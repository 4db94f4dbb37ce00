package com.meituan.retail.common.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Phone facts the app reports; empty when the phone does not tell (no SIM, no permission).
 */
public final class TelephonyUtils {

    private TelephonyUtils() {
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }
}
