package com.meituan.retail.c.android.ui.shippingaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polygon;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.shippingaddress.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/** The store pages of the address part, on the backend's stores. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.c.android.ui.shippingaddress.poipages.sandbox")
public class PoiPagesTest {

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addStore(7, "Hill store", 30.00, 120.00);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.setProperty(RetailServer.API_BASE_PROPERTY, server.url());
        server.clear();
    }

    /** The page as the app starts it: an intent the package manager resolves from the manifest. */
    private PoiDeliveredScopeActivity openDeliveredScope(Address located) {
        Intent intent = new Intent().setClassName(app, PoiDeliveredScopeActivity.class.getName())
                .putExtra("extra_located_city_id", 310100L);
        if (located != null) {
            intent.putExtra("extra_located_address", located);
        }
        assertEquals(PoiDeliveredScopeActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(PoiDeliveredScopeActivity.class, intent).setup().get();
    }

    @Test
    public void poiDeliveredScopeShowsEachStoreAndItsDeliveryArea() throws Exception {
        PoiDeliveredScopeActivity page = openDeliveredScope(null);
        AMap map = ((MapView) page.findViewById(R.id.map)).getMap();
        settle(() -> map.getMapScreenMarkers().size() == 2);

        assertEquals(2, polygons(map));
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Harbour store") && titles.contains("Hill store"));
        assertEquals(app.getString(R.string.shopping_poi_delivered_scope), page.getTitle().toString());

        // a store's marker, tapped, shows its name
        Marker store = map.getMapScreenMarkers().get(0);
        map.performClick(store.getPosition(), store);
        assertTrue(store.isInfoWindowShown());
        TextView window = (TextView) map.getInfoWindowAdapter().getInfoWindow(store);
        assertEquals(store.getTitle(), window.getText().toString());
    }

    @Test
    public void poiDeliveredScopeOfALocatedAddressShowsOnlyTheStoresThatDeliverThere() throws Exception {
        Address quay = new Address();
        quay.latitude = 31.201;
        quay.longitude = 121.401;
        PoiDeliveredScopeActivity page = openDeliveredScope(quay);
        AMap map = ((MapView) page.findViewById(R.id.map)).getMap();
        settle(() -> !map.getMapScreenMarkers().isEmpty());

        assertEquals(1, map.getMapScreenMarkers().size());
        assertEquals("Harbour store", map.getMapScreenMarkers().get(0).getTitle());
        assertEquals(1, polygons(map));
    }

    @Test
    public void poiDeliveredScopeStaysEmptyWhenTheBackendFails() throws Exception {
        // the backend can't be reached
        System.setProperty(RetailServer.API_BASE_PROPERTY, "http://127.0.0.1:1/");
        PoiDeliveredScopeActivity page = openDeliveredScope(null);
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        AMap map = ((MapView) page.findViewById(R.id.map)).getMap();
        assertTrue(map.getOverlays().isEmpty());
        assertFalse(page.isFinishing());
    }

    private static int polygons(AMap map) {
        int count = 0;
        for (Object overlay : map.getOverlays()) {
            count += overlay instanceof Polygon ? 1 : 0;
        }
        return count;
    }

    /** Runs the main looper, its clock going on with the time waited, until done (at most 10 s). */
    private static void settle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
