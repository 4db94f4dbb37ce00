/*
 * Keeps a process-wide altitude estimate, in metres, derived from barometric pressure readings.
 * getSensorEventListener hands out one shared listener for a caller to register with a
 * SensorManager. The class never registers it itself, so the value only changes after a caller
 * does. Each pressure event overwrites the stored altitude. getAltitude returns whatever was last
 * written, or DEFAULT_ALTITUDE before the first reading.
 */
package com.meituan.android.common.locate.megrez.library.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Barometers {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds only the latest reading; earlier values are not kept or averaged.
     */
    private static float Altitude;
    /**
     * -1000 stands for "no pressure reading yet", so a real altitude can be told apart from the
     * starting state.
     */
    public final static float DEFAULT_ALTITUDE = -1000;
    private static SensorEventListener BaroSensorListener;

    static {
        // When changeQuickRedirect holds a patch for a method, PatchProxy runs the patch and the
        // body below is skipped. Here that would leave Altitude at 0 and the listener null unless
        // the patch sets them.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b54f027c5fc40cf33fdbcf486efb3f1c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b54f027c5fc40cf33fdbcf486efb3f1c", new Class[0], Void.TYPE);
        } else {
            Altitude = DEFAULT_ALTITUDE;
            BaroSensorListener = new SensorEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "100eea2c69451f112872bd7fa8928df3", 4611686018427387904L, new Class[]{SensorEvent.class}, void.class)) {
                        PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "100eea2c69451f112872bd7fa8928df3", new Class[]{SensorEvent.class}, void.class);
                        return;
                    }
                    // Events from other sensor types are ignored, so the same listener can be
                    // registered for more sensors without disturbing the altitude.
                    if (event != null) {
                        if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                            // For TYPE_PRESSURE, Android reports the pressure in hPa in values[0].
                            Altitude = getAltitude(event.values[0]);
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
        }
    }

    public Barometers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89f2319d058d79a8c94fe495966fb65c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89f2319d058d79a8c94fe495966fb65c", new Class[0], Void.TYPE);
            return;
        }
    }

    public static SensorEventListener getSensorEventListener() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cc8348b2af516539635b5c5bad52fe07", 4611686018427387904L, new Class[0], SensorEventListener.class)) {
            return (SensorEventListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cc8348b2af516539635b5c5bad52fe07", new Class[0], SensorEventListener.class);
        }
        return BaroSensorListener;
    }

    public static float getAltitude() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fb3a524a91f4ece387dec542cfdee043", 4611686018427387904L, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fb3a524a91f4ece387dec542cfdee043", new Class[0], Float.TYPE)).floatValue();
        }
        return Altitude;
    }

    /**
     * Barometric formula relative to 1013.25 hPa standard sea-level pressure. 1013.25 gives 0 m,
     * and 900 gives 44330 * (1 - 0.8882^0.1903) ≈ 44330 * 0.0223 ≈ 989 m. Pressures above standard
     * give negative heights.
     */
    private static float getAltitude(float pressure) {
        if (PatchProxy.isSupport(new Object[]{new Float(pressure)}, null, changeQuickRedirect, true, "a1022a1dc4ba9997d624b8eea2abd53c", 4611686018427387904L, new Class[]{Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(pressure)}, null, changeQuickRedirect, true, "a1022a1dc4ba9997d624b8eea2abd53c", new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
        }
        return 44330.0f * (1.0f - (float) Math.pow(pressure / SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 0.19029495120048523));
    }
}
