package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.mrn.common.AppContextHolder;

/**
 * The container's remote switches (Horn config "mrn"), as last received into the "mrn_horn" store:
 * how often bundles are checked for updates and how long after start an engine is set up ahead.
 */
public final class MRNHornConfig {

    public static final String STORAGE = "mrn_horn";
    public static final String KEY_EVA_UPDATE_TIME_INTERVAL = "evaUpdateTimeInterval";
    public static final String KEY_CREATE_PREPARE_BRIDGE_DELAY = "createPrepareBridgeDelay";

    private MRNHornConfig() {
    }

    /** Seconds between bundle update checks (default 5 minutes). */
    public static long getEvaUpdateTimeInterval() {
        return read(KEY_EVA_UPDATE_TIME_INTERVAL, 300);
    }

    /** Milliseconds after start before an engine is set up ahead (default 3 s). */
    public static long getCreatePrepareBridgeDelay() {
        return read(KEY_CREATE_PREPARE_BRIDGE_DELAY, 3000);
    }

    private static long read(String key, long defaultValue) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(CipStorageCenter.instance(context, STORAGE).getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
