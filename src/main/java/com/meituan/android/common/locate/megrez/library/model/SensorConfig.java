/*
 * Records one sensor's sampling settings together with its vendor and name, and derives a rate in
 * samples per second from the interval at construction. isReportNative is stored as given.
 */
package com.meituan.android.common.locate.megrez.library.model;

import android.hardware.Sensor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SensorConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    //采样间隔（微秒）
    public int interval;
    /**
     * Rate from getSensorSample. Example: an interval of 20000 µs gives 1 / 0.02 = 50.
     */
    public long sample;
    public String vendor;
    public String name;
    public boolean isReportNative;

    public SensorConfig(int interval, Sensor sensor, boolean isReportNative) {
        if (PatchProxy.isSupport(new Object[]{interval, sensor, new Byte(isReportNative ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2de561befe069859e1a03dc5ac7f219", 4611686018427387904L, new Class[]{Integer.TYPE, Sensor.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{interval, sensor, new Byte(isReportNative ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d2de561befe069859e1a03dc5ac7f219", new Class[]{Integer.TYPE, Sensor.class, Boolean.TYPE}, Void.TYPE);
            return;
        }

        this.interval = interval;
        this.sample = getSensorSample(interval);
        // sensor must be non-null.
        this.vendor = sensor.getVendor();
        this.name = sensor.getName();
        this.isReportNative = isReportNative;
    }

    private static int getSensorSample(int intervalUs) {
        if (PatchProxy.isSupport(new Object[]{intervalUs}, null, changeQuickRedirect, true, "1d922dd95e52004ac27843f78af77643", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{intervalUs}, null, changeQuickRedirect, true, "1d922dd95e52004ac27843f78af77643", new Class[]{Integer.TYPE}, Integer.TYPE);
        }

        // The division runs in float precision and the final cast truncates: 3000 µs gives 333.33
        // and so 333. An interval of 0 yields float infinity, which the int cast turns into
        // Integer.MAX_VALUE. A negative interval gives a negative rate.
        return (int) (1.0 / ((float) intervalUs / 1e6));
    }
}
