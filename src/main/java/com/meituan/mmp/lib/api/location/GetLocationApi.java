/*
 * Serves the getLocation call: invoke routes it to getLocation, which fails with errMsg "auth
 * denied" when location permission is missing. Otherwise it starts a new LocationLoader from the
 * environment with the requested coordinate type, which defaults to wgs84. Its listener stops the
 * loader on each update. It then sends latitude, longitude, speed, accuracy and altitude to
 * onSuccess on status 0, or calls onFail on any other status or on a JSON error.
 */
package com.meituan.mmp.lib.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.meituan.mmp.lib.api.ContextApi;
import com.meituan.mmp.lib.map.LocationLoader;
import com.meituan.mmp.lib.map.MapLocationListener;
import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.mmp.lib.utils.ApiConstants;
import com.meituan.mmp.lib.utils.LocationPermissionUtils;
import com.meituan.mmp.main.IApiCallback;
import com.meituan.mmp.main.MMPEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationApi extends ContextApi {
    public static ChangeQuickRedirect quickRedirect;
    public GetLocationApi(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "61d9d67e379b5c57312cbe37251a5f94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "61d9d67e379b5c57312cbe37251a5f94");
            return;
        }
    }

    @Override
    public String[] getApiNames() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3fa69bcb81c0eecf7fdd14de3a08696c", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3fa69bcb81c0eecf7fdd14de3a08696c");
        }
        return new String[]{"getLocation"};
    }

    @Override
    public String[] getApiAliases(String name, JSONObject params) {
        if (PatchProxy.isSupport(new Object[]{name, params}, this, quickRedirect, false, "1c7867a6a465cc405ca56b8fe9691d9d", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{name, params}, this, quickRedirect, false, "1c7867a6a465cc405ca56b8fe9691d9d");
        }
        switch (name) {
            case "getLocation":
                // getLocation answers with the shared location alias list; any other name falls
                // back to the parent's aliases.
                return ApiConstants.LOCATION_API_ALIASES;
            default:
                return super.getApiAliases(name, params);
        }
    }

    @Override
    public void invoke(String name, JSONObject params, IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{name, params, callback}, this, quickRedirect, false, "2016841c4c4af23af2fd489750f78fda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, params, callback}, this, quickRedirect, false, "2016841c4c4af23af2fd489750f78fda");
            return;
        }
        // Names other than getLocation match no case and return without calling the callback.
        switch (name) {
            case "getLocation":
                getLocation(params, callback);
                break;
        }
    }

    private void getLocation(JSONObject params, final IApiCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, quickRedirect, false, "b7b46ed47d74987d50968da741dfb8a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, quickRedirect, false, "b7b46ed47d74987d50968da741dfb8a9");
            return;
        }
        // Permission is checked before any loader is created, so a denied call fails at once with
        // errMsg "auth denied" and no location request is made.
        if (!LocationPermissionUtils.hasLocationPermission(getContext())) {
            JSONObject result = new JSONObject();
            try {
                result.put("errMsg", "auth denied");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callback.onFail(result);
            return;
        }
        // Coordinate type defaults to wgs84 when absent; the same string is passed to the loader
        // and decides below whether GPS extras are preferred.
        final String coordType = params.optString("type", "wgs84");
        params.optBoolean("altitude", false);

        // A fresh loader per call, captured final so the listener can stop the one it belongs to.
        final LocationLoader locationLoader = MMPEnvHelper.getEnvInfo().newLocationLoader();

        locationLoader.start(new MapLocationListener() {
            @Override
            public void onLocationUpdate(int status, Location location, String errMsg) {
                if (PatchProxy.isSupport(new Object[]{new Integer(status), location, errMsg}, this, quickRedirect, false, "ba3c8fe274562aeca116ceaf35d974f8", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(status), location, errMsg}, this, quickRedirect, false, "ba3c8fe274562aeca116ceaf35d974f8");
                    return;
                }
                // Stopping on the first update makes this a single-shot request: the loader is
                // stopped before the result is built, whether the status is success or not.
                locationLoader.stop();

                // Status 0 counts as success; any other value is reported as a failure below.
                if (status == 0) {
                    try {
                        JSONObject result = new JSONObject();

                        // contentEquals compares exactly, so for example "WGS84" in upper case
                        // takes the else branch and uses the Location coordinates directly.
                        if (coordType.contentEquals("wgs84")) {
                            // Prefer raw GPS coordinates when the loader supplies them
                            Bundle extras = location.getExtras();
                            // Both keys must be present; if only one is, the plain Location
                            // latitude and longitude are used so the pair stays consistent.
                            if (extras != null && extras.containsKey("gpslat")
                                    && extras.containsKey("gpslng")) {
                                result.put("latitude", extras.getDouble("gpslat"));
                                result.put("longitude", extras.getDouble("gpslng"));
                            } else {
                                result.put("latitude", location.getLatitude());
                                result.put("longitude", location.getLongitude());
                            }
                        } else {
                            result.put("latitude", location.getLatitude());
                            result.put("longitude", location.getLongitude());
                        }

                        result.put("speed", location.getSpeed());
                        result.put("accuracy", location.getAccuracy());
                        result.put("altitude", location.getAltitude());
                        // These two fields are written as the constant 0 for every result, not
                        // taken from the Location.
                        result.put("verticalAccuracy", 0);
                        result.put("horizontalAccuracy", 0);

                        callback.onSuccess(result);
                    } catch (JSONException e) {
                        TraceLogger.error("InnerApi", "getLocation assemble result exception!");
                        // The no-argument onFail is used here, so the caller gets no errMsg for
                        // this case.
                        callback.onFail();
                    }
                } else {
                    JSONObject result = new JSONObject();

                    // Permission is checked again because it may have been revoked after the
                    // start; only then is "auth denied" added, otherwise onFail receives an empty
                    // JSON object.
                    if (!LocationPermissionUtils.hasLocationPermission(GetLocationApi.this.getContext())) {
                        try {
                            result.put("errMsg", "auth denied");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    callback.onFail(result);
                }
            }
        }, coordType);
    }
}
