package com.meituan.android.common.dfingerprint.collection.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import com.meituan.android.common.dfingerprint.utils.PermissionUtils;

import java.util.List;

/**
 * Location and cell facts read through Android's services; "" when a permission or service is
 * missing.
 */
public class CellInfoUtils {

    @SuppressLint("MissingPermission")
    public static String getLastLocationString(Context context) {
        if (context == null || !PermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION", context)) {
            return "";
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return "";
            }
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            return best == null ? "" : best.getLatitude() + "," + best.getLongitude();
        } catch (Throwable t) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getCellInfoJson(Context context) {
        if (context == null || !PermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION", context)) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = manager == null ? null : manager.getAllCellInfo();
            if (cells == null || cells.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder("[");
            for (CellInfo cell : cells) {
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append('"').append(cell.getClass().getSimpleName()).append(':').append(cell.isRegistered()).append('"');
            }
            return sb.append(']').toString();
        } catch (Throwable t) {
            return "";
        }
    }

    /** Cells seen besides the serving one, as a count; "" when none can be read. */
    public static String getNeighboringCellString(Context context) {
        String cells = getCellInfoJson(context);
        if (cells.isEmpty()) {
            return "";
        }
        return String.valueOf(Math.max(0, cells.split(",").length - 1));
    }

    /** The system location mode setting, or -1 when it can't be read. */
    public static int getLocationMode(Context context) {
        if (context == null) {
            return -1;
        }
        try {
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Throwable t) {
            return -1;
        }
    }
}
