/*
 * Keeps one shared snapshot of battery temperature, level, scale, charging status and plug state.
 * The constructor first reads the current sticky battery-changed intent, then subscribes itself
 * through BatteryEventReceiver, so later battery broadcasts overwrite the fields of the same
 * BatteryStatus object. getInstance lazily creates the single instance, and the getters read that
 * snapshot. The power connect and disconnect callbacks do nothing.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.meituan.android.common.dfingerprint.utils.log.CrashLogger;

public class BatteryMonitor implements BatteryEventReceiver.BatteryListener {
    private static BatteryMonitor instance;
    private BatteryStatus batteryStatus;

    public BatteryMonitor(Context context) {
        // A null context throws, so a first getInstance(null) call fails instead of caching an
        // instance.
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        batteryStatus = new BatteryStatus();
        try {
            // Registering a null receiver only returns the last sticky intent; if that fails, the
            // error is logged and the BatteryStatus defaults remain.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent != null) {
                updateBatteryStatus(batteryIntent);
            }
        } catch (Throwable throwable) {
            CrashLogger.logError(throwable);
        }
        BatteryEventReceiver batteryEventReceiver = new BatteryEventReceiver(context);
        batteryEventReceiver.registerListener(this);
    }

    /**
     * Only the context from the first successful call is used; it locks on PrefStore.class, the
     * same lock DfpIdCache.getInstance uses.
     */
    public static BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefStore.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns degrees Celsius, or 0 when no reading has arrived.
     */
    public float getTemperature() {
        if (batteryStatus == null) {
            return 0;
        }
        return batteryStatus.temperature;
    }

    /**
     * Returns the live object, which later broadcasts keep changing in place.
     */
    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    @Override
    public void onPowerConnected(Intent intent) {

    }

    @Override
    public void onPowerDisconnected(Intent intent) {

    }

    @Override
    public void onBatteryChanged(Intent intent) {
        if (batteryStatus == null || intent == null) {
            return;
        }
        updateBatteryStatus(intent);
    }

    private void updateBatteryStatus(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius; a missing extra gives 0.
            float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // A missing status gives -1, unlike the 0 default in BatteryStatus.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // Float division converts tenths to degrees, for example 312 becomes 31.2.
            batteryStatus.temperature = temperature / 10;
            batteryStatus.level = level;
            batteryStatus.scale = scale;
            batteryStatus.status = status;
            batteryStatus.plugged = plugged;
        } catch (Exception e) {
            CrashLogger.logError(e);
        }
    }
}
