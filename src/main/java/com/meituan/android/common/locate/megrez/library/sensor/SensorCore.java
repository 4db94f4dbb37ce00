/*
 * Connects the device's accelerometer, gyroscope, magnetometer and pressure sensors to a native
 * inertial engine. initNativeEngine passes each configured sensor type and sample value to the
 * engine. start sets the engine's start location and registers a shared SensorDataConsumer on the
 * handler's looper. stop unregisters that consumer and resets the engine. In mock mode no
 * listeners are registered or removed, so the consumer receives only what is handed to it
 * directly. The barometer can also run on its own through the Barometers listener, independent of
 * start and stop.
 */
package com.meituan.android.common.locate.megrez.library.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.meituan.android.common.locate.megrez.library.NativeStub;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.model.SensorConfig;

public class SensorCore {

    private SensorManager mSensorManager;
    private Sensor mAccSensor;
    private Sensor mGyroSensor;
    private Sensor mMagSensor;
    private Sensor mPressureSensor;
    private Handler mHandler;
    private SensorConfigProvider mConfigProvider;
    private SensorDataConsumer mSensorDataConsumer;
    /**
     * Keep this value the same between start and stop, because stop only unregisters the consumer
     * when the flag is off.
     */
    private boolean isDataMockModeEnable = false;
    private boolean isSensorStarted = false;

    public void setMockMode(boolean mode){
        isDataMockModeEnable=mode;
    }

    public SensorCore(Context context, Looper looper) {
        // Sensor callbacks registered with this handler are delivered on the given looper's
        // thread.
        mHandler = new Handler(looper);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            throw new RuntimeException("cannot obtain SensorManager Object");
        }
        // getDefaultSensor returns null when the device lacks that sensor, so any of these four
        // fields may be null; isCoreSensorAvailable and the null checks in registerSensor rely on
        // that.
        mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mGyroSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        mPressureSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        mConfigProvider = new SensorConfigProvider(mAccSensor, mGyroSensor, mMagSensor, mPressureSensor);
        mSensorDataConsumer = new SensorDataConsumer();
    }

    public synchronized boolean initNativeEngine(double initTime) {
        if (mConfigProvider != null) {
            // Configs are read through the static accessor; the instance check above only gates
            // the call.
            SparseArray<SensorConfig> configs = SensorConfigProvider.getSensorConfigs();
            if (configs != null) {
                int[] sensTypeArr = new int[configs.size()];
                double[] sampleArr = new double[configs.size()];
                // Both arrays are filled in key order, so sensTypeArr[i] and sampleArr[i] describe
                // the same sensor.
                for (int index = 0; index < configs.size(); index++) {
                    int sceType = configs.keyAt(index);
                    sensTypeArr[index] = sceType;
                    sampleArr[index] = configs.get(sceType).sample;
                }
                return NativeStub.initEngine(initTime, SensorConfigProvider.getNativeReportTimeInOneSecond(), sensTypeArr, sampleArr);
            }
            return false;
        }
        return false;
    }

    /*设置初始位置，注册sensor消息监听*/
    public synchronized boolean start(double initTime, InertialLocation location) {
        // Clears any error left over from a previous run before the engine is restarted.
        ErrorProvider.reset();
        boolean isOK = NativeStub.setStartLocation(initTime, location);
        // Start fails unless all three core sensors exist, even when the native location was
        // accepted; the pressure sensor is optional.
        if (isOK && isCoreSensorAvailable()) {
            if (!isDataMockModeEnable) {
                // The registration result is folded into the return value, but the consumer is
                // still started and the started flag still set if registration fails.
                isOK &= registerSensor();
            }
            // Resets the consumer's batch state and makes it drop samples stamped at or before
            // initTime.
            mSensorDataConsumer.onStart(initTime);
            isSensorStarted = true;
            return isOK;
        }
        return false;
    }

    public synchronized void stop(final double stopTs) {
        if (!isDataMockModeEnable && mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorDataConsumer);
        }
        // Any partial batch still in the cache is discarded rather than sent.
        mSensorDataConsumer.onStop();

        // The engine is reset only after the listener is removed and the cache is cleared.
        NativeStub.resetEngine(stopTs);
        ErrorProvider.reset();
        isSensorStarted = false;
    }

    public boolean isStarted() {
        return isSensorStarted;
    }


    /**
     * 注册气压监听
     */
    public boolean startBarometersAlone(){
        if (mPressureSensor != null&&mSensorManager!=null) {
            // Uses the pressure config (key 3) for the rate and the Barometers listener rather
            // than the consumer, so this works without start.
            mSensorManager.registerListener(Barometers.getSensorEventListener(), mPressureSensor,
                    mConfigProvider.get(3).interval, mHandler);
            return true;
        }
        return false;
    }

    /**
     * 反注册气压监听
     */
    public boolean stopBarometersAlone(){
        if (mPressureSensor != null&&mSensorManager!=null) {
            mSensorManager.unregisterListener(Barometers.getSensorEventListener());
            return true;
        }
        return false;
    }


    // config keys: 0 acc, 1 mag, 2 gyro, 3 pressure
    private boolean registerSensor() {
        if (mSensorManager != null) {
            if (mAccSensor != null) {
                mSensorManager.registerListener(mSensorDataConsumer, mAccSensor,
                        mConfigProvider.get(0).interval, mHandler);
            }
            if (mGyroSensor != null) {
                mSensorManager.registerListener(mSensorDataConsumer, mGyroSensor,
                        mConfigProvider.get(2).interval, mHandler);
            }
            if (mMagSensor != null) {
                mSensorManager.registerListener(mSensorDataConsumer, mMagSensor,
                        mConfigProvider.get(1).interval, mHandler);
            }
            if (mPressureSensor != null) {
                mSensorManager.registerListener(mSensorDataConsumer, mPressureSensor,
                        mConfigProvider.get(3).interval, mHandler);
            }
            return true;
        }
        return false;
    }

    public SensorDataConsumer getSensorDataConsumer() {
        return mSensorDataConsumer;
    }

    public boolean isCoreSensorAvailable() {
        // Pressure is not needed here; only acceleration, rotation and magnetic field are.
        return mGyroSensor != null && mAccSensor != null && mMagSensor != null;
    }
}
