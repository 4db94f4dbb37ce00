/*
 * Translates this library's map model objects (coordinates, bounds, camera positions, markers,
 * polylines, polygons, circles and camera updates) to and from the AMap 2D SDK types through
 * stateless static methods. The larger converters build on the coordinate helpers: bounds,
 * markers, shapes and camera updates all route their points through toAmapLatLng or
 * toAmapLatLngList. Most converters catch any exception, print its stack trace and return null, so
 * callers must expect null instead of a thrown error.
 */
package com.meituan.qcs.android.map.amap2dadapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.PolygonOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.meituan.qcs.android.map.MapLog;
import com.meituan.qcs.android.map.business.MapMathUtils;
import com.meituan.qcs.android.map.business.MapViewInfo;
import com.meituan.qcs.android.map.model.CameraPosition2;
import com.meituan.qcs.android.map.model.CircleOptions2;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds2;
import com.meituan.qcs.android.map.model.MapCameraUpdate;
import com.meituan.qcs.android.map.model.MarkerOptions2;
import com.meituan.qcs.android.map.model.PolygonOptions2;
import com.meituan.qcs.android.map.model.PolylineOptions2;

import java.util.ArrayList;
import java.util.List;

public class Amap2dConverter {
    private static final String logPrefix = "";

    /**
     * Returns true when the array itself is null or any element is null; called with no arguments
     * it gets an empty array and returns false.
     */
    private static boolean containsNull(final Object... args) {
        if (args == null) {
            return true;
        }
        for (final Object arg : args) {
            if (arg == null) {
                return true;
            }
        }
        return false;
    }

    public static com.amap.api.maps2d.model.LatLng toAmapLatLng(@NonNull LatLng latLng) {
        if (containsNull()) {
            return null;
        }
        return new com.amap.api.maps2d.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLng toMapLatLng(@NonNull com.amap.api.maps2d.model.LatLng latLng) {
        if (containsNull()) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Builds a new list in the same order, converting each point with toAmapLatLng; any exception
     * during the loop yields null rather than a partial list.
     */
    public static List<com.amap.api.maps2d.model.LatLng> toAmapLatLngList(@NonNull List<LatLng> latLngs) {
        if (containsNull()) {
            return null;
        }
        try {
            List<com.amap.api.maps2d.model.LatLng> list = new ArrayList<com.amap.api.maps2d.model.LatLng>();
            for (LatLng latlng : latLngs) {
                list.add(Amap2dConverter.toAmapLatLng(latlng));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks the bounds object first and only then its corners, so a null amapBounds
     * short-circuits before its fields are read; the result is built as southwest, northeast.
     */
    public static LatLngBounds2 toMapBounds(com.amap.api.maps2d.model.LatLngBounds amapBounds) {
        if (containsNull(amapBounds) || containsNull(amapBounds.northeast, amapBounds.southwest)) {
            return null;
        }
        try {
            LatLng southwest = new LatLng(amapBounds.southwest.latitude, amapBounds.southwest.longitude);
            LatLng northeast = new LatLng(amapBounds.northeast.latitude, amapBounds.northeast.longitude);
            return new LatLngBounds2(southwest, northeast);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Mirrors toMapBounds in the other direction, reusing toAmapLatLng for each corner; a missing
     * corner returns null, which callers such as toCameraUpdate then pass straight to the SDK.
     */
    public static com.amap.api.maps2d.model.LatLngBounds toAmapBounds(LatLngBounds2 mapBounds) {
        if (containsNull(mapBounds) || containsNull(mapBounds.northeast, mapBounds.southwest)) {
            return null;
        }
        try {
            com.amap.api.maps2d.model.LatLng southwest = Amap2dConverter.toAmapLatLng(mapBounds.southwest);
            com.amap.api.maps2d.model.LatLng northeast = Amap2dConverter.toAmapLatLng(mapBounds.northeast);
            return new com.amap.api.maps2d.model.LatLngBounds(southwest, northeast);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies target, zoom and tilt unchanged, but passes the bearing through
     * MapMathUtils.invertRotation, as toAmapCameraPosition does on the way back.
     */
    public static CameraPosition2 toMapCameraPosition(@NonNull CameraPosition position) {
        if (containsNull()) {
            return null;
        }
        try {
            LatLng target = new LatLng(position.target.latitude, position.target.longitude);
            return new CameraPosition2(target, position.zoom, position.tilt, MapMathUtils.invertRotation(position.bearing));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static com.amap.api.maps2d.model.CameraPosition toAmapCameraPosition(@NonNull CameraPosition2 position) {
        if (containsNull()) {
            return null;
        }
        try {
            com.amap.api.maps2d.model.LatLng target = new com.amap.api.maps2d.model.LatLng(position.target.latitude, position.target.longitude);
            return new com.amap.api.maps2d.model.CameraPosition(target, position.zoom, position.tilt, MapMathUtils.invertRotation(position.bearing));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Optional fields (icon, position, anchor, snippet) are applied only when set, so the SDK
     * defaults stay in place otherwise; any exception returns null.
     */
    public static com.amap.api.maps2d.model.MarkerOptions toMarkerOptions(@NonNull MarkerOptions2 options2) {
        if (containsNull()) {
            return null;
        }
        try {
            final com.amap.api.maps2d.model.MarkerOptions options = new com.amap.api.maps2d.model.MarkerOptions();
            if (options2.getIcon() != null) {
                // The icon is rendered to a Bitmap via toBitmap(null) and wrapped with
                // BitmapDescriptorFactory.
                options.icon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromBitmap(options2.getIcon().toBitmap(null)));
            }
            if (options2.getPosition() != null) {
                options.position(Amap2dConverter.toAmapLatLng(options2.getPosition()));
            }
            // -1 marks an anchor that was not set
            if (options2.getAnchorU() != -1 && options2.getAnchorV() != -1) {
                options.anchor(options2.getAnchorU(), options2.getAnchorV());
            }
            if (!TextUtils.isEmpty(options2.getSnippet())) {
                options.snippet(options2.getSnippet());
            }


            // The title is always set, falling back to an empty string when missing or empty.
            if (!TextUtils.isEmpty(options2.getTitle())) {
                options.title(options2.getTitle());
            } else {
                options.title("");
            }
            options.draggable(options2.isDraggable());
            options.visible(options2.isVisible());
            options.zIndex(options2.getZIndex());
            return options;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static PolylineOptions toPolylineOptions(@NonNull PolylineOptions2 option2) {
        if (containsNull()) {
            return null;
        }
        return buildPolylineOptions(option2);
    }

    /**
     * Picks the line colour from the style, then appends points, width, zIndex and visibility; a
     * null style is treated as a default ArrowStyle.
     */
    public static PolylineOptions buildPolylineOptions(@NonNull PolylineOptions2 option2) {
        if (containsNull()) {
            return null;
        }
        PolylineOptions polylineOptions = new PolylineOptions();

        PolylineOptions2.PolylineStyle style = option2.getStyle();
        if (style == null) {
            style = new PolylineOptions2.ArrowStyle();
        }
        // With no points the options come back at once, so width, zIndex and visibility keep the
        // SDK defaults.
        if (option2.getPoints() == null) {
            return polylineOptions;
        }
        // The style checks run in this order and the first match wins.
        if (style instanceof PolylineOptions2.MultiColorStyle) { //分段线路
            final PolylineOptions2.ArrowStyle singleStyle = new PolylineOptions2.ArrowStyle();
            PolylineOptions2.MultiColorStyle multiStyle = ((PolylineOptions2.MultiColorStyle) style);
            if (multiStyle.getColors() != null && multiStyle.getColors().length > 0) {
                // Only the first colour of a multi-colour style is used, and unlike the other
                // branches no alpha is applied to it.
                singleStyle.setColor(multiStyle.getColors()[0]);
            }
            polylineOptions.color(singleStyle.getColor());
        } else if (style instanceof PolylineOptions2.TextureStyle) {
            //TODO Add Texture Style
            polylineOptions.setDottedLine(true);
        } else if (style instanceof PolylineOptions2.ColorStyle) {
            PolylineOptions2.ColorStyle colorStyle = (PolylineOptions2.ColorStyle) style;
            polylineOptions.setDottedLine(false);
            // The option's alpha is merged into the style colour by MapMathUtils.applyAlpha.
            polylineOptions.color(MapMathUtils.applyAlpha(option2.getAlpha(), colorStyle.getColor()));
        } else {
            // Any style outside the checked kinds falls back to a default ArrowStyle for its
            // colour.
            PolylineOptions2.ArrowStyle arrowStyle =
                    (style instanceof PolylineOptions2.ArrowStyle) ? (PolylineOptions2.ArrowStyle) style : new PolylineOptions2.ArrowStyle();
            MapLog.logDebug(logPrefix + " map2amapPolylineOptionsV3 --> single color");
            //TODO 添加箭头带颜色
            polylineOptions.color(MapMathUtils.applyAlpha(option2.getAlpha(), arrowStyle.getColor()));
        }

        List<LatLng> pointList = option2.getPoints();
        if (pointList != null && pointList.size() > 0) {
            polylineOptions.addAll(toAmapLatLngList(pointList));
        }
        // Negative widths are clamped, e.g. -3 becomes 0.0.
        polylineOptions.width(Math.max(0.0f, option2.getWidth()));
        // zIndex is narrowed to int, dropping any fraction, e.g. 2.7 becomes 2.
        polylineOptions.zIndex((int) option2.getZIndex());
        polylineOptions.visible(option2.isVisible());
        return polylineOptions;
    }

    /**
     * Maps the update's numeric type to a CameraUpdateFactory call; an invalid update, types -1
     * and 10, and unknown types all give null.
     */
    public static CameraUpdate toCameraUpdate(MapCameraUpdate mapUpdate, MapViewInfo params) {
        if (mapUpdate == null || !mapUpdate.isValid()) {
            return null;
        }
        switch (mapUpdate.type) {
            case -1:
                return null;
            case 0:
                return CameraUpdateFactory.zoomIn();
            case 1:
                return CameraUpdateFactory.zoomOut();
            case 2:
                return CameraUpdateFactory.zoomTo(mapUpdate.zoom);
            case 3:
                return CameraUpdateFactory.zoomBy(mapUpdate.zoomAmount);
            case 4:
                return CameraUpdateFactory.zoomBy(mapUpdate.zoomAmount, mapUpdate.focusPoint);
            case 5:
                return CameraUpdateFactory.scrollBy(mapUpdate.xPixel, mapUpdate.yPixel);
            case 6:
                return CameraUpdateFactory.newCameraPosition(
                        Amap2dConverter.toAmapCameraPosition(mapUpdate.cameraPosition));
            case 7:
                return CameraUpdateFactory.changeLatLng(Amap2dConverter.toAmapLatLng(mapUpdate.center));
            case 8:
                return CameraUpdateFactory.newLatLngZoom(Amap2dConverter.toAmapLatLng(mapUpdate.zoomCenter), mapUpdate.centerZoom);
            case 9:
                return CameraUpdateFactory.newLatLngBounds(Amap2dConverter.toAmapBounds(mapUpdate.bounds), mapUpdate.boundsPadding);
            case 10:
                return null;
            case 11:
                // Without a measured view (null info or a zero width or height) no size-based
                // update can be built, so null is returned.
                if (params == null
                        || params.getWidth() == 0
                        || params.getHeight() == 0) {
                    return null;
                } else {
                    // the 2D SDK takes only one padding value, so the side paddings are taken off the view size instead
                    return CameraUpdateFactory.newLatLngBounds(Amap2dConverter.toAmapBounds(mapUpdate.viewBounds),
                            params.getWidth() - mapUpdate.horizontalPadding * 2,
                            params.getHeight() - mapUpdate.verticalPadding * 2,
                            0);
                }
            default:
                return null;
        }
    }

    /**
     * Points are added only when present; stroke, fill, zIndex and visibility are copied as is.
     */
    public static PolygonOptions toPolygonOptions(@NonNull PolygonOptions2 options) {
        if (options == null) {
            return null;
        }
        PolygonOptions polygonOptions = new PolygonOptions();
        List<com.meituan.qcs.android.map.model.LatLng> points = options.getPoints();
        if (points != null && points.size() > 0) {
            polygonOptions.addAll(toAmapLatLngList(points));
        }
        polygonOptions.strokeWidth(options.getStrokeWidth());
        polygonOptions.strokeColor(options.getStrokeColor());
        polygonOptions.fillColor(options.getFillColor());
        polygonOptions.zIndex(options.getZIndex());
        polygonOptions.visible(options.isVisible());
        return polygonOptions;
    }

    /**
     * The centre is set only when present; the other fields are copied as is.
     */
    public static CircleOptions toCircleOptions(@NonNull CircleOptions2 options) {
        if (options == null) {
            return null;
        }
        CircleOptions circleOptions = new CircleOptions();
        com.meituan.qcs.android.map.model.LatLng center = options.getCenter();
        if (center != null) {
            circleOptions.center(Amap2dConverter.toAmapLatLng(center));
        }
        circleOptions.strokeWidth(options.getStrokeWidth());
        circleOptions.radius(options.getRadius());
        circleOptions.strokeColor(options.getStrokeColor());
        circleOptions.fillColor(options.getFillColor());
        circleOptions.zIndex(options.getZIndex());
        circleOptions.visible(options.isVisible());
        return circleOptions;
    }

    /**
     * Type 2 is kept and every other value becomes 1.
     */
    public static int toMapType(int type) {
        return type == 2 ? 2 : 1;
    }
}
