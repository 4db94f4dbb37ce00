/*
 * Forwards three system broadcasts (battery changed, power connected, power disconnected) to one
 * BatteryListener. registerListener stores the listener and then registers the inner PowerReceiver
 * with a filter for those actions through SafeUtils, using the Context given to the constructor.
 * Each broadcast is matched by action string and sent to the matching listener method.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.android.common.dfingerprint.utils.SafeUtils;

public class BatteryEventReceiver {

    /**
     * Read by PowerReceiver on every broadcast; while it is null, matching broadcasts are dropped.
     */
    private BatteryListener listener;
    private PowerReceiver receiver;
    private Context context;

    public BatteryEventReceiver(Context context) {
        this.context = context;
        receiver = new PowerReceiver();
    }

    /**
     * The listener is stored before registering, so a broadcast delivered right after registration
     * finds it; a later call replaces the target and registers the same receiver again.
     */
    public void registerListener(BatteryListener listener) {
        this.listener = listener;
        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            SafeUtils.registerReceiverSafely(context, receiver, filter);
        }
    }

    /**
     * Non-static so it can read the enclosing listener field; the private constructor lets only
     * the enclosing class create it.
     */
    public class PowerReceiver extends BroadcastReceiver {
        private PowerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action is ignored rather than dispatched.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Actions outside the three cases fall through with no effect.
            switch (action) {
                case Intent.ACTION_POWER_CONNECTED:
                    if (listener != null) {
                        listener.onPowerConnected(intent);
                    }
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    if (listener != null) {
                        listener.onPowerDisconnected(intent);
                    }
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    if (listener != null) {
                        listener.onBatteryChanged(intent);
                    }
                    break;
            }
        }
    }

    public interface BatteryListener {
        void onPowerConnected(Intent intent);

        void onPowerDisconnected(Intent intent);

        void onBatteryChanged(Intent intent);
    }
}
