package com.meituan.retail.c.android.trade.order.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Polyline;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.location.LocationCache;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.poi.model.RetailLocation;
import com.meituan.retail.core.android.trade.TradeResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Orders: the way to a pick-up point (route /order/map), MapNegativeActivity. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (the second package name is only its key): the location it sets stays out of other tests
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.c.android.trade.order.map.sandbox"})
public class MapNegativeActivityTest {

    private RetailApplication app;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        app.getBootstrap().awaitAsync(30000);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The route's intent as the package manager and RouterActivity hand it on. */
    private Intent routed(double lat, double lng, String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/order/map?target_latitude=" + lat
                + "&target_longitude=" + lng + "&target_address=" + Uri.encode(address))).setPackage(app.getPackageName());
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(MapNegativeActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    private static void locateAt(double lat, double lng) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationCache.getInstance().setRetailLocation(new RetailLocation(location));
    }

    @Test
    public void orderMapRoutePlansTheWalkAndDriveFromTheUserToThePickUpPointAndPicksWalkingWhenNear() {
        locateAt(31.2000, 121.4000);
        // about 556 m north: 7 minutes on foot, 1 by car
        MapNegativeActivity page = Robolectric.buildActivity(MapNegativeActivity.class, routed(31.2050, 121.4000, "Pick-up 3"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RadioButton walk = page.findViewById(TradeResources.Id.map_selector_walk);
        RadioButton car = page.findViewById(TradeResources.Id.map_selector_car);
        assertEquals("7分钟", walk.getText().toString());
        assertEquals("1分钟", car.getText().toString());
        assertTrue(walk.isChecked());
        assertEquals("Pick-up 3", ((TextView) page.findViewById(TradeResources.Id.map_desc)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(TradeResources.Id.map_negative_view).getVisibility());
        MapView map = page.findViewById(TradeResources.Id.map_map);
        assertEquals(1, countLines(map));

        // the car tab draws the drive instead of the walk
        car.setChecked(true);
        assertEquals(1, countLines(map));
    }

    @Test
    public void orderMapFarAwayPicksTheCarAndWithoutALocationShowsTheError() {
        locateAt(31.2000, 121.4000);
        MapNegativeActivity far = Robolectric.buildActivity(MapNegativeActivity.class, routed(31.3000, 121.4000, "Far"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) far.findViewById(TradeResources.Id.map_selector_car)).isChecked());

        LocationCache.getInstance().setRetailLocation(null);
        MapNegativeActivity lost = Robolectric.buildActivity(MapNegativeActivity.class, routed(31.3000, 121.4000, "Far"))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Your location isn't known yet", ShadowToast.getTextOfLatestToast());
        assertFalse(lost.findViewById(TradeResources.Id.btn_net_request_retry) == null);
        assertEquals(View.VISIBLE, ((View) lost.findViewById(TradeResources.Id.btn_net_request_retry).getParent()).getVisibility());
    }

    private static int countLines(MapView map) {
        int lines = 0;
        for (Object overlay : map.getMap().getOverlays()) {
            if (overlay instanceof Polyline) {
                lines++;
            }
        }
        return lines;
    }
}
