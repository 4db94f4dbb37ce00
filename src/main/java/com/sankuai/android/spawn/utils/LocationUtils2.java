/*
 * Computes the great-circle distance in meters between two Locations using the haversine formula
 * on a sphere of radius 6378137 m, with a local degree-to-radian helper.
 */
package com.sankuai.android.spawn.utils;

import android.location.Location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static double distanceBetween(Location location, Location location2) {
        Object[] objArr = {location, location2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b8f80d0fe371e41e086bac59e9257eb8",
                                 4611686018427387904L)) {
            return ((Double) PatchProxy
                            .accessDispatch(objArr, null, changeQuickRedirect2, true, "b8f80d0fe371e41e086bac59e9257eb8"))
                    .doubleValue();
        }
        double radians = toRadians(location.getLatitude());
        double radians2 = toRadians(location2.getLatitude());
        // Haversine term a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2). Both differences are
        // squared, so swapping the two locations gives the same result.
        double pow = Math.pow(Math.sin((radians - radians2) / 2.0d), 2.0d) + (Math.pow(Math.sin((toRadians(
                location.getLongitude()) - toRadians(location2.getLongitude())) / 2.0d), 2.0d) * Math.cos(radians) * Math.cos(
                radians2));
        // The central angle 2·asin(√a) times the radius, rounded to four decimals (0.1 mm). For
        // example, (0,0) to (0,1) gives a ≈ 7.615e-5, an angle ≈ 0.0174533 rad and a distance ≈
        // 111319.49 m. A null location throws at getLatitude.
        return Math.round((Math.asin(Math.sqrt(pow)) * 2.0d * 6378137.0d) * 10000.0d) / 10000.0d;
    }

    private static double toRadians(double d) {
        Object[] objArr = {new Double(d)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c627be5f920b1d7830e51355ffe63f03",
                                 4611686018427387904L)) {
            return ((Double) PatchProxy
                            .accessDispatch(objArr, null, changeQuickRedirect2, true, "c627be5f920b1d7830e51355ffe63f03"))
                    .doubleValue();
        }
        // Degrees times π/180, so 180 gives π and 90 gives π/2.
        return (d * 3.141592653589793d) / 180.0d;
    }
}
