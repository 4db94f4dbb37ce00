// Stands in for the map vendor's route search (a service; its SDK is not served by a public
// registry): plans walking and driving routes as the straight line between the two points, with the
// time at a walking (1.2 m/s) or city driving (8 m/s) pace, and answers on the main thread with code
// 1000; a walk longer than 50 km is answered with 3003 (no route), as the service refuses one.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_NO_ROUTE = 3003;
    private static final double WALK_SPEED = 1.2;
    private static final double DRIVE_SPEED = 8.0;
    private static final double MAX_WALK_METRES = 50000;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        final float metres = (float) distance(ft.from, ft.to);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (metres > MAX_WALK_METRES) {
                listener.onWalkRouteSearched(null, CODE_NO_ROUTE);
                return;
            }
            WalkPath path = new WalkPath(metres, (long) (metres / WALK_SPEED), Arrays.asList(ft.from, ft.to));
            listener.onWalkRouteSearched(new WalkRouteResult(ft.from, ft.to, Collections.singletonList(path)), CODE_SUCCESS);
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo ft = query.fromAndTo;
        final float metres = (float) distance(ft.from, ft.to);
        handler.post(() -> {
            if (listener != null) {
                DrivePath path = new DrivePath(metres, (long) (metres / DRIVE_SPEED), Arrays.asList(ft.from, ft.to));
                listener.onDriveRouteSearched(new DriveRouteResult(ft.from, ft.to, Collections.singletonList(path)), CODE_SUCCESS);
            }
        });
    }

    /** Metres along the earth's surface. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
