package com.meituan.mmp.lib.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;

import com.meituan.mmp.lib.HeraActivity;
import com.meituan.mmp.main.IEnvInfo;
import com.meituan.mmp.main.MMPEnvHelper;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Mini-program host: the map view on a mini program's page (HeraActivity) locates through the
 * host's location loader (one at a time, the compass heading filling a fix without one, the fix
 * shown as the map's own location) and turns its camera from the position it was moved to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMPMapViewTest {

    private final List<String> loaderCalls = new ArrayList<>();
    private MapLocationListener listener;
    private MMPMapView mapView;

    @Before
    public void setUp() {
        MMPEnvHelper.init(new IEnvInfo() {
            @Override public Context getApplicationContext() { return RuntimeEnvironment.getApplication(); }
            @Override public String getWebViewUserAgent() { return null; }
            @Override public String getUserID() { return null; }
            @Override public String getUUID() { return null; }
            @Override public String getChannel() { return null; }
            @Override public String getAppName() { return null; }
            @Override public int getAppVersionCode() { return 0; }
            @Override public boolean isSupportAppPath(String sourcePath) { return true; }
            @Override public boolean isThirdMiniProgram(String appId) { return false; }
            @Override public LocationLoader newLocationLoader() {
                return new LocationLoader() {
                    @Override public void stop() { loaderCalls.add("stop"); }
                    @Override public void start(MapLocationListener l, String type) {
                        loaderCalls.add("start " + type);
                        listener = l;
                    }
                };
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeraActivity.class).putExtra("appId", "map_app");
        HeraActivity activity = Robolectric.buildActivity(HeraActivity.class, intent).setup().get();
        mapView = new MMPMapView(activity);
        activity.getAppHost().getPageContainer(activity.getAppHost().getTopPageId()).addView(mapView);
    }

    @After
    public void tearDown() {
        MMPEnvHelper.init(null);
    }

    @Test
    public void locatingShowsTheHostsFixWithTheCompassHeadingOnTheMap() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowSensors.addSensor(rotation);

        mapView.startLocating();
        mapView.startLocating();
        assertEquals(1, loaderCalls.size());
        assertEquals("start wgs84", loaderCalls.get(0));
        assertTrue(shadowSensors.hasListener(CompassManager.getInstance()));
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(rotation, new float[]{0f, 0f, 0.7071068f, 0.7071068f}).build());

        Location fix = new Location("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        listener.onLocationUpdate(0, fix, "");
        assertSame(fix, mapView.getMap().getMyLocation());
        assertTrue(fix.getBearing() > 0);
        assertEquals(CompassManager.getInstance().getBearing(), fix.getBearing(), 0.01f);

        mapView.releaseMap();
        assertEquals("stop", loaderCalls.get(1));
        assertFalse(shadowSensors.hasListener(CompassManager.getInstance()));
        assertNull(mapView.getMap());
    }

    @Test
    public void bearingAndTiltTurnTheCameraFromWhereItWasMoved() {
        mapView.addMapListeners(new MapEventListener() { });
        mapView.moveCameraTo(31.2f, 121.5f, 15f, 30f, 0f);

        mapView.animateBearing(90f);
        CameraPosition turned = mapView.getMap().getCameraPosition();
        assertEquals(90f, turned.bearing, 0f);
        assertEquals(30f, turned.tilt, 0f);
        assertEquals(15f, turned.zoom, 0f);

        mapView.animateTilt(10f);
        assertEquals(10f, mapView.getMap().getCameraPosition().tilt, 0f);
        assertEquals(90f, mapView.getMap().getCameraPosition().bearing, 0f);
    }
}
