/*
 * Collects device identifiers and build properties into a string map for the caller of
 * getDefaultEnvironment, which calls each private getter in turn. Each getter turns null results
 * and thrown exceptions into an empty string, logging the error, so those keys always map to a
 * non-null value. Every method, the constructor included, first asks PatchProxy whether a patch is
 * registered on the static changeQuickRedirect and, if so, returns the dispatched result instead
 * of running its own body.
 */
package com.meituan.android.common.unionid;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class DefaultEnvironment implements IEnvironment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Log tag for the catch blocks, set to the simple class name in the constructor.
     */
    private String TAG_LOG;
    /**
     * Used for the content resolver, system services and the permission check, so it must be
     * non-null before any getter runs.
     */
    private Context mContext;

    public DefaultEnvironment(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Both fields are assigned only after this check, so a dispatched constructor leaves them
        // unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2eed77c27b3c1d49d352f240a418d13c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2eed77c27b3c1d49d352f240a418d13c");
            return;
        }
        this.TAG_LOG = DefaultEnvironment.class.getSimpleName();
        this.mContext = context;
    }

    @Override // com.meituan.android.common.unionid.IEnvironment
    public Map<String, String> getDefaultEnvironment() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "971c42fdbd6438f9d11740fc7b673c2b", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "971c42fdbd6438f9d11740fc7b673c2b");
        }
        // Keys android_id, imei, wlan_mac, bluetooth_mac, pseudo_uniqueid and type are always
        // present; serial_number, brand and model may be absent.
        HashMap hashMap = new HashMap();
        hashMap.put("android_id", getAndroidId());
        // Build fields are added only when non-empty, so consumers must handle a missing key
        // rather than an empty value.
        if (!TextUtils.isEmpty(Build.SERIAL)) {
            hashMap.put("serial_number", Build.SERIAL);
        }
        if (!TextUtils.isEmpty(Build.BRAND)) {
            hashMap.put("brand", Build.BRAND);
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            hashMap.put("model", Build.MODEL);
        }
        // These getters never return null, so the values here are at worst an empty string.
        hashMap.put("imei", getIMEI());
        hashMap.put("wlan_mac", getWlanMac());
        hashMap.put("bluetooth_mac", getBlueToothMac());
        hashMap.put("pseudo_uniqueid", getPseudoUniqueId());
        hashMap.put("type", "Android");
        return hashMap;
    }

    private String getAndroidId() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "9e21ebf80f656259ccbdf014f996e8a8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "9e21ebf80f656259ccbdf014f996e8a8");
        }
        try {
            // The secure setting can be null, which is mapped to an empty string below.
            String string = Settings.Secure.getString(this.mContext.getContentResolver(), "android_id");
            if (string != null) {
                return string;
            }
            return "";
        } catch (Exception unused) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getAndroidId is error");
            return "";
        }
    }

    private String getWlanMac() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "f08adef8b02adffe6baa98cde325e478", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "f08adef8b02adffe6baa98cde325e478");
        }
        try {
            WifiManager wifiManager = (WifiManager) this.mContext.getSystemService("wifi");
            // Either a missing service or missing connection info yields an empty string rather
            // than a null dereference below.
            if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
                return "";
            }
            // The MAC itself may still be null, handled on the next line.
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            if (macAddress != null) {
                return macAddress;
            }
            return "";
        } catch (Exception unused) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getWlanMac is error");
            return "";
        }
    }

    private String getBlueToothMac() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "012fff18cc48591244aec0effaee6772", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "012fff18cc48591244aec0effaee6772");
        }
        try {
            // A device without Bluetooth gives a null adapter, which falls through to the
            // empty-string return.
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                String address = defaultAdapter.getAddress();
                if (address != null) {
                    return address;
                }
            }
            return "";
        } catch (Exception unused) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getBlueToothMac is error");
            return "";
        }
    }

    private String getIMEI() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "704437efdb864ac9dafc4f041f3bdf06", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "704437efdb864ac9dafc4f041f3bdf06");
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.mContext.getSystemService("phone");
            if (telephonyManager != null) {
                String str = null;
                // The device id is read only when READ_PHONE_STATE is granted; otherwise str stays
                // null and the method returns an empty string.
                if (ActivityCompat.checkSelfPermission(this.mContext, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    str = telephonyManager.getDeviceId();
                }
                if (str != null) {
                    return str;
                }
            }
            return "";
        } catch (Exception unused) {
            Log.e(this.TAG_LOG, "DefaultEnvironment - getIMEI is error");
            return "";
        }
    }

    // One digit per build property: the length of the property modulo 10.
    private String getPseudoUniqueId() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The patch check is inverted here, so the unpatched body comes first and the dispatch
        // sits in the else branch.
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "c061cba2699fb0f148957e978dc435d0", 4611686018427387904L)) {
            try {
                // The result is the fixed prefix "35" followed by 13 single digits, 15 characters
                // in all; for example a BRAND of "google" (length 6) contributes 6, and a property
                // of length 10 or 20 contributes 0.
                return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);
            } catch (Exception unused) {
                // A null Build field makes length() throw, so the whole id becomes an empty string
                // rather than a partial one.
                return "";
            }
        } else {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "c061cba2699fb0f148957e978dc435d0");
        }
    }
}
