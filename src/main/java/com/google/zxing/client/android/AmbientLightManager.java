/*
 * Turns the camera torch on or off from ambient light readings. start stores the controller and
 * registers this object for light events, but only when the front light preference is AUTO and the
 * device has a light sensor. onSensorChanged then switches the torch. stop unregisters the
 * listener and drops the controller, so later events do nothing.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.zxing.client.android.camera.CameraController;
import com.google.zxing.client.android.camera.FrontLightMode;

public final class AmbientLightManager implements SensorEventListener {

  private final Context context;
  private CameraController cameraController;
  private Sensor lightSensor;

  AmbientLightManager(Context context) {
    this.context = context;
  }

  void start(CameraController cameraController) {
    this.cameraController = cameraController;
    if (Preferences.frontLightMode == FrontLightMode.AUTO) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
      if (lightSensor != null) {
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
      }
    }
  }

  void stop() {
    if (lightSensor != null) {
      SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
      sensorManager.unregisterListener(this);
      cameraController = null;
      lightSensor = null;
    }
  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    float ambientLightLux = sensorEvent.values[0];
    if (cameraController != null) {
      // Between 45 and 450 lux the torch is left as it is, so a reading that hovers near one
      // threshold doesn't toggle it; e.g. 100 lux changes nothing.
      if (ambientLightLux <= 45.0f ) {
        cameraController.setTorch(true);
      } else if (ambientLightLux >= 450.0f) {
        cameraController.setTorch(false);
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int i) {
    // do nothing
  }

}
