package com.meituan.mmp.lib.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.mmp.main.MMPEnvHelper;

/**
 * The device's compass heading for the maps: the rotation sensor is listened to while any map
 * locates (register/unregister counted), and the last heading is kept in degrees from north.
 */
public final class CompassManager implements SensorEventListener {

    private static final CompassManager INSTANCE = new CompassManager();

    private int registrations;
    private float bearing;

    private CompassManager() {
    }

    public static CompassManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register() {
        if (registrations++ == 0) {
            SensorManager sensors = sensorManager();
            Sensor rotation = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotation != null) {
                sensors.registerListener(this, rotation, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public synchronized void unregister() {
        if (registrations > 0 && --registrations == 0) {
            SensorManager sensors = sensorManager();
            if (sensors != null) {
                sensors.unregisterListener(this);
            }
        }
    }

    public synchronized float getBearing() {
        return bearing;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] matrix = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        SensorManager.getOrientation(matrix, orientation);
        synchronized (this) {
            bearing = ((float) Math.toDegrees(orientation[0]) + 360f) % 360f;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static SensorManager sensorManager() {
        Context context = MMPEnvHelper.getEnvInfo() == null ? null : MMPEnvHelper.getEnvInfo().getApplicationContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
