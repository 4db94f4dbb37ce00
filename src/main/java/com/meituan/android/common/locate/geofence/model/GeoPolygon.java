/*
 * Polygon geofence of at most 20 vertices, treated as a closed ring on a flat plane with longitude
 * as x and latitude as y. The constructor checks the vertex limit, then rejects rings in which two
 * non-adjacent edges properly intersect. isInFence uses ray-crossing parity. On a miss, and when
 * forLot is false, it turns the capped accuracy from meters into a span of latitude degrees and
 * accepts the point if any edge lies closer than that span.
 */
package com.meituan.android.common.locate.geofence.model;

import java.util.List;

public class GeoPolygon extends GeoShape {
    private static final int VERTEX_COUNT_MAX_LIMIT = 20;
    private List<GeoPoint> mPoints;

    public GeoPolygon(List<GeoPoint> mPoints) throws IllegalArgumentException {
        // The limit is checked before the list is stored; a null list fails here on size().
        if (mPoints.size() > VERTEX_COUNT_MAX_LIMIT) {
            throw new IllegalArgumentException("too much vertex");
        }
        this.mPoints = mPoints;

        if (!isValid()) {
            throw new IllegalArgumentException("line segment is cross");
        }
    }

    @Override
    public final boolean isValid() {
        // Returns true when no two non-adjacent edges cross, so the constructor throws only for
        // self-intersecting rings.
        return isPolygonLineCross();
    }

    private final boolean isPolygonLineCross() {
        int size = mPoints.size();
        for (int i = 0; i < size - 1; i++) {
            GeoPoint startPoint1 = mPoints.get(i);
            GeoPoint endPoint1 = mPoints.get((i + 1));
            // Edge i runs from vertex i to i+1. The edges tested start two vertices later to skip
            // the shared vertex, and jN stops before the edge that closes back onto vertex i.
            // Example, size 4: i=0 tests only j=2, because edge 3 touches vertex 0.
            int j = i + 2, jN = i - 2 + size;
            for (; j <= jN && j < size; j++) {
                GeoPoint startPoint2 = mPoints.get(j % size);
                GeoPoint endPoint2 = mPoints.get((j + 1) % size);
                if (isLineSegmentCross(startPoint1, endPoint1, startPoint2, endPoint2)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static final double min(double d1, double d2) {
        return (d1 < d2) ? d1 : d2;
    }

    private static final double max(double d1, double d2) {
        return (d1 > d2) ? d1 : d2;
    }

    private static final boolean isLineSegmentCross(GeoPoint startPoint1, GeoPoint endPoint1, GeoPoint startPoint2, GeoPoint endPoint2) {
        // Bounding-box rejection: if the segments' x or y ranges don't overlap, they cannot cross.
        if (max(startPoint1.getX(), endPoint1.getX()) < min(startPoint2.getX(), endPoint2.getX())) {
            return false;
        }
        if (max(startPoint1.getY(), endPoint1.getY()) < min(startPoint2.getY(), endPoint2.getY())) {
            return false;
        }
        if (max(startPoint2.getX(), endPoint2.getX()) < min(startPoint1.getX(), endPoint1.getX())) {
            return false;
        }
        if (max(startPoint2.getY(), endPoint2.getY()) < min(startPoint1.getY(), endPoint1.getY())) {
            return false;
        }
        // Checks which side of segment 2's line each end of segment 1 lies on. A product of 0 or
        // more means both ends are on one side or one end touches the line, so touching and
        // collinear segments are not counted as crossing.
        if (((startPoint2.getX() - startPoint1.getX()) * (startPoint2.getY() - endPoint2.getY()) - (startPoint2.getY() - startPoint1.getY()) * (startPoint2.getX() - endPoint2.getX())) *
                ((startPoint2.getX() - endPoint1.getX()) * (startPoint2.getY() - endPoint2.getY()) - (startPoint2.getY() - endPoint1.getY()) * (startPoint2.getX() - endPoint2.getX())) >= 0) {
            return false;
        }
        // The same straddle test with the roles swapped; only when each segment strictly straddles
        // the other's line is it a crossing.
        if (((startPoint1.getX() - startPoint2.getX()) * (startPoint1.getY() - endPoint1.getY()) - (startPoint1.getY() - startPoint2.getY()) * (startPoint1.getX() - endPoint1.getX())) *
                ((startPoint1.getX() - endPoint2.getX()) * (startPoint1.getY() - endPoint1.getY()) - (startPoint1.getY() - endPoint2.getY()) * (startPoint1.getX() - endPoint1.getX())) < 0) {
            return true;
        }
        return false;
    }

    public List<GeoPoint> getRawPointList() {
        return mPoints;
    }

    @Override
    public final boolean isInFence(GeoPoint point, boolean forLot) { //射线法
        boolean tempIsIn = false;
        int count = 0, nCount = mPoints.size();
        GeoPoint pi, pj = mPoints.get(0);
        double dLon;
        // i runs up to nCount and wraps with modulo, so the last edge closes back to vertex 0; pj
        // always trails pi by one vertex.
        for (int i = 1; i <= nCount; i++) {
            pi = mPoints.get(i % nCount);

            // The y range is half-open, excluding the lower end and including the upper, so a ray
            // through a shared vertex is counted once.
            if (point.getLatitude() > min(pj.getY(), pi.getY())) {
                if (point.getY() <= max(pj.getY(), pi.getY())) {
                    if (point.getX() <= max(pj.getX(), pi.getX())) {
                        // Horizontal edges are skipped, which also keeps the division below from
                        // having a zero denominator.
                        if (pj.getY() != pi.getY()) {
                            // dLon is the x where the edge meets the point's latitude. Example:
                            // edge (0,0)-(2,2) and point y=1 give dLon=1, so a point with x of 1
                            // or less counts a crossing toward +x.
                            dLon = (point.getY() - pj.getY()) * (pi.getX() - pj.getX()) / (pi.getY() - pj.getY()) + pj.getX();
                            if (pj.getX() == pi.getX() || point.getX() <= dLon) {
                                count++;
                            }
                        }
                    }
                }
            }
            pj = pi;
        }
        // An odd number of crossings means the point is inside.
        if (count % 2 != 0) {
            tempIsIn = true;
        } else {
            if (forLot) return false;//精确判定时不计入精度误差

            // The sample point is the input shifted north by the capped accuracy, so only the
            // latitude differs. Example: 200 m gives about 0.0018 degrees.
            GeoPoint samplePoint = getSampleGeoPoint(point, (point.getAccuracy() > ACCURACY_MAX_LIMIT ? ACCURACY_MAX_LIMIT : point.getAccuracy()));
            double lat_distance_tmp2 = Math.pow(samplePoint.getLatitude() - point.getLatitude(), 2),
                    lng_distance_detal = samplePoint.getLongitude() - point.getLongitude();

            // This distance is in degrees, matching the unscaled degree coordinates used by the
            // edge distances below.
            double distance = Math.sqrt(lat_distance_tmp2 + Math.pow(lng_distance_detal, 2));

            for (int i = 0; i < nCount; i++) { //误差计算
                GeoPoint startPoint = mPoints.get(i),
                        endPoint = mPoints.get((i + 1) % nCount);
                // Every edge, including the closing one through the modulo, is tried, and the
                // first edge closer than the tolerance accepts the point.
                if (distance > getDistanceFromPoint2Segment(point.getX(), point.getY(), startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY())) {
                    return true;
                }
            }
        }
        return tempIsIn;
    }

    @Override
    public final boolean onCompare(Object obj) {
        if (obj == this) return true;
        if (obj instanceof GeoPolygon) {
            GeoPolygon other = (GeoPolygon) obj;
            // Vertices must match in the same order from the same start, so the same ring listed
            // from a different first vertex compares unequal.
            if (other.getRawPointList().size() == getRawPointList().size()) {
                for (int i = 0; i < other.getRawPointList().size(); i++) {
                    if (!other.getRawPointList().get(i).equals(getRawPointList().get(i))) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private static final double getDistanceFromPoint2Segment(double point_x, double point_y, double start_x, double start_y, double end_x, double end_y) { //点到线段的距离
        // Dot product of the edge with the start-to-point vector; a value of 0 or less means the
        // projection falls before start, so start is the nearest point. A zero-length edge also
        // exits here, which avoids dividing by zero.
        double cross = (end_x - start_x) * (point_x - start_x) + (end_y - start_y) * (point_y - start_y);
        if (cross <= 0) {
            return Math.sqrt((point_x - start_x) * (point_x - start_x) + (point_y - start_y) * (point_y - start_y));
        }
        double lenSquared = (end_x - start_x) * (end_x - start_x) + (end_y - start_y) * (end_y - start_y);
        // Projection beyond end. Example: start (0,0), end (2,0), point (3,1) gives cross 6, which
        // is at least lenSquared 4, so the result is sqrt(2).
        if (cross >= lenSquared) {
            return Math.sqrt((point_x - end_x) * (point_x - end_x) + (point_y - end_y) * (point_y - end_y));
        }
        //投影点落在线段内
        double ratio = cross / lenSquared;
        // ratio lies strictly between 0 and 1 here and places the foot of the perpendicular along
        // the edge.
        double proj_x = (end_x - start_x) * ratio + start_x;
        double proj_y = ratio * (end_y - start_y) + start_y;
        return Math.sqrt((proj_y - point_y) * (proj_y - point_y) + (point_x - proj_x) * (point_x - proj_x));
    }

    private static final GeoPoint getSampleGeoPoint(GeoPoint geoPoint, double distance) { //距离单位-米
        // Distance divided by the earth radius gives the arc angle in radians, which is converted
        // to degrees and added to latitude only; longitude is unchanged.
        double mEarthR = 6372814.0D, dOld_x, dOld_y, d_lat, yita_lat;
        GeoPoint new_geoPoint = null;

        dOld_y = geoPoint.getLatitude();
        dOld_x = geoPoint.getLongitude();

        yita_lat = distance;

        d_lat = yita_lat / mEarthR;
        d_lat = d_lat * 180D / Math.PI;

        new_geoPoint = new GeoPoint(dOld_y + d_lat, dOld_x);
        return new_geoPoint;
    }
}
