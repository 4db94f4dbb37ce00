/*
 * Reads the phone's hardware identifiers through TelephonyManager: the IMEI or MEID for a SIM
 * slot, the device ID for a slot, and the device ID with no slot given. Each public method first
 * asks PatchProxy whether a patch handles it, passing the shared static changeQuickRedirect, and
 * only otherwise calls its private worker. Every worker looks up the telephony service and returns
 * the platform's value only when READ_PHONE_STATE is granted. It returns an empty string both when
 * that permission is missing and when any exception is thrown, so an empty result covers both
 * cases.
 */
package com.meituan.android.common.unionid.oneid.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceUtil {

    /**
     * Shared hook passed to every PatchProxy check in this class; no method here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needs API 26 per its annotation. The args array carries the context and the boxed slot so a
     * dispatched patch gets the same inputs, and the cast result of accessDispatch replaces the
     * local lookup entirely.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getImei(Context context, int slotIndex) {
        Object[] objArr = {context, Integer.valueOf(slotIndex)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "623276ea8481fececa67c6a259d5c715", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "623276ea8481fececa67c6a259d5c715") : getImeiOverOreo(context, slotIndex);
    }

    /**
     * The catch also covers a missing telephony service, since calling getImei on a null manager
     * throws and lands in the handler.
     */
    private static String getImeiOverOreo(Context context, int slotIndex) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Permission is checked on every call rather than cached, so a grant or revoke made
            // while the app runs takes effect on the next call.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telephonyManager.getImei(slotIndex);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getMeid(Context context, int slotIndex) {
        Object[] objArr = {context, Integer.valueOf(slotIndex)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "91dc9f307e7453ad2de97ee9b232206b", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "91dc9f307e7453ad2de97ee9b232206b") : getMeidOverOreo(context, slotIndex);
    }

    private static String getMeidOverOreo(Context context, int slotIndex) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telephonyManager.getMeid(slotIndex);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Needs API 23 per its annotation, a lower level than the IMEI and MEID variants, because it
     * uses the slot-indexed getDeviceId.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static String getDeviceId(Context context, int slotIndex) {
        Object[] objArr = {context, Integer.valueOf(slotIndex)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ed69e48f7f980c58480ddb4871f05b39", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ed69e48f7f980c58480ddb4871f05b39") : getDeviceIdOverMarshmallow(context, slotIndex);
    }

    private static String getDeviceIdOverMarshmallow(Context context, int slotIndex) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telephonyManager.getDeviceId(slotIndex);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Has no API annotation and takes no slot; its worker calls the slot-free getDeviceId.
     */
    public static String getDeviceId(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ea2263aab78a2ffed08c4bd71894a73c", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ea2263aab78a2ffed08c4bd71894a73c") : getDeviceIdOverLollipop(context);
    }

    private static String getDeviceIdOverLollipop(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return telephonyManager.getDeviceId();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
