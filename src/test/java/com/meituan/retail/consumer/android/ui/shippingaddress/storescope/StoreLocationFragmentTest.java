package com.meituan.retail.consumer.android.ui.shippingaddress.storescope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.List;

import server.RetailServer;

/** The store scope page (job: delivery area map), opened from the home store banner's range link. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.meituan.retail.consumer.android.ui.shippingaddress.storescope.sandbox")
public class StoreLocationFragmentTest {

    @Test
    public void homeBannerRangeOpensTheMapWithTheStoresAndTheirDeliveryArea() throws Exception {
        RetailServer server = RetailServer.start();
        server.addStore(9, "Harbour store", 31.20, 121.40);
        RetailApplication app = (RetailApplication) RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = new java.io.File(app.getFilesDir(), "lib").getPath();
        ReflectionHelpers.setStaticField(RetailApplication.class, "initialized", false);
        RetailApplication.initDependencies();
        shadowOf(Looper.getMainLooper()).idle();

        PoiBannerAdapter binder = new PoiBannerAdapter();
        PoiBannerAdapter.PoiBannerViewHolder holder = binder.onCreateViewHolder(LayoutInflater.from(app), new FrameLayout(app));
        binder.onBindViewHolder(holder, new PoiBannerInfo("Not in range?", ""));
        holder.itemView.findViewById(R.id.tv_poi_range).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShellActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        ShellActivity shell = Robolectric.buildActivity(ShellActivity.class, opened).setup().get();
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
}
