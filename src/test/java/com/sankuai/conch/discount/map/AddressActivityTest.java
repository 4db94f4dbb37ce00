package com.sankuai.conch.discount.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.sankuai.conch.discount.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A discount place's address: the map marks the place and "navigate" hands the geo URI to a map app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddressActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private AddressActivity open(String query) {
        Intent intent = new Intent(app, AddressActivity.class).setData(Uri.parse("iconch://conchAddress?" + query));
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        return Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    private static AMap map(AddressActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    @Test
    public void marksThePlaceAndNavigatesWithTheOnlyMapApp() {
        AddressActivity activity = open("latitude=39.9&longitude=116.4&name=Bank%20A%20branch&title=Address");
        assertEquals("Address", activity.getTitle().toString());
        List<Marker> markers = map(activity).getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(39.9, markers.get(0).getPosition().latitude, 1e-9);
        assertTrue(markers.get(0).isInfoWindowShown());

        MapInfoView info = (MapInfoView) map(activity).getInfoWindowAdapter().getInfoWindow(markers.get(0));
        info.getNavView().performClick();
        assertEquals("No map app is installed", ShadowToast.getTextOfLatestToast());

        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        ComponentName mapApp = new ComponentName("com.example.maps", "com.example.maps.Nav");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mapApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mapApp, geo);
        info.getNavView().performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.maps", started.getPackage());
        assertEquals("geo:39.9,116.4?q=39.9,116.4(Bank A branch)", started.getData().toString());
    }

    @Test
    public void badCoordinatesShowNoMarker() {
        AddressActivity activity = open("latitude=north&longitude=116.4&name=Somewhere");
        assertTrue(map(activity).getMapScreenMarkers().isEmpty());
        assertNull(map(activity).getInfoWindowAdapter());
    }
}
