package com.meituan.retail.consumer.android.ui.shippingaddress.storescope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.Polygon;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.android.poi.network.LocationManager2;
import com.meituan.retail.android.ui.ShellActivity;
import com.meituan.retail.c.android.home.R;
import com.meituan.retail.c.android.ui.home.poilist.PoiBannerAdapter;
import com.meituan.retail.c.android.ui.home.poilist.PoiBannerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.RetailServer;

/** The store scope page (job: delivery area map), opened from the home store banner's range link. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.consumer.android.ui.shippingaddress.storescope.sandbox")
public class StoreLocationFragmentTest {

    /** The store scope page as the home store banner's range link opens it (the link shows its text). */
    private static ShellActivity openFromTheBanner() {
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        // the locate SDK is made again on this test's application
        ReflectionHelpers.setStaticField(LocationManager2.class, "loaderFactory", null);
        ReflectionHelpers.setStaticField(LocationManager2.class, "instance", null);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();

        PoiBannerAdapter binder = new PoiBannerAdapter();
        PoiBannerAdapter.PoiBannerViewHolder holder = binder.onCreateViewHolder(LayoutInflater.from(app), new FrameLayout(app));
        binder.onBindViewHolder(holder, new PoiBannerInfo("Not in range?", ""));
        TextView range = holder.itemView.findViewById(R.id.tv_poi_range);
        assertEquals(app.getString(R.string.home_poi_range), range.getText().toString());
        range.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShellActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(ShellActivity.class, opened).setup().get();
    }

    @Test
    public void homeBannerRangeOpensTheMapWithTheStoresAndTheirDeliveryArea() throws Exception {
        RetailServer server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        ShellActivity shell = openFromTheBanner();
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        MapView map = shell.findViewById(R.id.map_view);
        for (int i = 0; i < 100 && map.getMap().getMapScreenMarkers().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals("Harbour store", markers.get(0).getTitle());
        // from home, with no location the camera goes to the first store
        assertEquals(new LatLng(31.20, 121.40), map.getMap().getCameraPosition().target);
        Polygon area = null;
        for (Object o : map.getMap().getOverlays()) {
            if (o instanceof Polygon) {
                area = (Polygon) o;
            }
        }
        assertNotNull(area);
        assertTrue(area.contains(new LatLng(31.20, 121.40)));
        assertFalse(area.contains(new LatLng(31.30, 121.40)));
        assertEquals(app.getString(R.string.shopping_address_poi_desc),
                ((TextView) shell.findViewById(R.id.tv_title_toolbar)).getText().toString());
        // without the location permission the page asks to turn it on and shows no out-of-area hint
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, shell.findViewById(R.id.location_hint).getVisibility());
    }

    @Test
    public void relocatingAfterAFixAsksTheDeviceAgain() throws Exception {
        RetailServer server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShellActivity shell = openFromTheBanner();
        View hint = shell.findViewById(R.id.location_hint);
        // outside the store's area: the page says so
        fixAt(31.30, 121.40);
        settle(() -> hint.getVisibility() == View.VISIBLE);
        // relocating (a tap the button's debounce lets through) cancels the first request, which
        // has ended, and asks again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shell.findViewById(R.id.iv_re_locate).performClick();
        fixAt(31.2005, 121.4005);
        settle(() -> hint.getVisibility() == View.GONE);
    }

    @Test
    public void navigationFromASecondStoreGoesToThatStore() throws Exception {
        RetailServer server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addStore(10, "Hill store", 31.25, 121.45);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        ShellActivity shell = openFromTheBanner();
        MapView map = shell.findViewById(R.id.map_view);
        settle(() -> map.getMap().getMapScreenMarkers().size() == 2);
        for (Marker store : map.getMap().getMapScreenMarkers()) {
            // the store's info window, its navigation button, then the map app in the chooser
            map.getMap().getInfoWindowAdapter().getInfoWindow(store).findViewById(R.id.navi).performClick();
            shell.findViewById(R.id.gaode_map_entrance).performClick();
            Uri navi = shadowOf(shell).getNextStartedActivity().getData();
            assertEquals(String.valueOf(store.getPosition().latitude), navi.getQueryParameter("lat"));
            // back closes the chooser
            shell.onBackPressed();
        }
    }

    /** Once the page asks the device for its location: a GPS fix there. */
    private static void fixAt(double latitude, double longitude) throws Exception {
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        settle(() -> !shadowOf(gps).getLocationUpdateListeners().isEmpty());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(here);
    }

    /** Runs the main looper, its clock going on with the time waited, until done (at most 5 s). */
    private static void settle(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
