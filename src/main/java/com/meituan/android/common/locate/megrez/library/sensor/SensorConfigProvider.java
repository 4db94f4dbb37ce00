/*
 * Builds a shared table of per-sensor settings and derives from it how many samples each native
 * report should carry. The constructor adds a static SparseArray entry for each non-null sensor,
 * then recomputes the batch size from every entry. Every instance and every static getter
 * therefore sees the same table and the same value. Keys are 0 for acceleration, 1 for magnetic
 * field, 2 for gravity and 3 for gyroscope. Only the gyroscope entry gets false as its last
 * constructor argument. A later construction overwrites only the keys whose sensor is non-null and
 * keeps the earlier entries.
 */
package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.model.SensorConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SensorConfigProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type => SensorConfig
     */
    private static SparseArray<SensorConfig> mSensorConfigs;
    static {
        // A registered patch replaces this block, leaving the array null and both counters at 0
        // unless the patch sets them.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d9912f29dee6c9b120a01152e0e667ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d9912f29dee6c9b120a01152e0e667ed", new Class[0], Void.TYPE);
        } else {
            mSensorConfigs = new SparseArray<>();
            mNativeCacheReportSize = 0;
            // Fixed at 5: the samples counted per second are split across five native calls.
            NativeReportTimeInOneSecond = 5;
        }
    }

    /**
     * 一次native函数调用，onSensorChanged传回的数据个数
     */
    private static int mNativeCacheReportSize;
    /**
     * 一秒内native的调用次数
     */
    private static int NativeReportTimeInOneSecond;

    /**
     * Any parameter may be null; a missing sensor simply gets no entry in the table.
     */
    public SensorConfigProvider(Sensor sensorAcceleration, Sensor sensorGrav, Sensor sensorMag, Sensor sensorGyro) {
        if (PatchProxy.isSupport(new Object[]{sensorAcceleration, sensorGrav, sensorMag, sensorGyro}, this, changeQuickRedirect, false, "00b768ce43f23b1db14251a5fe2a4be6", 4611686018427387904L, new Class[]{Sensor.class, Sensor.class, Sensor.class, Sensor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sensorAcceleration, sensorGrav, sensorMag, sensorGyro}, this, changeQuickRedirect, false, "00b768ce43f23b1db14251a5fe2a4be6", new Class[]{Sensor.class, Sensor.class, Sensor.class, Sensor.class}, Void.TYPE);
            return;
        }
        initSensorConfig(sensorAcceleration, sensorGrav, sensorMag, sensorGyro);
    }

    public static SparseArray<SensorConfig> getSensorConfig() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b1063bd41360677b4784db4e36ca6e37", 4611686018427387904L, new Class[0], SparseArray.class)) {
            return (SparseArray) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b1063bd41360677b4784db4e36ca6e37", new Class[0], SparseArray.class);
        }
        return mSensorConfigs;
    }

    /**
     * Always returns true, and the constructor ignores the result.
     */
    private boolean initSensorConfig(Sensor sensorAcceleration, Sensor sensorGrav, Sensor sensorMag, Sensor sensorGyro) {
        if (PatchProxy.isSupport(new Object[]{sensorAcceleration, sensorGrav, sensorMag, sensorGyro}, this, changeQuickRedirect, false, "14ca03c984c588b70df319e7e9875d5b", 4611686018427387904L, new Class[]{Sensor.class, Sensor.class, Sensor.class, Sensor.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{sensorAcceleration, sensorGrav, sensorMag, sensorGyro}, this, changeQuickRedirect, false, "14ca03c984c588b70df319e7e9875d5b", new Class[]{Sensor.class, Sensor.class, Sensor.class, Sensor.class}, Boolean.TYPE)).booleanValue();
        }
        if (sensorAcceleration != null) {
            mSensorConfigs.put(0, new SensorConfig(10000, sensorAcceleration, true));
        }
        if (sensorGrav != null) {
            mSensorConfigs.put(2, new SensorConfig(10000, sensorGrav, true));
        }
        if (sensorMag != null) {
            mSensorConfigs.put(1, new SensorConfig(20000, sensorMag, true));
        }
        if (sensorGyro != null) {
            mSensorConfigs.put(3, new SensorConfig(200000, sensorGyro, false));
        }
        calculateNativeReportParams();
        return true;
    }

    private void calculateNativeReportParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f2590efd9ec0f77efd41856192bfbce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f2590efd9ec0f77efd41856192bfbce", new Class[0], Void.TYPE);
            return;
        }
        // Reset first so a repeated construction recomputes from the whole table instead of adding
        // to the previous total.
        mNativeCacheReportSize = 0;
        for (int i = 0; i < mSensorConfigs.size(); i++) {
            SensorConfig config = mSensorConfigs.valueAt(i);
            // Only entries flagged for native reporting count toward the batch size.
            if (config.isReportNative) {
                mNativeCacheReportSize += getSensorCacheCount(config.interval);
            }
        }
        // Integer division truncates. For example, rates of 100 + 100 + 50 = 250 per second give
        // 250 / 5 = 50 samples per call, and a total under 5 yields 0.
        mNativeCacheReportSize = mNativeCacheReportSize / NativeReportTimeInOneSecond;
    }

    /**
     * Returns null when no sensor was registered under that key.
     */
    public SensorConfig get(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "53ec9fa3955d68e733a35988f188612f", 4611686018427387904L, new Class[]{Integer.TYPE}, SensorConfig.class)) {
            return (SensorConfig) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "53ec9fa3955d68e733a35988f188612f", new Class[]{Integer.TYPE}, SensorConfig.class);
        }
        return mSensorConfigs.get(type);
    }

    /**
     * Returns the same live array as getSensorConfig, so changes made through it affect every
     * reader and the next recomputation.
     */
    public static SparseArray<SensorConfig> getSensorConfigs() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d8e9aede7557e3c5c0a74def1533aa10", 4611686018427387904L, new Class[0], SparseArray.class)) {
            return (SparseArray) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d8e9aede7557e3c5c0a74def1533aa10", new Class[0], SparseArray.class);
        }
        return mSensorConfigs;
    }

    /**
     * Treats the interval as microseconds and returns whole samples per second. 10000 gives 1 /
     * 0.01 = 100, 20000 gives 50 and 200000 gives 5. An interval of 0 divides to infinity, which
     * the int cast turns into Integer.MAX_VALUE.
     */
    private static int getSensorCacheCount(long reportTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(reportTime)}, null, changeQuickRedirect, true, "bf63c1e0a2b35bba3882fa60a3eb5dfb", 4611686018427387904L, new Class[]{Long.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Long(reportTime)}, null, changeQuickRedirect, true, "bf63c1e0a2b35bba3882fa60a3eb5dfb", new Class[]{Long.TYPE}, Integer.TYPE)).intValue();
        }
        return (int) (1.0 / ((float) reportTime / 1E06));
    }

    /**
     * Value from the most recent construction; 0 before any instance is built.
     */
    public static int getNativeReportSize() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0246182964f7ff01d70b2db0923d0036", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0246182964f7ff01d70b2db0923d0036", new Class[0], Integer.TYPE)).intValue();
        }
        return mNativeCacheReportSize;
    }

    /**
     * The divisor used to split the per-second sample count into per-call batches.
     */
    public static int getNativeReportTimeInOneSecond() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8e905535f90ca22fb00677c89cd952cd", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8e905535f90ca22fb00677c89cd952cd", new Class[0], Integer.TYPE)).intValue();
        }
        return NativeReportTimeInOneSecond;
    }
}
