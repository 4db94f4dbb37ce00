/*
 * Represents a latitude/longitude rectangle by its southwest and northeast corners, and grows one
 * from points through the nested Builder. Builder tracks the lowest and highest latitude seen and
 * a west/east longitude pair that may wrap across the 180° meridian. include widens whichever
 * longitude edge needs the shorter move to cover a new point, and build turns the four values into
 * corners. The public constructor reuses a Builder too, so two corners given in either order are
 * normalised before being stored.
 */
package com.meituan.qcs.android.map.model;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * LatLngBounds 表示特定纬度和经度边界。这是西南边界、东北边界的组成。
 * <pre class="prettyprint">
 *     LatLngBounds2.Builder builder = LatLngBounds2.builder();
 *     builder.include(new LatLng(1,2));
 *     builder.include(new LatLng(3,4));
 *     builder.include(new LatLng(5,6));
 *     LatLngBounds2 latLngBounds = builder.build();
 * </pre>
 */
public class LatLngBounds2 {
    public static ChangeQuickRedirect redirector;
    /**
     * <p>
     * An {@link LatLng} which represents the Southwest corner of the Bounding Rectangle
     * </p>
     */
    public LatLng southwest;

    /**
     * <p>
     * An {@link LatLng} which represents the Northeast corner of the Bounding Rectangle
     * </p>
     */
    public LatLng northeast;

    /**
     * 手动组装创建 LatLngBounds 方式
     *
     * @return LatLngBounds.Builder()
     * @see #build()
     */
    public static Builder builder() {
        if (PatchProxy.isSupport(new Object[0], null, redirector, true, "7f6976c917f8c0a27b6d73512f82a1b1", 4611686018427387904L)) {
            return (Builder) PatchProxy.accessDispatch(new Object[0], null, redirector, true, "7f6976c917f8c0a27b6d73512f82a1b1");
        }
        return new Builder();
    }

    public LatLngBounds2(@NonNull LatLng southwest, @NonNull LatLng northeast) {
        if (PatchProxy.isSupport(new Object[]{southwest, northeast}, this, redirector, false, "e54e286e308eccb67dd0c93b380f9d9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{southwest, northeast}, this, redirector, false, "e54e286e308eccb67dd0c93b380f9d9d");
            return;
        }
        // Running both corners through a Builder sorts the latitudes and picks the shorter
        // longitude span. For example, southwest (30, 170) and northeast (20, -170) are stored as
        // (20, 170) and (30, -170), a box crossing the 180° meridian.
        Builder builder = new Builder()
        .include(southwest)
        .include(northeast);
        this.southwest = new LatLng(builder.minLatitude, builder.westLongitude);
        this.northeast = new LatLng(builder.maxLatitude, builder.eastLongitude);
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "23bfb445e9adaf6d4e170efb9cf711ea", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "23bfb445e9adaf6d4e170efb9cf711ea");
        }
        StringBuilder sb = new StringBuilder();
        // A null corner prints as an empty string instead of failing.
        sb.append("LatLngBounds{")
        .append("southwest:")
        .append((southwest != null) ? ("La" + southwest.latitude + ",Lng" + southwest.longitude) : "")
        .append(" || ")
        .append("northeast:")
        .append((northeast != null) ? ("La" + northeast.latitude + ",Lng" + northeast.longitude) : "")
        .append("}");
        return sb.toString();
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, redirector, false, "4dff30ff21db174d7d8cb69377901103", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "4dff30ff21db174d7d8cb69377901103");
        }
        // Both corners must exist and pass LatLng's own isValid check; their order and span are
        // not tested here.
        return southwest != null &&
               southwest.isValid() &&
               northeast != null &&
               northeast.isValid();
    }

    public static final class Builder {
        public static ChangeQuickRedirect redirector;

        public double minLatitude;

        public double maxLatitude;

        public double eastLongitude;

        public double westLongitude;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, redirector, false, "6eb866ee4b6aa1704a8d29aaf620aa1a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, redirector, false, "6eb866ee4b6aa1704a8d29aaf620aa1a");
                return;
            }
            // Infinite starting latitudes let Math.min and Math.max adopt the first point's
            // latitude, and NaN longitudes mark that no point has been included yet. If build is
            // called with no include, these raw values are handed to LatLng unchanged.
            minLatitude = Double.POSITIVE_INFINITY;
            maxLatitude = Double.NEGATIVE_INFINITY;
            westLongitude = Double.NaN;
            eastLongitude = Double.NaN;
        }

        public final Builder include(LatLng latLng) {
            if (PatchProxy.isSupport(new Object[]{latLng}, this, redirector, false, "8eae2eb0e2b3a33a33b09ed1b709bde6", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{latLng}, this, redirector, false, "8eae2eb0e2b3a33a33b09ed1b709bde6");
            }
            // Latitudes never wrap, so a plain min/max is enough.
            minLatitude = Math.min(minLatitude, latLng.latitude);
            maxLatitude = Math.max(maxLatitude, latLng.latitude);
            final double longitude = latLng.longitude;
            // On the first point, both longitude edges collapse onto it.
            if (Double.isNaN(westLongitude)) {
                westLongitude = longitude;
                eastLongitude = longitude;
            } else if (!containsLongitude(longitude)) {
                // The new longitude lies outside the current span, so the side needing the smaller
                // move is extended. eastSpan(west, lon) is how far lon sits west of the west edge,
                // and westSpan(east, lon) is how far it sits east of the east edge. With west 10
                // and east 20, lon 5 gives 5 versus 345, so west becomes 5; lon 25 gives 345
                // versus 5, so east becomes 25. On a tie the east edge moves.
                if (eastSpan(westLongitude, longitude) < westSpan(eastLongitude, longitude)) {
                    westLongitude = longitude;
                } else {
                    eastLongitude = longitude;
                }
            }
            return this;
        }

        private boolean containsLongitude(double lon) {
            if (PatchProxy.isSupport(new Object[]{new Double(lon)}, this, redirector, false, "eb7655b29006dd70e86260df33af0a45", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{new Double(lon)}, this, redirector, false, "eb7655b29006dd70e86260df33af0a45");
            }
            // A west edge above the east edge means the span wraps across 180°, so the test
            // becomes an OR. For example, west 170 and east -170 contain 175 and -175 but not 0.
            if (westLongitude <= eastLongitude) {
                return (westLongitude <= lon) && (lon <= eastLongitude);
            } else {
                return (westLongitude <= lon) || (lon <= eastLongitude);
            }
        }

        public final LatLngBounds2 build() {
            if (PatchProxy.isSupport(new Object[0], this, redirector, false, "b14064eb502d855b5e1021772537c319", 4611686018427387904L)) {
                return (LatLngBounds2) PatchProxy.accessDispatch(new Object[0], this, redirector, false, "b14064eb502d855b5e1021772537c319");
            }
            // The southwest corner takes the lowest latitude and the west edge, and the northeast
            // corner the highest latitude and the east edge. The constructor then re-derives both
            // corners through its own Builder.
            return new LatLngBounds2(new LatLng(minLatitude, westLongitude), new LatLng(maxLatitude, eastLongitude));
        }
    }
    private static double eastSpan(double from, double to) {
        if (PatchProxy.isSupport(new Object[]{new Double(from), new Double(to)}, null, redirector, true, "63aebee7eb293118c3184b911d011abc", 4611686018427387904L)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{new Double(from), new Double(to)}, null, redirector, true, "63aebee7eb293118c3184b911d011abc");
        }
        // Adding 360 before the modulo keeps the westward gap in 0..360 for inputs in -180..180.
        // For example, from 10 to 5 gives 5, and from 10 to 25 gives 345.
        return (from - to + 360) % 360;
    }

    private static double westSpan(double from, double to) {
        if (PatchProxy.isSupport(new Object[]{new Double(from), new Double(to)}, null, redirector, true, "da636875003df6903c9826caabe21713", 4611686018427387904L)) {
            return (Double) PatchProxy.accessDispatch(new Object[]{new Double(from), new Double(to)}, null, redirector, true, "da636875003df6903c9826caabe21713");
        }
        // Mirror of eastSpan, giving the eastward gap: from 20 to 25 gives 5.
        return (to - from + 360) % 360;
    }


}
