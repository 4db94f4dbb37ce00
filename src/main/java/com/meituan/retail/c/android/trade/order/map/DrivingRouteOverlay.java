package com.meituan.retail.c.android.trade.order.map;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/** The driving route on the map, in blue; the points it passes by are part of its path. */
public class DrivingRouteOverlay extends RouteOverlay {
    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        super(context, map, path, start, end, Color.rgb(0x1E, 0x6F, 0xD9));
    }
}
