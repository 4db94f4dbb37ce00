/*
 * Wraps a sensor pipeline and native inertial-positioning calls behind one object. The constructor
 * builds a SensorCore and a passive GPS listener on the same looper. start and stop forward
 * requests to SensorCore, stamped with elapsed time in seconds. getLocation reads the native
 * estimate while sensors run and the GPS-derived one otherwise. Static members call NativeStub
 * directly and need no instance.
 */
package com.meituan.android.common.locate.megrez.library;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.megrez.library.gps.PassiveGpsLocProvider;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.android.common.locate.megrez.library.sensor.Barometers;
import com.meituan.android.common.locate.megrez.library.sensor.ErrorProvider;
import com.meituan.android.common.locate.megrez.library.sensor.SensorCore;
import com.meituan.android.common.locate.megrez.library.sensor.SensorDataConsumer;

public class Engine {
    private static final String TAG = "Engine";

    private SensorCore sensorCore;//传感器事件
    private PassiveGpsLocProvider passiveGpsLocProvider;//gps监听

    public Engine(Context context, Looper looper) {
        sensorCore = new SensorCore(context, looper);
        passiveGpsLocProvider = new PassiveGpsLocProvider(context, looper);
    }

    public static void setNativeSoLoadedState(boolean isSoLoaded) {
        NativeStub.setNativeSoLoadedState(isSoLoaded);
    }

    public boolean initNativeEngine() {
        return initNativeEngine(getCurrentTimeInSecond());
    }

    public void destroyEngine() {
        NativeStub.destroy();
    }

    /**
     * Starts sensor fusion from the given fix and coordinates, stamped with the current elapsed
     * seconds; the result is what SensorCore reports.
     */
    public boolean start(Location location, double lat, double lng) {
        double currentTime = getCurrentTimeInSecond();
        InertialLocation loc = new InertialLocation(location, lat, lng);
        return sensorCore.start(currentTime, loc);
    }

    public void stop() {
        sensorCore.stop(getCurrentTimeInSecond());
    }

    public InertialLocation getLocation() {
        InertialLocation location = null;
        if (sensorCore.isStarted()) {
            location = new InertialLocation();
            boolean calculateOK = NativeStub.getLocation(location);
            // The exception flags are set before the success check, so they reach the caller only
            // when the native computation also succeeds; a failed computation returns null.
            if (ErrorProvider.isExceptionHappend()) {
                location.setExceptionHappend(true);
                location.setExceptionReason(ErrorProvider.getReasonCode());
            }

            if (!calculateOK) {
                location = null;
            }
        } else {
            // When sensors are not started, the result comes from the passive GPS provider instead
            // of the native engine.
            location = passiveGpsLocProvider.getInertLocationByGps();
        }
        return location;
    }

    public boolean startBarometersAlone() {
        return sensorCore.startBarometersAlone();
    }

    public boolean stopBarometersAlone() {
        return sensorCore.stopBarometersAlone();
    }

    /**
     * Read statically from Barometers, so no state of this instance is involved.
     */
    public float getAltitude() {
        float altitude = Barometers.getAltitude();
        return altitude;
    }

    public boolean isCoreSensorAvailable() {
        return sensorCore.isCoreSensorAvailable();
    }

    public static int getNativeSoVersion() {
        return NativeStub.getVersion();
    }

    public void setMockMode(boolean isMock) {
        sensorCore.setMockMode(isMock);
    }

    public boolean initNativeEngine(double timestamp) {
        return sensorCore.initNativeEngine(getCurrentTimeInSecond());
    }

    /**
     * Resets the native engine directly, without going through SensorCore, using the current
     * elapsed time.
     */
    public static boolean reset() {
        return NativeStub.resetEngine(getCurrentTimeInSecond());
    }

    public static boolean reset(double timestamp) {
        return NativeStub.resetEngine(timestamp);
    }

    public SensorDataConsumer getSensorDataConsumer() {
        return sensorCore.getSensorDataConsumer();
    }

    private static double getCurrentTimeInSecond() {
        // Milliseconds since boot, including deep sleep; dividing by 1000.0 keeps the fraction, so
        // 12345 ms gives 12.345 s.
        return SystemClock.elapsedRealtime() / 1000.0;
    }
    /**
     * Like the other start, but the caller supplies the timestamp instead of the current elapsed
     * time.
     */
    public synchronized boolean start(double currentTime,Location location, double lat, double lng) {
        InertialLocation loc = new InertialLocation(location, lat, lng);
        return sensorCore.start(currentTime, loc);
    }
}
