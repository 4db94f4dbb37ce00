package com.meituan.android.common.locate.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.android.common.locate.util.LogUtils;

/**
 * The phone's SIM slots: device ids, subscriber ids and operators per slot.
 */
public class DualTelephonyInfoProvider {
    private final TelephonyManager telephonyManager;

    public DualTelephonyInfoProvider(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public int getIMEICount() {
        if (telephonyManager == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? telephonyManager.getPhoneCount() : 1;
    }

    public boolean isDualSIMSupported() {
        return getIMEICount() > 1;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI(int slot) {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei(slot) : telephonyManager.getDeviceId();
        } catch (Throwable e) {
            LogUtils.d("DualTelephonyInfoProvider getIMEI " + e.getMessage());
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMSI(int slot) {
        try {
            return slot == 0 ? telephonyManager.getSubscriberId() : "";
        } catch (Throwable e) {
            LogUtils.d("DualTelephonyInfoProvider getIMSI " + e.getMessage());
            return "";
        }
    }

    public String getNetworkOperatorName(int slot) {
        try {
            return slot == 0 ? telephonyManager.getNetworkOperatorName() : "";
        } catch (Throwable e) {
            return "";
        }
    }
}
