/*
 * Attaches a compass heading in degrees to a Location's extras, derived from the latest
 * accelerometer and magnetometer samples. One shared instance wraps a nested sensor manager. start
 * and stop adjust the base class usage count, while onStart and onStop register or unregister the
 * sensor listener, with isStarted keeping each transition from repeating. The listener only caches
 * the newest raw vectors. The orientation is recomputed on demand each time a heading or azimuth
 * list is read.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;

import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.UsedCountManager;

/**
 * Singleton that appends the device heading, computed from accelerometer and magnetometer
 * readings, to the extras of a {@link Location}.
 */
public class GearsHeadingForceAppender extends UsedCountManager {
	private static final String TAG = "GearsHeadingForceAppender ";
	
	private static GearsHeadingForceAppender INSTANCE ;

	/**
	 * Extras key under which the heading is stored.
	 */
	private static final String BUNDLE_KEY_HEADING = "heading";

	/**
	 * Guards onStart and onStop so the sensor manager is started or stopped once per transition.
	 */
	private boolean isStarted ;
	
	private Location latestStartLocation = null;

	private OrientalSensorManager orientalSensorManager;

	// ---------------------------------------------------------------------------------------------------------------------

	public GearsHeadingForceAppender() {
		isStarted = false;
		orientalSensorManager = new OrientalSensorManager(ContextProvider.getContext());
	}

	public synchronized static GearsHeadingForceAppender getInstance(){
		if (INSTANCE == null) {
			INSTANCE = new GearsHeadingForceAppender();
		}
		return INSTANCE;
	}

	// ------------------------------------------------------------------------------------------------------------

	@Override
	public void onStop() {
		if(!isStarted) {
			return;
		}
		isStarted = false ;
		orientalSensorManager.stop();
	}

	@Override
	public void onStart() {
		if(isStarted) {
			return;
		}
		isStarted = true ;
		orientalSensorManager.start();
	}

	@Override
	public String getName() {
		return TAG;
	}

	/**
	 * Force append heading info to location object. Make sure you start relative sensor listener
	 * before using this.
	 */
	public void appendHeadingInfo(Location result) {
		if (result == null) {
			return;
		}

		// Existing extras are reused so other keys on the Location are kept; a new Bundle is
		// attached only when none exists.
		Bundle extra = result.getExtras();
		if (extra == null) {
			extra = new Bundle();
			result.setExtras(extra);
		}
		// Until both sensors have reported, the orientation array is still all zeros, so the
		// stored heading is 0.
		extra.putFloat(BUNDLE_KEY_HEADING, getCurrentHeading());

	}

	/**
	 * Wrap the start method. Increases the usage count of {@link UsedCountManager}; the sensor is
	 * started on first use, so calls should be paired with {@link #stop()}.
	 */
	public synchronized void start() {
		super.increase();
	}

	/**
	 * Return current heading of the device.
	 * 
	 * @return now direction angles.
	 */
	public synchronized float getCurrentHeading() {
        // sensor结果
        float heading = orientalSensorManager.getCurrentHeading();
        LogUtils.d("GearsHeadingForceAppender getCurrentHeading,use raw sensor result");
        return heading;
	}

	/**
	 * Unlike getCurrentHeading, this gives azimuth, pitch and roll in radians rather than degrees.
	 */
	public synchronized float[] getCurrentAzimuthList() {
		float[] result = orientalSensorManager.getAzimuthList();
        LogUtils.d("GearsHeadingForceAppender orientationVals: " + result);
        return result;
    }

	/**
	 * Wrap the stop method.
	 */
	public synchronized void stop() {
		super.decrease();
	}

    /**
     * Convert the result gotten from sensor to real bearing.
     */
    public static float convertHeading2Bearing(float heading) {
        // Headings lie in -180 to 180 degrees; negatives are shifted by 360, so -90 becomes 270
        // while 45 stays 45, giving a 0 to 360 bearing.
        float result = heading;
        if (result < 0) {
            result = 360 + result;
        }
        return result;
    }

	// ----------------------------------------------------------------------------------------------------

    public static class OrientalSensorManager {
        //传入context
        private SensorManager mSensorManager;
        /**
         * Copied from each event; null until the first accelerometer event arrives.
         */
        private float[] accelVals;

        private float[] magVals;
        /**
         * Sixteen entries, so getRotationMatrix fills a 4x4 matrix, which getOrientation also
         * accepts.
         */
        private float[] rotationMatrix = new float[16];
        /**
         * Azimuth, pitch and roll in radians, starting as zeros and overwritten only when a matrix
         * computation succeeds.
         */
        private float[] orientationVals = new float[3];

        private boolean isWorking = false;
        private Sensor mAccSensor = null;
        private Sensor mMagSensor = null;

        public OrientalSensorManager(Context paramContext) {
            mSensorManager = (SensorManager) paramContext.getSystemService("sensor");

            if (mSensorManager != null) {
                // Types 1 and 2 are Android's accelerometer and magnetic field sensor types;
                // either stays null if the device lacks it.
                mAccSensor = this.mSensorManager.getDefaultSensor(1);
                mMagSensor = mSensorManager.getDefaultSensor(2);
            }
        }

        private SensorEventListener sensorListener = new SensorEventListener() {
            public void onAccuracyChanged(Sensor sensor, int i) {
            }

            public void onSensorChanged(SensorEvent sensorEvent) {
                if (sensorEvent == null) {
                    return;
                }

                if (sensorEvent.sensor.getType() == 1) {
                    accelVals = sensorEvent.values.clone();

                } else if (sensorEvent.sensor.getType() == 2) {
                    magVals = sensorEvent.values.clone();

                }
            }
        };

        // 启动传感器供应商
        public boolean start() {
            if (isWorking) {
                return true;
            }

            // 检测传感器是否存在
            if (mAccSensor == null) {
                return false;
            }
            // A rotation matrix needs both sensors, so a missing one makes start return false with
            // nothing registered and isWorking still false.
            if (mMagSensor == null) {
                return false;
            }

            // 采样间隔 20000 微秒
            if (mAccSensor != null) {
                // The third argument is a sampling period in microseconds, so 20000 asks for about
                // 50 readings per second.
                mSensorManager.registerListener(sensorListener, mAccSensor,
                        20000);
            }
            if (mMagSensor != null) {
                mSensorManager.registerListener(sensorListener, mMagSensor,
                        20000);
            }

            isWorking = true;
            return true;
        }

        // 停止传感器供应商
        public void stop() {
            if (!isWorking) {
                return;
            }

            // Unregisters from both sensors at once; the cached vectors are kept, so after a
            // restart old values are used until fresh events arrive.
            mSensorManager.unregisterListener(sensorListener);
            isWorking = false;
        }

        // 计算当前result
        private boolean calculateMatrix() {
            if (accelVals == null) {
                return false;
            }
            if (magVals == null) {
                return false;
            }
            // getRotationMatrix returns false for unusable inputs such as free fall, and
            // orientationVals then keeps its previous contents.
            if (!SensorManager.getRotationMatrix(rotationMatrix, null, accelVals, magVals)) {
                return false;
            }
            SensorManager.getOrientation(rotationMatrix, orientationVals);
            //orientationVals = [方位角， pitch，roll]
            return true;
        }

        // 获得当前result，计算失败时沿用上次的结果
        public float getCurrentHeading() {
            calculateMatrix();
            if (orientationVals == null){
                return 0;
            }
            // Index 0 is the azimuth in radians; for example -π/2 becomes -90 degrees.
            return toAngle(orientationVals[0]);
        }

        public float[] getAzimuthList() {
            calculateMatrix();
            // The internal array itself is returned, so later calls overwrite what the caller
            // holds.
            return orientationVals;
        }

    }

	/**
	 * 弧度转换为角度
	 */
	public static float toAngle(float value) {
		// For example π/2 gives 90.
		return (float)(value * 180 / Math.PI);
	}

	/**
	 * 角度转换为弧度
	 */
	public static float toRadians(float value) {
		return (float)(value * Math.PI / 180f);
	}

}
