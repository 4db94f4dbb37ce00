/*
 * Detects a shake from accelerometer readings and calls registered listeners, listening only
 * between app foreground and background events. init fetches the sensor and ties those events to
 * registering and unregistering this detector, so it must run before start or stop. Each accepted
 * reading becomes the change from the previous reading and goes into a SampleWindow, which counts
 * how many recent changes are strong; once enough are, listeners get the application context and
 * the window is emptied. Most methods first let PatchProxy take the call when changeQuickRedirect
 * handles it.
 */
package com.meituan.retail.android.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShakeDetector implements SensorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both are null until init runs, so start or stop before init throws NullPointerException;
     * getDefaultSensor may also return null on a device with no accelerometer.
     */
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * One window is shared by every reading and is not cleared by stop, so samples from before a
     * background pause stay in it.
     */
    private SampleWindow window;

    /**
     * Previous raw reading, null until the first accepted event; it is not reset by clear or stop.
     */
    private Acceleration lastAcceleration;
    /**
     * Starts at 0, so the first event always passes the 50 ms gate and the 100 ms gap check.
     */
    private long lastSampleTime;

    public static void start(ShakeDetector detector) {
        detector.registerSensor();
    }

    public static void stop(ShakeDetector detector) {
        detector.unregisterSensor();
    }

    /**
     * Private: the only instance is built by Holder, and listeners stay null until the first
     * addListener.
     */
    private ShakeDetector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b60910e30490222f3d3d8c7341c896c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b60910e30490222f3d3d8c7341c896c9");
            return;
        }
        this.listeners = null;
        this.window = new SampleWindow();
    }

    public static ShakeDetector getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "feeef36feba61b7001c34f80dbfc0534", 4611686018427387904L)) {
            return (ShakeDetector) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "feeef36feba61b7001c34f80dbfc0534");
        }
        return Holder.getInstance();
    }

    /**
     * 初始化
     * @param context: context
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e909d2782661ff9bf7866563f905b3c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e909d2782661ff9bf7866563f905b3c6");
            return;
        }
        // Only the application context is kept, so the static singleton does not hold the caller's
        // context; it is what listeners receive in onShake.
        this.appContext = context.getApplicationContext();
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Each init call adds another app state listener. Foreground registers this detector for
        // sensor events and background unregisters it.
        ApplicationStatusHelper.getInstance().addListener(new AppStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onForeground() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9923db04faa2ae2d1b954700361bb7d8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9923db04faa2ae2d1b954700361bb7d8");
                } else {
                    start(ShakeDetector.this);
                }
            }
            @Override
            public void onBackground() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c4c62f1b8526fcbcf133d15bb3803e5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6c4c62f1b8526fcbcf133d15bb3803e5");
                } else {
                    stop(ShakeDetector.this);
                }
            }
        });
    }

    /**
     * 不监听传感器
     */
    private void unregisterSensor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adc28a6cf39c153698f38da2baf4337c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adc28a6cf39c153698f38da2baf4337c");
        } else {
            this.sensorManager.unregisterListener(this);
        }
    }

    /**
     * 监听传感器
     */
    private void registerSensor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3a4bcc85509b43cefb1a1ece3c8db1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3a4bcc85509b43cefb1a1ece3c8db1c");
        } else {
            // SENSOR_DELAY_NORMAL sets the delivery rate; onSensorChanged still drops any reading
            // under 50 ms after the last accepted one.
            this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "208dae76b97cb63660138dbab1d8aa34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "208dae76b97cb63660138dbab1d8aa34");
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // A dropped reading does not update lastSampleTime, so accepted samples are at least 50 ms
        // apart.
        if (System.currentTimeMillis() - this.lastSampleTime < TimeUnit.MILLISECONDS.toMillis(50)) {
            return;
        }

        // A gap over 100 ms lowers the threshold to 0.4 and nothing here raises it again; because
        // lastSampleTime starts at 0, the first event already does this, so the window's initial
        // 0.6 is replaced at once.
        if (System.currentTimeMillis() - this.lastSampleTime > TimeUnit.MILLISECONDS.toMillis(100)) {
            SampleWindow.setThreshold(this.window, 0.4);
        }

        this.lastSampleTime = System.currentTimeMillis();

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        Acceleration acceleration = new Acceleration(x, y, z);

        // The first reading only seeds the baseline, since a change needs two readings.
        if (this.lastAcceleration == null) {
            this.lastAcceleration = acceleration;
            return;
        }

        // Subtracting consecutive raw readings cancels the steady part of the signal, such as
        // gravity while the device is held still, so only sudden changes reach the window.
        Acceleration delta = Acceleration.difference(acceleration, this.lastAcceleration);
        this.lastAcceleration = acceleration;

        SampleWindow.addSample(this.window, delta);

        // Clearing after notifying means one shake fires once; a new one needs more than five
        // fresh samples. lastAcceleration is kept, so the next reading gives a delta at once.
        if (SampleWindow.isShaking(this.window)) {
            notifyListeners(this.appContext);
            SampleWindow.clear(this.window);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Receives the application context taken in init.
     */
    public interface ShakeListener {
        void onShake(Context context);
    }

    /**
     * Lazily creates the list; a listener already present by equals is ignored, so each appears at
     * most once.
     */
    public synchronized void addListener(ShakeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "28c20a3ebb8ae4256e81186d86de5a2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "28c20a3ebb8ae4256e81186d86de5a2f");
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<ShakeListener>();
            this.listeners.add(listener);
        } else {
            if (this.listeners.contains(listener)) {
                return;
            }
            this.listeners.add(listener);
        }
    }

    /**
     * A listener never added, or a call before any addListener, changes nothing.
     */
    public synchronized void removeListener(ShakeListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "3dc5e82e18e616b02b7ffa47db65a604", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "3dc5e82e18e616b02b7ffa47db65a604");
            return;
        }
        if (listeners == null) {
            return;
        }
        this.listeners.remove(listener);
    }

    private void notifyListeners(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e51808b4cf3f3ceccc14582dcbbb35ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e51808b4cf3f3ceccc14582dcbbb35ab");
            return;
        }
        if (this.listeners == null || this.listeners.isEmpty()) {
            return;
        }
        // Iterates a copy, so a listener that adds or removes listeners during onShake does not
        // break the loop; this method is not synchronized, unlike addListener and removeListener.
        ArrayList<ShakeListener> clone = (ArrayList<ShakeListener>)this.listeners.clone();
        for (ShakeListener listener: clone) {
            listener.onShake(context);
        }
    }

    private Context appContext;
    private ArrayList<ShakeListener> listeners;

    public static final class Holder {

        /**
         * The static instance keeps appContext, which init sets to the application context.
         */
        @SuppressLint("StaticFieldLeak")
        private static final ShakeDetector INSTANCE = new ShakeDetector();

        public static ShakeDetector getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Holds the most recent change vectors, at most 21 after appendSample, and counts how many are
     * strong; a shake is a large enough share of strong ones.
     */
    public static class SampleWindow {
        public static ChangeQuickRedirect changeQuickRedirect;

        private List<Acceleration> samples;
        /**
         * Invariant: equals the number of strong entries in samples; appendSample, trimSamples and
         * reset are the only writers and keep it in step.
         */
        private int count;

        /**
         * Fraction of samples that must be strong, 0.6 at start and 0.4 once onSensorChanged sees
         * a gap over 100 ms.
         */
        private double threshold;

        private SampleWindow() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff221be355bfd3064c5d70c78eb58ca4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff221be355bfd3064c5d70c78eb58ca4");
                return;
            }
            this.samples = new LinkedList<Acceleration>();
            this.threshold = 0.6;
        }

        /**
         * Static wrappers used by the outer class; they forward to the private instance methods.
         */
        public static void setThreshold(SampleWindow sampleWindow, double threshold) {
            sampleWindow.setThreshold(threshold);
        }

        /**
         * 增加样本
         *
         * @param sampleWindow: 样本窗口
         * @param acceleration: 加速度
         */
        public static void addSample(SampleWindow sampleWindow, Acceleration acceleration) {
            sampleWindow.appendSample(acceleration);
        }

        /**
         * 是否晃动
         *
         * @param sampleWindow: 样本窗口
         * @return： 是否晃动
         */
        public static boolean isShaking(SampleWindow sampleWindow) {
            return sampleWindow.isShaking();
        }

        /**
         * 清空缓存样本点
         *
         * @param sampleWindow: 样本窗口
         */
        public static void clear(SampleWindow sampleWindow) {
            sampleWindow.reset();
        }

        /**
         * 增加样本
         *
         * @param acceleration: 加速度
         */
        private void appendSample(Acceleration acceleration) {
            if (PatchProxy.isSupport(new Object[]{acceleration}, this, changeQuickRedirect, false, "0bd8d6a8069c1f863cba1d2d370af61f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{acceleration}, this, changeQuickRedirect, false, "0bd8d6a8069c1f863cba1d2d370af61f");
                return;
            }
            // Trimming runs before the add: with 20 samples nothing is removed and the list grows
            // to 21; with 21, the oldest goes and the add brings it back to 21.
            trimSamples();
            if (Acceleration.isStrong(acceleration)) {
                this.count++;
            }
            this.samples.add(acceleration);
        }

        /**
         * 是否晃动
         *
         * @return: 是否晃动
         */
        private boolean isShaking() {
            // Needs more than 5 samples and a count of at least size times threshold; with 6
            // samples at 0.4 that is 2.4, so 3 strong, and with 21 it is 8.4, so 9.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "478c0e20453d3c74279b2107a54d1257", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "478c0e20453d3c74279b2107a54d1257")).booleanValue() : this.samples.size() > 5 && this.count >= this.samples.size() * this.threshold;
        }

        /**
         * 设置阈值
         *
         * @param threshold: 阈值
         */
        private void setThreshold(double threshold) {
            if (PatchProxy.isSupport(new Object[]{new Double(threshold)}, this, changeQuickRedirect, false, "6392fc5b0691913798ceeb6932928661", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Double(threshold)}, this, changeQuickRedirect, false, "6392fc5b0691913798ceeb6932928661");
            } else {
                this.threshold = threshold;
            }
        }

        /**
         *  根据缓存的样本点数量，对样本点队列进行剪枝操作
         */
        private void trimSamples() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "619589da97bc7d107794145810312cf8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "619589da97bc7d107794145810312cf8");
                return;
            }
            // Oldest first; any strong sample removed is taken off count to keep it matching the
            // list.
            while (this.samples.size() > 20) {
                Acceleration acceleration = this.samples.remove(0);
                if (Acceleration.isStrong(acceleration)) {
                    this.count--;
                }
            }
        }

        /**
         * 重置样本窗口
         */
        private void reset() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c69750b75de35762fad20c3d6dad10f9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c69750b75de35762fad20c3d6dad10f9");
                return;
            }
            // Clears both together so count still matches the now empty list.
            this.samples.clear();
            this.count = 0;
        }
    }

    /**
     * A three-axis vector; its fields are set only in the constructor.
     */
    public static class Acceleration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float x;
        private float y;
        private float z;

        private Acceleration(float x, float y, float z) {
            if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y), new Float(z)}, this, changeQuickRedirect, false, "e5e614247dee2c6b20adb72a771fca5c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y), new Float(z)}, this, changeQuickRedirect, false, "e5e614247dee2c6b20adb72a771fca5c");
                return;
            }
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * 两个加速度向量的差
         *
         * @param acceleration1: 加速度向量
         * @param acceleration2: 加速度向量
         * @return: 差值
         */
        public static Acceleration difference(Acceleration acceleration1, Acceleration acceleration2) {
            return subtract(acceleration1, acceleration2);
        }

        /**
         * 是否是强加速度变换
         *
         * @param acceleration: 加速度
         * @return: 是否是强加速度变换
         */
        public static boolean isStrong(Acceleration acceleration) {
            return acceleration.exceedsThreshold();
        }

        private double magnitude() {
            // Euclidean length; the squares are summed in float before Math.sqrt.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7364e094c1428038b477813ac0746500", 4611686018427387904L) ? ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7364e094c1428038b477813ac0746500")).doubleValue() : Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
        }

        private boolean exceedsThreshold() {
            // Strict: for a change of (6, 8, 0) the length is exactly 10 and is not strong, while
            // (6, 8, 1) gives about 10.05 and is. Android reports accelerometer values in m/s².
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96b67741b38c90238290251c36bfd800", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96b67741b38c90238290251c36bfd800")).booleanValue() : magnitude() > 10;
        }

        private static Acceleration subtract(Acceleration acceleration1, Acceleration acceleration2) {
            if (PatchProxy.isSupport(new Object[]{acceleration1, acceleration2}, null, changeQuickRedirect, true, "c17a771483381a34146ec67f387a8e82", 4611686018427387904L)) {
                return (Acceleration) PatchProxy.accessDispatch(new Object[]{acceleration1, acceleration2}, null, changeQuickRedirect, true, "c17a771483381a34146ec67f387a8e82");
            }
            // Component-wise first minus second; onSensorChanged passes current then previous,
            // though the length used by isStrong is the same either way.
            float x = acceleration1.x - acceleration2.x;
            float y = acceleration1.y - acceleration2.y;
            float z = acceleration1.z - acceleration2.z;
            return new Acceleration(x, y, z);
        }
    }
}
