/*
 * Wraps a MrnMetricsInfo as a MetricsEvent and writes it as a single-entry "metrics" array when
 * appendMetrics is called. The event type, page name and value come straight from the wrapped
 * info. The extra object combines device and environment fields, read through a context obtained
 * by reflection, with the info's own extras. City name and build type are looked up again on each
 * serialization, through GeoService and the application flags, and the city falls back to
 * "unknown".
 */
package com.meituan.android.mrn.monitor.metrics;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.debug.DebugConfig;
import com.meituan.hotel.android.compat.bean.PoiInfo2;
import com.meituan.hotel.android.compat.geo.GeoService;
import com.meituan.hotel.android.compat.geo.GeoServiceHolder;
import com.meituan.metrics.util.EventJsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MrnMetrics extends com.meituan.metrics.model.MetricsEvent {

    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "com.meituan.android.mrn.monitor.metrics.a";
    protected static final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Held by reference, not copied, so any change made to the info after construction is what
     * appendMetrics reads.
     */
    private MrnMetricsInfo info;

    public MrnMetrics(MrnMetricsInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, "41a6a5ced830b8ce27478e6d11e8258a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, "41a6a5ced830b8ce27478e6d11e8258a");
            return;
        }

        this.info = info;

        // The check runs after the assignment, so a null info still ends construction with a
        // RuntimeException.
        if (info == null) {
            throw new RuntimeException("mrnMetricsInfo should not be null");
        }
    }

    @Override
    public void appendMetrics(JSONObject jsonObject) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, patchRedirect, false, "f39c9951dcb05f9716ca7aa41a90dd93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, patchRedirect, false, "f39c9951dcb05f9716ca7aa41a90dd93");
            return;
        }

        JSONArray metricsArray = new JSONArray();
        JSONObject extra = new JSONObject();
        extra.put("pageName", getPageName());

        // When no context can be obtained, all device fields in the block below are left out, and
        // extra holds only pageName and the info extras.
        Context context = getApplicationContext2();
        if (context != null) {
            try {
                extra.put("platform", "android");//平台
                extra.put("system_version", Build.VERSION.RELEASE);//系统版本
                extra.put("city_name", getCityName(context));//城市名称
                extra.put("build_type", getBuildType(context));
                extra.put("mrn_version", "2.3.14.25");
                extra.put("env", DebugConfig.isProd ? "prod" : "dev");
                extra.put("network_type", com.meituan.android.mrn.utils.NetworkUtils.getNetworkType(context));
            } catch (JSONException e) {
                // A JSONException here skips the remaining device fields but keeps those already
                // put.
                e.printStackTrace();
            }
        }

        // Info extras are copied after the device fields, so a key such as "env" or "pageName" in
        // extras overwrites the value set above. This loop is outside the try, so a JSONException
        // from it reaches the caller.
        if (info != null && info.extras != null) {
            for (Map.Entry<String, Object> entry : info.extras.entrySet()) {
                extra.put(entry.getKey(), entry.getValue());
            }
        }
        // timestamp is the field inherited from MetricsEvent; the array holds just this one event,
        // and JSONObject.put replaces any existing "metrics" value.
        metricsArray.put(EventJsonUtils.buildEvent(getEventType(), getValue(), extra, timestamp));
        jsonObject.put("metrics", metricsArray);
    }

    @Override
    public String getEventType() {
        // These getters return "" or 0 instead of failing when info is null.
        return info == null ? "" : info.eventType;
    }

    @Override
    public String getPageName() {
        return info == null ? "" : info.pageName;
    }

    @Override
    public double getValue() {
        return info == null ? 0 : info.value;
    }

    private Context getApplicationContext2() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "775919dc73feaa908d1431e143ca490f", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "775919dc73feaa908d1431e143ca490f");
        }

        // Gets the current Application by calling the ActivityThread.currentApplication method
        // through reflection, so no Context has to be passed in.
        try {
            Class activityThreadCls = Class.forName("android.app.ActivityThread");

            Method currentApp = activityThreadCls.getDeclaredMethod("currentApplication");
            Application application = (Application) currentApp.invoke(null);
            return application.getApplicationContext();
        } catch (Throwable t) {
            // Any failure, including a missing class or a null Application causing a
            // NullPointerException, is printed and turns into a null return.
            t.printStackTrace();
        }
        return null;
    }

    private String getCityName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "439acea084c4f845f317e3512dbfe6c5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "439acea084c4f845f317e3512dbfe6c5");
        }

        try {
            GeoService geoService = GeoServiceHolder.getGeoService(context);
            if (geoService != null) {
                // The city is looked up by the current city id; a null service, a null city or an
                // exception falls through to "unknown".
                if (geoService.getCityInfo(geoService.getCurrentCityId()) != null) {
                    PoiInfo2 poiInfo2 = geoService.getCityInfo(geoService.getCurrentCityId());
                    if (poiInfo2 != null) {
                        return poiInfo2.name;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return "unknown";
    }

    private String getBuildType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "ee92409eb02fa437c7b75c41514bbfc4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "ee92409eb02fa437c7b75c41514bbfc4");
        }
        // When bit value 2 of the application flags is set, the build type is "debug"; otherwise
        // it is "release".
        boolean isDebug = (0 != (context.getApplicationInfo().flags & 2));
        if (isDebug) {
            return "debug";
        } else {
            return "release";
        }
    }
}
