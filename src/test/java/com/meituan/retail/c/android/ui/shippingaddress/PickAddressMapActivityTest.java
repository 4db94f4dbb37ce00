package com.meituan.retail.c.android.ui.shippingaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.poi.network.LocationManager2;
import com.meituan.retail.android.router.RouterActivity;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.retail.c.android.poi.model.PoiEntity;
import com.meituan.retail.client.android.poi.base.ErrorResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/** The address pick page (route /pick_address_activity), its nearby addresses and stores from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.c.android.ui.shippingaddress.pick.sandbox")
public class PickAddressMapActivityTest {

    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40).cityName = "Harbour city";
        server.addStore(7, "Hill store", 30.00, 120.00);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        ReflectionHelpers.setStaticField(LocationManager2.class, "loaderFactory", null);
        ReflectionHelpers.setStaticField(LocationManager2.class, "instance", null);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        PoiManager.getInstance().setPoiById(7, "FROM_TEST", new PoiManager.PoiCallback() {
            @Override
            public void onSuccess(@NonNull PoiEntity entity) {
            }

            @Override
            public void onError(@NonNull ErrorResponse error) {
            }
        });
        settle(() -> PoiManager.getInstance().getPoiId2() == 7);
    }

    /** The page as an outside link opens it: the package manager resolves the router screen, which opens the route. */
    private PickAddressMapActivity open() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("iretail://www.retail.com/pick_address_activity"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(RouterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClassName(app, RouterActivity.class.getName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(PickAddressMapActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(PickAddressMapActivity.class, opened).setup().get();
    }

    @Test
    public void pickAddressRouteListsNearbyAddressesAndPickingOneReturnsItAndSwitchesTheStore() throws Exception {
        // near the north corner of the harbour store's area: one place inside it, one beyond
        server.addPlace("Quay 1", "Quay 1, north gate", 31.2440, 121.40);
        server.addPlace("Ridge 5", "Ridge 5, past the quay", 31.2530, 121.40);
        PickAddressMapActivity page = open();
        fixAt(31.2445, 121.40);
        RecyclerView list = page.findViewById(R.id.rv_nearby_address);
        settle(() -> list.getAdapter().getItemCount() == 2);
        // the fix's city (the backend's geo detail) names the page's city and tops the city list
        TextView city = page.findViewById(R.id.tv_change_city);
        assertEquals("Harbour city", city.getText().toString());
        city.performClick();
        TextView located = page.findViewById(R.id.tv_search_city);
        assertEquals("Harbour city", located.getText().toString());
        located.performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nearby_address_name);
        assertEquals("Quay 1", first.getText().toString());
        // the stores' delivery areas are drawn on the map
        int areas = 0;
        for (Object overlay : ((MapView) page.findViewById(R.id.map)).getMap().getOverlays()) {
            areas += overlay instanceof Polygon ? 1 : 0;
        }
        assertEquals(2, areas);

        // no store delivers beyond the quay: the page says so and stays
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(app.getString(R.string.pick_address_msg_not_dispatchable), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        // the map dragged where the backend knows no address: the hint takes the list's place
        AMap map = ((MapView) page.findViewById(R.id.map)).getMap();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.30, 121.40), 17f));
        View hint = page.findViewById(R.id.tv_locate_failed_hint);
        settle(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        // and back at the quay
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2445, 121.40), 17f));
        settle(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Address picked = (Address) shadowOf(page).getResultIntent()
                .getSerializableExtra(PickAddressMapActivity.EXTRA_PICK_ADDRESS_RESULT);
        assertEquals("Quay 1", picked.name);
        assertEquals(-2, picked.id);
        settle(() -> PoiManager.getInstance().getPoiId2() == 9);
    }

    /** Once the page asks the device for its location: a GPS fix there. */
    private static void fixAt(double latitude, double longitude) throws Exception {
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        settle(() -> !shadowOf(gps).getLocationUpdateListeners().isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(here);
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
