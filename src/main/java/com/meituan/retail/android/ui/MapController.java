package com.meituan.retail.android.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.meituan.retail.c.android.home.R;

import java.util.List;

/** The map of a page (the MapView "map_view" in its view): its lifecycle, markers, areas and camera. */
public class MapController {
    public final AMap aMap;
    private final MapView mapView;

    public MapController(View root) {
        mapView = root.findViewById(R.id.map_view);
        aMap = mapView.getMap();
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    public void clearMap() {
        aMap.clear();
    }

    public Marker addMarker(LatLng latLng, @DrawableRes int icon) {
        return aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mapView.getResources(), icon))));
    }

    public Polygon drawPolygon(List<LatLng> points, @ColorRes int strokeColor, @ColorRes int fillColor) {
        Context context = mapView.getContext();
        return aMap.addPolygon(new PolygonOptions().addAll(points)
                .strokeColor(ContextCompat.getColor(context, strokeColor)).fillColor(ContextCompat.getColor(context, fillColor)));
    }

    public void moveCamera(LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }
}
