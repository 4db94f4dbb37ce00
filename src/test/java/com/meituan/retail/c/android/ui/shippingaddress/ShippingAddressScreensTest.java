package com.meituan.retail.c.android.ui.shippingaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polygon;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.DispatchAreaVertex;
import com.meituan.retail.c.android.poi.model.PoiOnMapParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The address and store screens, opened as the program opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShippingAddressScreensTest {

    private static DispatchAreaVertex vertex(double latitude, double longitude) {
        DispatchAreaVertex v = new DispatchAreaVertex();
        v.latitude = latitude;
        v.longitude = longitude;
        return v;
    }

    /** Routes the uri with its extras through the old router's trampoline, as an outside link is. */
    private Intent routed(String uri, PoiOnMapParam param) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        view.putExtra("extra_poi_on_map_param", param);
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(RouterActivity.class.getName(), info.activityInfo.name);
        view.setClassName(app, info.activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PoiAddressMapActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return opened;
    }

    @Test
    public void poiAddressMapRouteShowsTheStoreAndItsDeliveryAreas() {
        PoiOnMapParam param = new PoiOnMapParam();
        param.poiName = "Riverside store";
        param.latitude = 31.2;
        param.longitude = 121.4;
        List<List<DispatchAreaVertex>> regions = new ArrayList<>();
        regions.add(Arrays.asList(vertex(31.21, 121.39), vertex(31.21, 121.41), vertex(31.19, 121.41)));
        regions.add(Collections.<DispatchAreaVertex>emptyList());
        regions.add(Arrays.asList(vertex(31.3, 121.5), vertex(31.3, 121.6), vertex(31.25, 121.6), vertex(31.25, 121.5)));
        param.deliveryRegion = regions;

        PoiAddressMapActivity screen = Robolectric.buildActivity(PoiAddressMapActivity.class,
                routed("iretail://www.retail.com/PoiAddressMap", param)).setup().get();

        assertEquals("Riverside store", ((TextView) screen.findViewById(R.id.tv_title_toolbar)).getText().toString());
        AMap map = ((MapView) screen.findViewById(R.id.map_poi_address)).getMap();
        assertEquals(31.2, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(121.4, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(14f, map.getCameraPosition().zoom, 0f);
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(31.2, markers.get(0).getPosition().latitude, 1e-9);
        // the empty area draws nothing: two polygons, with their own corners
        List<Polygon> polygons = new ArrayList<>();
        for (Object overlay : map.getOverlays()) {
            if (overlay instanceof Polygon) {
                polygons.add((Polygon) overlay);
            }
        }
        assertEquals(2, polygons.size());
        assertEquals(3, polygons.get(0).getPoints().size());
        assertEquals(4, polygons.get(1).getPoints().size());
        assertEquals(121.6, polygons.get(1).getPoints().get(1).longitude, 1e-9);
    }

    @Test
    public void poiAddressMapWithoutAStoreCloses() {
        // a screen that finishes in onCreate goes straight to onDestroy, as the system runs it
        ActivityController<PoiAddressMapActivity> controller = Robolectric.buildActivity(PoiAddressMapActivity.class,
                routed("iretail://www.retail.com/PoiAddressMap", null)).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
