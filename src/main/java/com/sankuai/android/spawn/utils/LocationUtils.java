package com.sankuai.android.spawn.utils;

import android.location.Location;

import java.util.Locale;

/**
 * Distance from the user's location to a place given as "lat,lng" text, and its display form.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /** Metres from the location to the "lat,lng" place, or -1 when the text is no position. */
    public static double distance(String latLng, Location location) {
        if (latLng == null || location == null) {
            return -1;
        }
        String[] parts = latLng.split(",");
        if (parts.length != 2) {
            return -1;
        }
        try {
            float[] result = new float[1];
            Location.distanceBetween(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    location.getLatitude(), location.getLongitude(), result);
            return result[0];
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String formatDealDistance(double metres) {
        return format(metres);
    }

    public static String formatPoiDistance(double metres) {
        return format(metres);
    }

    private static String format(double metres) {
        if (metres < 0) {
            return "";
        }
        if (metres < 1000) {
            return String.format(Locale.US, "%dm", Math.round(metres));
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }
}
