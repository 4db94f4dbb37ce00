package com.meituan.retail.c.android.trade.ui.blg.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.retail.android.app.RetailApplication;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.poi.model.PoiInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.RetailServer;

/**
 * Scan and go: the store page, started for a result as its callers start it
 * (startPoiActivity), lists the backend's stores near the located place (all of them when locating
 * fails), leaves out those of another kind, and hands the tapped one back.
 */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the locate SDK and the app's location manager are made on this test's application
@Config(instrumentedPackages = {"com.meituan.retail.android.app", "com.meituan.retail.android.network",
        "com.meituan.retail.c.android.trade.ui.blg.poi.sandbox"})
public class BlgPoiActivityTest {
    private RetailApplication app;
    private RetailServer server;

    @Before
    public void setUp() throws Exception {
        server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        server.addStore(10, "Hill store", 39.90, 116.40);
        server.addStore(11, "Harbour warehouse", 31.20, 121.40).realType = 1;
        // each test's application gets the locate SDK anew
        ReflectionHelpers.setStaticField(com.meituan.retail.c.android.AppDelegate.class, "initialized", false);
        ReflectionHelpers.setStaticField(com.meituan.retail.android.poi.network.LocationManager2.class, "instance", null);
        ReflectionHelpers.setStaticField(com.meituan.retail.android.poi.network.LocationManager2.class, "loaderFactory", null);
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getBootstrap().awaitAsync(30000));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(FakeMainThread.getInstance().getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The page as a caller opens it for its result. */
    private BlgPoiActivity open(Activity caller) {
        BlgPoiActivity.startPoiActivity(caller, 1);
        Intent page = shadowOf(caller).getNextStartedActivity();
        assertEquals(BlgPoiActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return Robolectric.buildActivity(BlgPoiActivity.class, page).setup().get();
    }

    private static RecyclerView list(BlgPoiActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_poi);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static String rows(BlgPoiActivity page) {
        RecyclerView list = list(page);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(out.length() == 0 ? "" : "|")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_poi_name)).getText());
        }
        return out.toString();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void withoutALocationEveryStoreOfTheKindIsOfferedAndTheTappedOneGoesBack() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BlgPoiActivity page = open(caller);
        waitFor(() -> rows(page).equals("Harbour store|Hill store"));

        list(page).getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(10, ((PoiInfo) shadow.getResultIntent().getSerializableExtra("extra_poi_info")).poiId);
    }

    @Test
    public void aLocatedPlaceGetsTheStoresThatDeliverThere() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BlgPoiActivity page = open(caller);
        waitFor(() -> !shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.901);
        fix.setLongitude(116.401);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        waitFor(() -> rows(page).equals("Hill store"));
    }

    @Test
    public void noStoreOfTheKindShowsTheEmptyStateAndBackIsACancel() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.addStore(9, "Harbour store", 31.20, 121.40).realType = 2;
        server.addStore(10, "Hill store", 39.90, 116.40).realType = 2;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BlgPoiActivity page = open(caller);
        waitFor(() -> shows(page.getWindow().getDecorView(), "Nothing here"));
        assertEquals(View.GONE, page.findViewById(R.id.rv_poi).getVisibility());
        page.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
