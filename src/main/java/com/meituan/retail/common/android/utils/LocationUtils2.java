/*
 * Static checks used before working with location: whether a runtime location permission is held,
 * whether a fix has non-zero coordinates, whether the GPS or network provider is enabled, and
 * whether the system location mode is anything but off. The methods share no state and can be
 * called in any order. Each one first offers its call to PatchProxy, which can replace the body
 * through the changeQuickRedirect field.
 */
package com.meituan.retail.common.android.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否拥有定位权限
     *
     * @return true - 已经含有定位权限
     */
    public static boolean hasLocationPermission(Context context) {
        // If PatchProxy supports a redirect for this call, accessDispatch runs it and its Boolean
        // result is returned unboxed, and the checks below are skipped.
        if (PatchProxy.isSupport(new Object[]{context},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context},
                    null, changeQuickRedirect, true, "")).booleanValue();
        }
        // Before Android M, location permissions are granted at install time, so the method
        // returns true without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean bl = PermissionUtils.checkPermissionsGranted(context, "android.permission.ACCESS_FINE_LOCATION");
            boolean bl2 = PermissionUtils.checkPermissionsGranted(context, "android.permission.ACCESS_COARSE_LOCATION");
            // Either fine or coarse permission is enough; the result is false only when neither
            // check reports granted.
            if (!bl && !bl2) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLocationValid(@NonNull Location location) {
        if (PatchProxy.isSupport(new Object[]{location},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{location},
                    null, changeQuickRedirect, true, "")).booleanValue();
        }
        // A fix at exactly (0, 0) is treated as invalid. The result is true as soon as either
        // coordinate's magnitude exceeds 1E-13, so latitude 0.0 with longitude 121.5 is valid,
        // while 0.0 and 0.0 is not.
        if (Math.abs(location.getLatitude()) > 1E-13  || Math.abs(location.getLongitude()) > 1E-13) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGpsOrNetworkEnabled(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context},
                    null, changeQuickRedirect, true, "")).booleanValue();
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns false only when both the GPS and the network provider are disabled; one enabled
        // provider is enough.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return false;
        }
        return true;
    }

    public static boolean isLocationModeOn(Context context) {
        if (PatchProxy.isSupport(new Object[]{context},
                null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context},
                    null, changeQuickRedirect, true, "")).booleanValue();
        }
        // Get the location mode from the secure settings
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            locationMode = Settings.Secure.LOCATION_MODE_OFF;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
}
