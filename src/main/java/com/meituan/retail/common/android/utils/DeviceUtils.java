/*
 * Supplies a device identifier, the telephony IMEI and a network-availability check, each as an
 * independent static lookup that swallows lookup failures into a default value. getDeviceId
 * chooses its source by Android version, getImei asks TelephonyManager, and isNetworkAvailable
 * queries ConnectivityManager through the application context. Each method first asks
 * PatchProxy.isSupport whether patchRedirect handles the call and, if so, returns the
 * accessDispatch result instead of running its body. The static patchRedirect field is the only
 * state the methods share.
 */
package com.meituan.retail.common.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.DeviceIdUtils;

public class DeviceUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static String getDeviceId(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "33b23da3ce80bb2698242c81facc3b4d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "33b23da3ce80bb2698242c81facc3b4d");
        }
        // Fallback returned when the lookup throws, or on Android Q and later when the union id is
        // empty.
        String result = "DeviceId0";
        try {
            // From Android Q (API 29) the union id from Statistics is returned and DeviceIdUtils
            // is never reached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String unionId = Statistics.getUnionId();
                return TextUtils.isEmpty(unionId) ? result : unionId;
            }
            // Below Q, DeviceIdUtils supplies the id; if it throws, result keeps the fallback, but
            // a null it returns is passed straight through.
            result = DeviceIdUtils.getDeviceId(context);
        } catch (Exception e) {
            Logger2.error("throwable", "", e);
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "1fc3674b6ab8a1f38d2ca4c2e7d3bb3e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "1fc3674b6ab8a1f38d2ca4c2e7d3bb3e");
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service and an empty id both fall through to return null; any
            // exception, such as a refused permission, is logged and also gives null.
            String deviceId = tm != null ? tm.getDeviceId() : null;
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId.trim();
            }
        } catch (Exception e) {
            Logger2.error("throwable", "getImei", e);
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6e651b68531a0cb7bd78fcecbdd23e36", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6e651b68531a0cb7bd78fcecbdd23e36")).booleanValue();
        }
        // A null application context gives false, and so does a null NetworkInfo when there is no
        // active network; "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        Context ctx = AppDelegate.getAppContext();
        if (ctx != null) {
            NetworkInfo info = ((ConnectivityManager) ctx.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
            return false;
        }
        return false;
    }
}
