package com.meituan.android.common.locate.offline;

/**
 * A geohash cell (standard base32 geohash): made from a point and a length, or from its string;
 * gives its center and its eight neighbours.
 */
public class Geohash {
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";
    private final String hash;
    private final double minLat;
    private final double maxLat;
    private final double minLng;
    private final double maxLng;

    private Geohash(String hash) {
        this.hash = hash;
        double[] lat = {-90, 90};
        double[] lng = {-180, 180};
        boolean even = true;
        for (int i = 0; i < hash.length(); i++) {
            int cd = BASE32.indexOf(hash.charAt(i));
            if (cd < 0) {
                throw new IllegalArgumentException("bad geohash " + hash);
            }
            for (int mask = 16; mask > 0; mask >>= 1) {
                double[] range = even ? lng : lat;
                double mid = (range[0] + range[1]) / 2;
                if ((cd & mask) != 0) {
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                even = !even;
            }
        }
        minLat = lat[0];
        maxLat = lat[1];
        minLng = lng[0];
        maxLng = lng[1];
    }

    public static Geohash from(String hash) {
        return new Geohash(hash.toLowerCase());
    }

    public static Geohash from(double latitude, double longitude, int length) {
        double[] lat = {-90, 90};
        double[] lng = {-180, 180};
        StringBuilder sb = new StringBuilder();
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (sb.length() < length) {
            double[] range = even ? lng : lat;
            double value = even ? longitude : latitude;
            double mid = (range[0] + range[1]) / 2;
            if (value >= mid) {
                ch |= 16 >> bit;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (bit < 4) {
                bit++;
            } else {
                sb.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return new Geohash(sb.toString());
    }

    public String toBase32String() {
        return hash;
    }

    public Coordinate getCenter() {
        return new Coordinate((minLat + maxLat) / 2, (minLng + maxLng) / 2);
    }

    /** The eight cells around: N, NE, E, SE, S, SW, W, NW. */
    public Geohash[] getAdjacent() {
        double dLat = maxLat - minLat;
        double dLng = maxLng - minLng;
        Coordinate c = getCenter();
        int[][] steps = {{1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}};
        Geohash[] result = new Geohash[8];
        for (int i = 0; i < steps.length; i++) {
            double lat = c.getLatitude() + steps[i][0] * dLat;
            double lng = c.getLongitude() + steps[i][1] * dLng;
            if (lng > 180) {
                lng -= 360;
            } else if (lng < -180) {
                lng += 360;
            }
            lat = Math.max(-90 + dLat / 2, Math.min(90 - dLat / 2, lat));
            result[i] = from(lat, lng, hash.length());
        }
        return result;
    }

    @Override
    public String toString() {
        return hash;
    }
}
