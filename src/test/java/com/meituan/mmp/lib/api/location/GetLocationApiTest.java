package com.meituan.mmp.lib.api.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.meituan.mmp.lib.map.LocationLoader;
import com.meituan.mmp.lib.map.MapLocationListener;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.IEnvInfo;
import com.meituan.mmp.main.MMPEnvHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Mini-program container: the getLocation API, called by its name with JSON arguments as the
 * JS engine calls it, answers from the location loader of the host's env info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetLocationApiTest {

    private final Object[] answer = new Object[2];
    private int stops;

    private void hostReports(final int status, final Location location) {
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
                    @Override public void stop() { stops++; }
                    @Override public void start(MapLocationListener listener, String type) {
                        listener.onLocationUpdate(status, location, type);
                    }
                };
            }
        });
    }

    @After
    public void tearDown() {
        MMPEnvHelper.init(null);
    }

    private void call(String args) throws Exception {
        GetLocationApi api = new GetLocationApi(RuntimeEnvironment.getApplication());
        assertEquals("getLocation", api.getApiNames()[0]);
        api.invoke("getLocation", new JSONObject(args), new IApiCallback() {
            @Override public void onSuccess(JSONObject o) { answer[0] = o; }
            @Override public void onFail() { answer[1] = new JSONObject(); }
            @Override public void onFail(JSONObject o) { answer[1] = o; }
            @Override public void onCancel() { }
        });
    }

    private static Location fix() {
        Location location = new Location("gps");
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        Bundle extras = new Bundle();
        extras.putDouble("gpslat", 31.19);
        extras.putDouble("gpslng", 121.49);
        location.setExtras(extras);
        return location;
    }

    @Test
    public void getLocationAnswersOnceWithTheRawGpsFixForWgs84() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        hostReports(0, fix());
        call("{}");
        JSONObject result = (JSONObject) answer[0];
        assertEquals(31.19, result.getDouble("latitude"), 1e-9);
        assertEquals(121.49, result.getDouble("longitude"), 1e-9);
        assertEquals(1, stops);

        call("{\"type\":\"gcj02\"}");
        assertEquals(31.2, ((JSONObject) answer[0]).getDouble("latitude"), 1e-9);
    }

    @Test
    public void getLocationFailsWithAuthDeniedWithoutPermission() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        hostReports(0, fix());
        call("{}");
        assertNull(answer[0]);
        assertEquals("auth denied", ((JSONObject) answer[1]).getString("errMsg"));
        assertEquals(0, stops);
    }

    @Test
    public void getLocationFailsWithoutMessageWhenTheHostCannotLocate() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        hostReports(3, null);
        call("{}");
        assertNull(answer[0]);
        assertTrue(((JSONObject) answer[1]).length() == 0);
    }
}
