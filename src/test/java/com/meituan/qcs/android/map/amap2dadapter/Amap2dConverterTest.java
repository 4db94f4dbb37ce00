package com.meituan.qcs.android.map.amap2dadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.LatLngBounds2;
import com.meituan.qcs.android.map.model.MapCameraUpdate;
import com.meituan.qcs.android.map.model.MarkerOptions2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The QCS-to-AMap 2D converter, with its results handed to the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Amap2dConverterTest {

    @Test
    public void markersAreAddedMovedAndClearedThroughConvertedOptions() {
        AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        MarkerOptions2 options = new MarkerOptions2().setPosition(new LatLng(31.23, 121.47));
        Marker marker = map.addMarker(Amap2dConverter.toMarkerOptions(options));
        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals(31.23, marker.getPosition().latitude, 0);
        assertEquals("", marker.getTitle());

        marker.setPosition(Amap2dConverter.toAmapLatLng(new LatLng(31.24, 121.48)));
        assertEquals(121.48, Amap2dConverter.toMapLatLng(map.getMapScreenMarkers().get(0).getPosition()).longitude, 0);
        map.clear();
        assertEquals(0, map.getMapScreenMarkers().size());
    }

    @Test
    public void cameraUpdatesFollowTheirTypeAndNeedAViewSizeForPaddedBounds() {
        AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        MapCameraUpdate centreAndZoom = new MapCameraUpdate();
        centreAndZoom.type = 8;
        centreAndZoom.zoomCenter = new LatLng(22.54, 114.05);
        centreAndZoom.centerZoom = 25f;
        map.moveCamera(Amap2dConverter.toCameraUpdate(centreAndZoom, null));
        assertEquals(22.54, map.getCameraPosition().target.latitude, 0);
        assertEquals(map.getMaxZoomLevel(), map.getCameraPosition().zoom, 0);

        MapCameraUpdate padded = new MapCameraUpdate();
        padded.type = 11;
        padded.viewBounds = new LatLngBounds2(new LatLng(22.5, 114.0), new LatLng(22.6, 114.1));
        assertNull(Amap2dConverter.toCameraUpdate(padded, null));
        MapCameraUpdate none = new MapCameraUpdate();
        none.type = 7;
        assertNull(Amap2dConverter.toCameraUpdate(none, null));
    }
}
