/*
 * Carries one sensor reading: its type, its values array kept by reference without copying, and a
 * timestamp converted on entry from nanoseconds to seconds.
 */
package com.meituan.android.common.locate.megrez.library.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SensorData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public double timestamp;
    public int sensorType;
    public float[] data;

    public SensorData(double rawTimestamp, int sensorType, float[] data) {
        if (PatchProxy.isSupport(new Object[]{rawTimestamp, sensorType, data}, this, changeQuickRedirect, false, "4b447460c6bb7c2762607f71390b34d1", 4611686018427387904L, new Class[]{Double.TYPE, Integer.TYPE, float[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rawTimestamp, sensorType, data}, this, changeQuickRedirect, false, "4b447460c6bb7c2762607f71390b34d1", new Class[]{Double.TYPE, Integer.TYPE, float[].class}, Void.TYPE);
            return;
        }

        // Scales nanoseconds to seconds: 1500000000 ns becomes 1.5.
        this.timestamp = rawTimestamp * Math.pow(10, -9);
        this.sensorType = sensorType;
        this.data = data;
    }

    public long getRawTimestamp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ac72bc431416da72617826005d0ebde", 4611686018427387904L, new Class[0], Long.TYPE)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ac72bc431416da72617826005d0ebde", new Class[0], Long.TYPE);
        }

        // Reverses the scaling and truncates toward zero, so after double rounding the raw value
        // may come back one nanosecond lower.
        return (long) (timestamp * Math.pow(10, 9));
    }
}
