/*
 * Listens to the passive location provider and keeps the most recent fix that came from GPS. On
 * request it turns that fix into a partial InertialLocation carrying only heading and motion type.
 * The constructor builds the listener, stores the LocationManager and looper, and registers at
 * once, so updates start as soon as the object exists. onLocationChanged writes mLastGpsLocation
 * on the given looper's thread, and getInertLocationByGps reads it from whichever thread calls it;
 * that field is the only state they share.
 */
package com.meituan.android.common.locate.megrez.library.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.meituan.android.common.locate.megrez.library.MegrezLogUtils;
import com.meituan.android.common.locate.megrez.library.model.InertialLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passive Provider实现
 */
public class PassiveGpsLocProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationManager mLocationManager;
    /**
     * Latest GPS-sourced fix. It is null until the first one arrives, and each newer non-null GPS
     * fix replaces it.
     */
    private Location mLastGpsLocation;
    private Looper looper;

    private LocationListener mPassiveGPSListener;

    public InertialLocation getInertLocationByGps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a990b8cb7b1e1115f20a7c9d47fc788d", 4611686018427387904L, new Class[0], InertialLocation.class)) {
            return (InertialLocation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a990b8cb7b1e1115f20a7c9d47fc788d", new Class[0], InertialLocation.class);
        }

        // The result stays null when there is no fix or the fix is more than 10000 ms old, so
        // callers must null-check it. Example: a fix stamped 4000 ms ago passes, and one stamped
        // 12000 ms ago does not.
        InertialLocation inertLocation = null;
        //GPS定位结果不能超过指定时间
        if (mLastGpsLocation != null && (System.currentTimeMillis() - mLastGpsLocation.getTime()) <= 10 * 1000) {
            // Coordinates are left at zero, so hasValidCoords on the result is false.
            inertLocation = new InertialLocation();
            //初始化Heading
            if (mLastGpsLocation.hasBearing()) {
                // Without a bearing, the heading stays at the invalid sentinel set by the
                // constructor.
                inertLocation.setInertHeadingFromGpsBearing(mLastGpsLocation.getBearing());
            }
            //初始化运动状态
            if (mLastGpsLocation.hasSpeed()) {
                // Location speed is in metres per second. 5 m/s maps to person, and 8 m/s or more
                // maps to vehicle. A fix with no speed leaves the motion type invalid.
                if (mLastGpsLocation.getSpeed() < 8) {
                    inertLocation.setMotionType(InertialLocation.MOTION_TYPE_Person);
                } else {
                    inertLocation.setMotionType(InertialLocation.MOTION_TYPE_Vehicle);
                }
            }
        }
        return inertLocation;
    }

    public PassiveGpsLocProvider(Context context, Looper looper) {
        if (PatchProxy.isSupport(new Object[]{context, looper}, this, changeQuickRedirect, false, "8c6a86d4d2a9e3f3cdd0ef8de038031d", 4611686018427387904L, new Class[]{Context.class, Looper.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, looper}, this, changeQuickRedirect, false, "8c6a86d4d2a9e3f3cdd0ef8de038031d", new Class[]{Context.class, Looper.class}, Void.TYPE);
            return;
        }

        mPassiveGPSListener = new LocationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocationChanged(Location location) {
                if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "49d3e217a478dd7580ff72e223a6aba4", 4611686018427387904L, new Class[]{Location.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "49d3e217a478dd7580ff72e223a6aba4", new Class[]{Location.class}, Void.TYPE);
                    return;
                }

                // The passive provider also delivers fixes from other providers; only those tagged
                // GPS_PROVIDER are kept.
                if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                    mLastGpsLocation = location;
                }

            }

            // Status changes and provider on/off events are ignored.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.looper = looper;
        // Registration comes last so that the listener and looper it uses are already assigned.
        registerGPS();
    }

    @SuppressLint("MissingPermission")
    private void registerGPS() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db4122e3b7176012c9b21d1fcd3f0cae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "db4122e3b7176012c9b21d1fcd3f0cae", new Class[0], Void.TYPE);
            return;
        }

        try {
            // Zero minimum time and zero minimum distance ask for every passive fix, and callbacks
            // run on the given looper. Any failure, such as a SecurityException when location
            // permission is absent, is logged and swallowed, and no updates arrive.
            mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0, 0, mPassiveGPSListener, looper);
        } catch (Throwable throwable) {
            MegrezLogUtils.d(throwable.getMessage());
        }
    }

    private void unreigsterGps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "499f59e3c2c73b4102d922bed5402724", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "499f59e3c2c73b4102d922bed5402724", new Class[0], Void.TYPE);
            return;
        }

        try {
            // Removes the same listener instance that registerGPS added; failures are only logged.
            mLocationManager.removeUpdates(mPassiveGPSListener);
        } catch (Throwable throwable) {
            MegrezLogUtils.d(throwable.getMessage());
        }
    }
}
