/*
 * Gathers telephony and network details for a device fingerprint and returns each one as a single
 * string. The constructor looks up the TelephonyManager once, and each getter reads that shared
 * instance together with the context inherited from BaseWorker. Getters that read sensitive values
 * first check READ_PHONE_STATE, READ_PHONE_NUMBERS or ACCESS_NETWORK_STATE through
 * PermissionUtils. When a value can't be had, the getters fall back to the worker's name, though a
 * few return "0" or "unknown" instead. Most values pass through EncodeUtil or have '=' and '&'
 * removed before they are returned.
 */
package com.meituan.android.common.dfingerprint.collection.workers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.android.common.dfingerprint.DeviceFingerprintManager;
import com.meituan.android.common.dfingerprint.collection.utils.EncodeUtil;
import com.meituan.android.common.dfingerprint.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each method first asks PatchProxy whether a redirect is registered for its signature string. If
 * one is, the method returns that dispatch result and its own body never runs.
 */
public class TelephonyInfoWorker extends BaseWorker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May stay null if the system service lookup returns nothing. The getters that check it then
     * return the worker's name, and the ones that don't check it fall into their catch blocks.
     */
    private TelephonyManager telephonyManager;

    /**
     * The manager's getContext() must not be null here, because the lookup dereferences it outside
     * any try and a null would throw from the constructor.
     */
    public TelephonyInfoWorker(DeviceFingerprintManager deviceFingerprintManager) {
        super(deviceFingerprintManager);
        Object[] objArr = {deviceFingerprintManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "037baaaf6c579a9a21bd83614c9e880a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "037baaaf6c579a9a21bd83614c9e880a");
            return;
        }
        this.telephonyManager = null;
        this.telephonyManager = (TelephonyManager) deviceFingerprintManager.getContext().getSystemService("phone");
    }

    @SuppressLint({"MissingPermission"})
    public String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d3163aeb10423235f8ce72ff3e78cf15", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d3163aeb10423235f8ce72ff3e78cf15");
        }
        // A missing context, a missing permission, a null manager or an empty or all-zero id all
        // give the worker's name, so callers never receive null from this method.
        if (this.context == null) {
            return this.workerName;
        }
        try {
            if (!PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", this.context)) {
                return this.workerName;
            }
            if (this.telephonyManager == null) {
                return this.workerName;
            }
            String deviceId = this.telephonyManager.getDeviceId();
            if (deviceId != null && deviceId.length() > 0) {
                // The "0+" check catches ids made only of zeros, such as a 15-character
                // "000000000000000", before the length rules are applied.
                if (deviceId.equals("") || deviceId.matches("0+")) {
                    return this.workerName;
                }
                // 15 characters are used as is; 14- and 16-digit numeric ids are converted from their first 14 digits
                return deviceId.length() == 15 ? deviceId.replace("=", "").replace("&", "") : (deviceId.length() != 14 || !deviceId.matches("[0-9]+")) ? (deviceId.length() != 16 || !deviceId.matches("[0-9]+")) ? deviceId.replace("=", "").replace("&", "") : EncodeUtil.toImei(deviceId.substring(0, 14)).replace("=", "").replace("&", "") : EncodeUtil.toImei(deviceId).replace("=", "").replace("&", "");
            }
            // This is reached when the id is null or has length 0.
            return this.workerName;
        } catch (Throwable th) {
            // Any Throwable, including a SecurityException from the telephony call, is logged and
            // turned into the fallback value.
            logError(th);
            return this.workerName;
        }
    }

    @SuppressLint({"MissingPermission"})
    public String getSubscriberId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8d1253c3b440a2d2452dcf18a8db652", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8d1253c3b440a2d2452dcf18a8db652");
        }
        // Unlike the getters that use EncodeUtil, this one returns an empty subscriber id as an
        // empty string, because only null falls back to the worker's name. Any non-null id has '='
        // and '&' stripped, so "a=b&c" becomes "abc".
        String str = this.workerName;
        if (this.context != null) {
            try {
                if (PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", this.context)) {
                    if (this.telephonyManager == null) {
                        return str;
                    }
                    String subscriberId = this.telephonyManager.getSubscriberId();
                    return subscriberId != null ? subscriberId.replace("=", "").replace("&", "") : str;
                }
                return this.workerName;
            } catch (Throwable th) {
                logError(th);
            }
        }
        // This is reached only when the context is null or when an exception was caught and
        // logged.
        return str;
    }

    public String getSimCountryIso() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "04623b8c666c308fb23f753d2a4948a3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "04623b8c666c308fb23f753d2a4948a3");
        }
        // No permission is checked here. A null or empty ISO code gives the worker's name, and any
        // other code is passed through EncodeUtil.encode.
        try {
            if (this.telephonyManager == null) {
                return this.workerName;
            }
            String simCountryIso = this.telephonyManager.getSimCountryIso();
            if (simCountryIso == null) {
                return this.workerName;
            }
            return simCountryIso.equals("") ? this.workerName : EncodeUtil.encode(simCountryIso);
        } catch (Throwable th) {
            logError(th);
            return this.workerName;
        }
    }

    @SuppressLint({"MissingPermission"})
    public String getSimSerialNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6d8990302b44e27b0bc3d2c7c33a72e9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6d8990302b44e27b0bc3d2c7c33a72e9");
        }
        // Unlike getDeviceId, there is no separate context null check. A failure inside the
        // permission check is still caught below and yields the worker's name.
        try {
            if (!PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", this.context)) {
                return this.workerName;
            }
            if (this.telephonyManager == null) {
                return this.workerName;
            }
            String simSerialNumber = this.telephonyManager.getSimSerialNumber();
            if (simSerialNumber == null) {
                return this.workerName;
            }
            return simSerialNumber.equals("") ? this.workerName : EncodeUtil.encode(simSerialNumber);
        } catch (Throwable th) {
            logError(th);
            return this.workerName;
        }
    }

    @SuppressLint({"MissingPermission"})
    public String getVoiceMailNumber() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07d196aa1e58555748cf1e3fc90ec5d3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07d196aa1e58555748cf1e3fc90ec5d3");
        }
        try {
            if (!PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", this.context)) {
                return this.workerName;
            }
            if (this.telephonyManager == null) {
                return this.workerName;
            }
            // This follows the same pattern as getSimSerialNumber: permission, then manager, then
            // a null or empty value gives the worker's name, and otherwise the value is encoded.
            String voiceMailNumber = this.telephonyManager.getVoiceMailNumber();
            if (voiceMailNumber == null) {
                return this.workerName;
            }
            return voiceMailNumber.equals("") ? this.workerName : EncodeUtil.encode(voiceMailNumber);
        } catch (Throwable th) {
            logError(th);
            return this.workerName;
        }
    }

    public String getDataState() {
        String str;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4fe96d5aa8d89e417e3150e306942ed2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4fe96d5aa8d89e417e3150e306942ed2");
        }
        // A null telephonyManager throws here and is caught, yielding the worker's name. Unlike
        // most getters, this catch does not log. Otherwise the raw int state is returned as
        // decimal text with no encoding.
        try {
            str = Integer.toString(this.telephonyManager.getDataState());
        } catch (Throwable unused) {
            str = this.workerName;
        }
        return str;
    }

    public String getNetworkCountryIso() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "508b0064e894c7764411424ec8ff82e8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "508b0064e894c7764411424ec8ff82e8");
        }
        try {
            // There is no explicit manager null check, so a null manager reaches the catch through
            // the exception, is logged, and yields the worker's name.
            String networkCountryIso = this.telephonyManager.getNetworkCountryIso();
            if (networkCountryIso == null) {
                return this.workerName;
            }
            return networkCountryIso.equals("") ? this.workerName : EncodeUtil.encode(networkCountryIso);
        } catch (Throwable th) {
            logError(th);
            return this.workerName;
        }
    }

    @SuppressLint({"MissingPermission"})
    public String getNetworkType() {
        String networkType;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c2d2d5098d8a015317268cf8ddc21427", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c2d2d5098d8a015317268cf8ddc21427");
        }
        // The permission check sits outside the try, so anything thrown by PermissionUtils
        // propagates to the caller instead of becoming the fallback.
        String defaultValue = this.workerName;
        if (!PermissionUtils.hasPermission("android.permission.ACCESS_NETWORK_STATE", this.context)) {
            return this.workerName;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return this.workerName;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                networkType = this.workerName;
            } else if (activeNetworkInfo.getType() == 1) {
                networkType = "WIFI";
            } else if (activeNetworkInfo.getType() == 0) {
                int subtype = activeNetworkInfo.getSubtype();
                // Mobile subtypes are bucketed by TelephonyManager network-type values. 1, 2 and 4
                // map to "2G"; 3, 5, 6, 8 and 12 map to "3G"; and 13 maps to "4G". Any other
                // subtype, such as 7, gives the worker's name. For example, a subtype of 8 fails
                // the first test, matches the second, and returns "3G".
                if (subtype != 4 && subtype != 1 && subtype != 2) {
                    if (subtype != 3 && subtype != 8 && subtype != 6 && subtype != 5 && subtype != 12) {
                        if (subtype == 13) {
                            return "4G";
                        }
                        return defaultValue;
                    }
                    return "3G";
                }
                return "2G";
            } else {
                return defaultValue;
            }
            return networkType;
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    public String getNetworkOperator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f3c79c7b5f36a380135d7b8a0a5146ed", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f3c79c7b5f36a380135d7b8a0a5146ed");
        }
        try {
            // As in getNetworkCountryIso, a null manager is handled only by the catch, and a
            // non-empty operator code is encoded.
            String networkOperator = this.telephonyManager.getNetworkOperator();
            if (networkOperator == null) {
                return this.workerName;
            }
            return networkOperator.equals("") ? this.workerName : EncodeUtil.encode(networkOperator);
        } catch (Throwable th) {
            logError(th);
            return this.workerName;
        }
    }

    public String getPhoneType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0d4d6344c126ec41b54a8099dc636e66", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0d4d6344c126ec41b54a8099dc636e66");
        }
        try {
            if (this.telephonyManager == null) {
                return this.workerName;
            }
            // 5 is TelephonyManager.SIM_STATE_READY, so without a ready SIM the worker's name is
            // returned.
            if (this.telephonyManager.getSimState() != 5) {
                return this.workerName;
            }
            // A string built from an int is never empty. Whenever the SIM is ready, the phone type
            // is therefore passed through EncodeUtil.encode.
            String str = "" + this.telephonyManager.getPhoneType();
            return str.equals("") ? this.workerName : EncodeUtil.encode(str);
        } catch (Throwable th) {
            logError(th);
            return this.workerName;
        }
    }

    @SuppressLint({"MissingPermission"})
    public String getLine1Number() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1e7b2a3900286ba9ad33c8790493bf48", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1e7b2a3900286ba9ad33c8790493bf48");
        }
        String str = this.workerName;
        try {
            if (this.context == null) {
                return this.workerName;
            }
            // This getter checks READ_PHONE_NUMBERS, not READ_PHONE_STATE. A null number gives the
            // worker's name, and an empty number is returned as empty.
            if (!PermissionUtils.hasPermission("android.permission.READ_PHONE_NUMBERS", this.context)) {
                return this.workerName;
            }
            if (this.telephonyManager == null) {
                return str;
            }
            String line1Number = this.telephonyManager.getLine1Number();
            return line1Number != null ? line1Number.replace("=", "").replace("&", "") : str;
        } catch (Throwable th) {
            logError(th);
            return str;
        }
    }

    public String getNetworkRoaming() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "aced3683b603a75ed543e4b52b380878", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "aced3683b603a75ed543e4b52b380878");
        }
        try {
            // Only Exception is caught, so a null manager yields "0", the same value as not
            // roaming. An Error thrown here would propagate to the caller.
            return this.telephonyManager.isNetworkRoaming() ? "1" : "0";
        } catch (Exception unused) {
            return "0";
        }
    }

    /**
     * This static form takes any context, so it can be used without a worker instance. It returns
     * "unknown" rather than a worker name for a null context or manager. There is no try, so a
     * failure from getDataActivity propagates to the caller.
     */
    public static String readDataActivity(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "67064898210f0ad0efc0d209078f2392", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "67064898210f0ad0efc0d209078f2392");
        } else if (context == null) {
            return "unknown";
        } else {
            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
            return manager == null ? "unknown" : Integer.toString(manager.getDataActivity());
        }
    }

    public String getDataActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "662ea972ee20e5ac9b0b9254c6a14fe6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "662ea972ee20e5ac9b0b9254c6a14fe6");
        }
        // This uses the inherited context, not the cached telephonyManager, so a fresh manager is
        // looked up on every call.
        return readDataActivity(this.context);
    }
}
