/*
 * Reads the name and vendor of the device's gravity sensor and accelerometer once, at
 * construction. It then records the latest light-sensor reading into a shared SensorData, which
 * toJson2 turns into JSON. The calls are meant to run in order: getInstance, then
 * registerSensorListener, then toJson2, which stops listening and serializes whatever the listener
 * last stored. The manager, listener and data object sit in static fields shared across instances,
 * while the four name and vendor strings belong to the instance. Most constructors and methods
 * first ask PatchProxy.isSupport and, when it answers true, hand the call to accessDispatch
 * instead of running their own body.
 */
package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SensorInfoCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and shared: each construction that obtains a SensorManager replaces this, sensorData
     * and sensorListener together.
     */
    private static SensorManager sensorManager;
    private static SensorData sensorData;
    private static SensorListener sensorListener;
    private static SensorInfoCollector instance = null;
    
    private String accelerometerName;
    private String accelerometerVendor;
    private String gravityName;
    private String gravityVendor;
    
    /**
     * Holds the most recent light-sensor event, serialized under the keys data, name and vendor.
     * Every field stays null until the first event arrives.
     */
    public class SensorData {
        @SerializedName("data")
        public float[] values;
        @SerializedName("name")
        public String sensorName = null;
        @SerializedName("vendor")
        public String sensorVendor = null;
    }

    public class SensorListener implements SensorEventListener {
        public ChangeQuickRedirect changeQuickRedirect;

        private  SensorListener() {
            Object[] objArr = {SensorInfoCollector.this};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e92d24786d093166a08ea43261bd924", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e92d24786d093166a08ea43261bd924");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            Object[] objArr = {sensorEvent};
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2242a6a578daa2f198e923784e707be9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2242a6a578daa2f198e923784e707be9");
                return;
            }
            try {
                // Writes into the shared static SensorData, so each event overwrites the previous
                // one. values stores the event's array reference, not a copy. If sensorData is
                // null, the NullPointerException is swallowed by the catch below.
                SensorInfoCollector.getSensorData().values = sensorEvent.values;
                SensorInfoCollector.getSensorData().sensorName = sensorEvent.sensor.getName();
                SensorInfoCollector.getSensorData().sensorVendor = sensorEvent.sensor.getVendor();
            } catch (Exception unused) {
            }

        }

    }

    public SensorInfoCollector(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d76951a652e7a832b8f369df374f3f21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d76951a652e7a832b8f369df374f3f21");
            return;
        }
        // A null context leaves this instance's strings null and the static fields as they were.
        if(context == null) return;
        try {
            sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // Gravity
                Sensor gravity = sensorManager.getDefaultSensor(9);
                if (gravity != null) {
                    gravityName = gravity.getName();
                    gravityVendor = gravity.getVendor();
                }
                // Accelerometer
                Sensor accelerometer = sensorManager.getDefaultSensor(1);
                if(accelerometer != null) {
                    accelerometerName = accelerometer.getName();
                    accelerometerVendor = accelerometer.getVendor();
                }
                
                // The data holder and listener exist only when a SensorManager was found.
                // registerSensorListener checks the listener for null, and onSensorChanged needs
                // sensorData.
                sensorData = new SensorData();
                sensorListener = new SensorListener();    
            }
        } catch (Throwable th) {
        }
        
    }

    public String getAccelerometerName() {
        return accelerometerName;
    }

    public String getAccelerometerVendor() {
        return accelerometerVendor;
    }

    public String getGravityName() {
        return gravityName;
    }

    public String getGravityVendor() {
        return gravityVendor;
    }

    public void registerSensorListener() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3abde54311f2941b06e8f6ce728b8ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3abde54311f2941b06e8f6ce728b8ef");
            return;
        }
        try {
            if (sensorManager == null) {
                return;
            }
            // Light
            Sensor light = sensorManager.getDefaultSensor(5);
            if (light == null || sensorListener == null) {
                return;
            }
            // Rate 0 is SENSOR_DELAY_FASTEST. Only the light sensor is listened to; gravity and
            // accelerometer contribute just their name and vendor.
            sensorManager.registerListener(sensorListener, light, 0);
        } catch (Exception unused) {
        }
    }

    public static SensorData getSensorData() {
        return sensorData;
    }

    /**
     * Double-checked creation under the class lock. The first caller's context builds the single
     * instance, and contexts passed later are ignored.
     */
    public static SensorInfoCollector getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, (Object) null, changeQuickRedirect, true, "6ffed49a1591a3a601ff497d1991d0b8", 4611686018427387904L)) {
            return (SensorInfoCollector) PatchProxy.accessDispatch(new Object[]{context}, (Object) null, changeQuickRedirect, true, "6ffed49a1591a3a601ff497d1991d0b8");
        } else if (instance == null) {
            synchronized (SensorInfoCollector.class) {
                if (instance == null) {
                    instance = new SensorInfoCollector(context);
                }
            }
        }
        return instance;
    }

    public  String toJson2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c2df7ca6d6bdbf7863e8d2696a3e8ff", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c2df7ca6d6bdbf7863e8d2696a3e8ff");
        }
        try {
            if (sensorManager != null) {
                // Unregisters before serializing, so the returned snapshot is the last reading
                // received. Calling registerSensorListener again resumes updates into the same
                // object.
                sensorManager.unregisterListener(sensorListener);
            }
            // serializeNulls keeps unset fields as JSON nulls, so before any event the result is
            // {"data":null,"name":null,"vendor":null}. Any exception yields an empty string.
            return new GsonBuilder().serializeNulls().create().toJson((Object) sensorData);
        } catch (Exception e) {
            return "";
        }
    }
}
