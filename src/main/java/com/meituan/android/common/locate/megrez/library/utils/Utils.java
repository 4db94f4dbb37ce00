package com.meituan.android.common.locate.megrez.library.utils;

/**
 * Heading conversions of the inertial engine: its heading runs -180..180 degrees from north, the
 * Location bearing 0..360.
 */
public class Utils {

    public static float convertBearing2MegrezHeading(float bearing) {
        float heading = bearing % 360;
        if (heading > 180) {
            heading -= 360;
        } else if (heading < -180) {
            heading += 360;
        }
        return heading;
    }

    public static float convertMegrezHeading2Bearing(float heading) {
        return heading < 0 ? heading + 360 : heading;
    }
}
