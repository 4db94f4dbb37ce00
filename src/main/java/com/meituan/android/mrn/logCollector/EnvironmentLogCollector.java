/*
 * Gathers a snapshot of the runtime environment into one JSON object and writes it to the
 * collector's log file. runLogTask calls one builder per section (device, app, network, runtime
 * flags, local bundles, running engines, config values, active engine, storage, city and module
 * build configs) and turns most of the resulting maps into JSON through mapToJson. Page routes are
 * the one section built up over time. onRegistered creates the list, and each activity start and
 * stop callback appends an entry to it, so those callbacks rely on registration having happened
 * first. Failures are passed to handleError rather than thrown out of runLogTask.
 */
package com.meituan.android.mrn.logCollector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.dianping.titans.utils.StorageUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.mrn.config.AppProviderHolder;
import com.meituan.android.mrn.config.GeoConfigFactory;
import com.meituan.android.mrn.config.MRNHornConfig;
import com.meituan.android.mrn.container.MRNBaseActivity;
import com.meituan.android.mrn.container.MRNContainer;
import com.meituan.android.mrn.container.MRNContainerDelegate;
import com.meituan.android.mrn.debug.DebugConfig;
import com.meituan.android.mrn.debug.module.MRNBundleManagerModule;
import com.meituan.android.mrn.debug.module.MRNEngineModule;
import com.meituan.android.mrn.engine.EnvironmentUtils;
import com.meituan.android.mrn.router.MRNRouterInfo;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.mrn.utils.NetworkUtils;
import com.meituan.android.mrn.utils.ActivityResolver;
import com.meituan.hotel.android.compat.bean.PoiInfo2;
import com.meituan.hotel.android.compat.geo.GeoService;
import com.sankuai.common.utils.FileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 采集环境信息
 * 1. 设备信息 - DeviceInfo
 * 2. APP信息 - AppInfo
 * 3. 网络信息 - NetInfo
 * 4. 页面 - PageRouter
 * 5. MRN环境 - MRNEnv
 * 6. 本地JSBundle列表 - BundleList
 * 7. RN Engine启动列表 - EngineList
 * 8. HORN配置 - Horn
 * 9. 当前引擎信息 - ActiveEngineInfo
 * 10. 不同类型的缓存 - Storage
 * 11. 城市信息 - CityInfo
 * 12. 依赖模块的信息 - Dependencies
 */
public class EnvironmentLogCollector extends AbstractLogCollector2 {

    /**
     * Package prefixes probed by getDependencies; ".BuildConfig" is appended to each, and the
     * Dependencies array keeps this order.
     */
    private static String[] modulePackages;

    static {
        modulePackages = new String[]{
                "com.meituan.android.common.analyse",
                "com.meituan.android.mrn", // mrn
                "com.sankuai.meituan.android.knb", // knb
                "com.meituan.android.common.horn", // horn
                "com.meituan.android.cipstorage", // cip storage
                "com.meituan.android.common.babel", // babel
                "com.meituan.android.common.unionid", // unionid
        };
    }

    /**
     * Storage categories read through CipStorageCenter by getStorageInfo; each one becomes a key
     * of the Storage section.
     */
    private static String[] storageKeys = {
            "mrn_default",
            "rn_default",
            "mrn_update",
            "jsbridge_storage",
    };

    /**
     * Start and stop entries in callback order, written out as the PageRouter array; it stays null
     * until onRegistered creates it.
     */
    private List<JSONObject> pageRoutes;
    /**
     * May be null; passed as it is to getEngineInfoById when building ActiveEngineInfo.
     */
    private String engineId;

    public EnvironmentLogCollector(Context context, File file, @Nullable String engineId) {
        super(context, file);
        this.engineId = engineId;
    }

    /**
     * READ_PHONE_STATE is what Build.getSerial needs in getDeviceInfo; without it that call fails
     * and only the Serial entry is lost.
     */
    @Override
    public String[] getRequiredPermissions() {
        return new String[]{
            "android.permission.READ_PHONE_STATE",
        };
    }

    /**
     * Sections are added in a fixed order inside one try block, so a throw in one builder skips
     * every later section, while the sections already added are still written. putOpt ignores null
     * values, so a builder that returns null, such as getAppInfo with no provider, leaves its key
     * out instead of writing null.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void runLogTask() {
        JSONObject envInfo = new JSONObject();

        try {
            envInfo.putOpt("DeviceInfo", mapToJson(getDeviceInfo()));
            envInfo.putOpt("AppInfo", mapToJson(getAppInfo()));
            envInfo.putOpt("NetInfo", mapToJson(getNetInfo()));
            envInfo.putOpt("PageRouter", new JSONArray(pageRoutes));
            envInfo.putOpt("MRNEnv", mapToJson(getMrnEnv()));
            envInfo.putOpt("BundleList", new JSONArray(getBundleList()));
            envInfo.putOpt("EngineList", new JSONArray(getEngineList()));
            envInfo.putOpt("Horn", mapToJson(getHornInfo()));
            envInfo.putOpt("ActiveEngineInfo", mapToJson(getActiveEngineInfo()));
            envInfo.putOpt("Storage", mapToJson(getStorageInfo()));
            envInfo.putOpt("CityInfo", mapToJson(getCityInfo()));
            envInfo.putOpt("Dependencies", new JSONArray(getDependencies()));
        } catch (Throwable e) {
            handleError(e);
        }

        // Sits after the try/catch so that a partial object, or an empty one if the first builder
        // fails, still reaches the log file.
        FileUtil.writeTo(getLogFile(), envInfo.toString(), true);
    }

    private Map<String, Object> getDeviceInfo() {
        // Starts from the fields of Build, read with no instance, then adds the values that are
        // not plain fields: the radio version and the nested VERSION fields as a map of their own.
        Map<String, Object> deviceInfo = ActivityResolver.toFieldMap(Build.class, null);
        deviceInfo.put("RadioVersion", Build.getRadioVersion());
        deviceInfo.put("VERSION", ActivityResolver.toFieldMap(Build.VERSION.class, null));
        // getSerial throws SecurityException when READ_PHONE_STATE is not granted and does not
        // exist before API 26, so Throwable is caught and the rest of the device info is kept.
        try {
            deviceInfo.put("Serial", Build.getSerial());
        } catch (Throwable e) {
            handleError(e);
        }
        return deviceInfo;
    }

    @Nullable
    private Map<String, Object> getAppInfo() {
        AppProvider appProvider = AppProviderHolder.getAppProvider();
        // With no provider the method returns null, which runLogTask turns into a missing AppInfo
        // key.
        if (appProvider == null) {
            return null;
        }
        // Reads the members declared on AppProvider from the live provider; the concrete class
        // name is added because the interface alone does not show which implementation supplied
        // the values.
        Map<String, Object> appInfo = ActivityResolver.toMemberMap(AppProvider.class, appProvider, true);
        appInfo.put("AppProviderClass", appProvider.getClass().getCanonicalName());
        // Falls back to an empty string when there is no context.
        appInfo.put("package", (getContext() != null) ? getContext().getPackageName() : "");
        return appInfo;
    }

    private Map<String, Object> getNetInfo() {
        Map<String, Object> netInfo = new HashMap<>();
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(getContext());
        // Strips the enum prefix; with the default enum toString, NETWORK_WIFI is written as WIFI.
        netInfo.put("NetworkType", type.toString().replaceFirst("NETWORK_", ""));
        netInfo.put("IP", NetworkUtils.getIpAddress(true));
        netInfo.put("NetworkOperatorName", NetworkUtils.getNetworkOperatorName(getContext()));
        // SSID is only added on Wi-Fi; for other network types the key is absent.
        if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            netInfo.put("SSID", NetworkUtils.getSsid(getContext()));
        }
        return netInfo;
    }

    private Map<String, Object> getMrnEnv() {
        Map<String, Object> env = new HashMap<>();
        env.put("DEBUG", DebugConfig.DEBUG);
        env.put("APP_DEBUG", DebugConfig.APP_DEBUG);
        env.put("APP_ONLINE", DebugConfig.APP_ONLINE);
        env.put("updateEnvironment", EnvironmentUtils.getEnvironment(getContext()));
        return env;
    }

    /**
     * Bundles arrive through a Promise, and the list is returned as soon as getAllLocalBundles
     * returns, so it holds only what resolve added before then; any reject leaves it empty.
     */
    private List<Object> getBundleList() {
        final List<Object> bundleList = new LinkedList<>();
        MRNBundleManagerModule manager = new MRNBundleManagerModule(new ReactApplicationContext(getContext()));
        manager.getAllLocalBundles(new Promise() {
            @Override
            public void resolve(@Nullable Object obj) {
                if (obj != null) {
                    // The resolved value is cast to ReadableArray, and a null conversion result
                    // adds nothing.
                    List<Object> list = MapUtils.toList((ReadableArray)obj);
                    if (list != null) {
                        bundleList.addAll(list);
                    }
                }
            }

            @Override
            public void reject(String message) {

            }

            @Override
            public void reject(String code, String message) {

            }

            @Override
            public void reject(Throwable reason) {

            }

            @Override
            public void reject(String message, Throwable reason) {

            }

            @Override
            public void reject(String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(@Nonnull Throwable reason, WritableMap userInfo) {

            }

            @Override
            public void reject(String message, Throwable reason, WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, Throwable reason) {

            }

            @Override
            public void reject(String code, String message, Throwable reason, WritableMap userInfo) {

            }
        });
        return bundleList;
    }

    /**
     * Same Promise pattern as getBundleList: running engines are copied in resolve, and only a
     * resolve that happens before getRunningEngines returns is seen.
     */
    private List<Object> getEngineList() {
        final List<Object> engineList = new LinkedList<>();
        MRNEngineModule engine = new MRNEngineModule(new ReactApplicationContext(getContext()));
        engine.getRunningEngines(new Promise() {
            @Override
            public void resolve(@Nullable Object obj) {
                if (obj != null) {
                    List<Object> list = MapUtils.toList((ReadableArray)obj);
                    if (list != null) {
                        engineList.addAll(list);
                    }
                }
            }

            @Override
            public void reject(String message) {

            }

            @Override
            public void reject(String code, String message) {

            }

            @Override
            public void reject(Throwable reason) {

            }

            @Override
            public void reject(String message, Throwable reason) {

            }

            @Override
            public void reject(String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(@Nonnull Throwable reason, WritableMap userInfo) {

            }

            @Override
            public void reject(String message, Throwable reason, WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, Throwable reason) {

            }

            @Override
            public void reject(String code, String message, Throwable reason, WritableMap userInfo) {

            }
        });
        return engineList;
    }

    private Map<String, Object> getActiveEngineInfo() {
        final Map<String, Object> activeEngineInfo = new HashMap<>();
        MRNEngineModule engine = new MRNEngineModule(new ReactApplicationContext(getContext()));
        // engineId may be null here; whatever the module resolves for it is merged into the map,
        // and the map stays empty when it rejects or resolves null.
        engine.getEngineInfoById(engineId, new Promise() {
            @Override
            public void resolve(@Nullable Object obj) {
                if (obj != null) {
                    Map<String, Object> map = MapUtils.toMap((ReadableMap)obj);
                    if (map != null) {
                        activeEngineInfo.putAll(map);
                    }
                }
            }

            @Override
            public void reject(String message) {

            }

            @Override
            public void reject(String code, String message) {

            }

            @Override
            public void reject(Throwable reason) {

            }

            @Override
            public void reject(String message, Throwable reason) {

            }

            @Override
            public void reject(String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, @Nonnull WritableMap userInfo) {

            }

            @Override
            public void reject(@Nonnull Throwable reason, WritableMap userInfo) {

            }

            @Override
            public void reject(String message, Throwable reason, WritableMap userInfo) {

            }

            @Override
            public void reject(String code, String message, Throwable reason) {

            }

            @Override
            public void reject(String code, String message, Throwable reason, WritableMap userInfo) {

            }
        });

        return activeEngineInfo;
    }

    /**
     * Only these two values are read from MRNHornConfig; no other config keys are recorded.
     */
    private Map<String, Object> getHornInfo() {
        Map<String, Object> envInfo = new HashMap<>();
        envInfo.put("evaUpdateTimeInterval", MRNHornConfig.getEvaUpdateTimeInterval());
        envInfo.put("createPrepareBridgeDelay", MRNHornConfig.getCreatePrepareBridgeDelay());
        return envInfo;
    }

    /**
     * Holds one entry for each storageKeys category, plus knb_memory, which is read by reflection
     * below.
     */
    private Map<String, Object> getStorageInfo() {
        Map<String, Object> storage = new HashMap<>();
        for (String key : storageKeys) {
            JSONObject value = loadStorage(key);
            // A category that fails to load is stored with a null value rather than being dropped
            // from the map.
            storage.put(key, value);
        }
        try {
            // KNB 的内存缓存是私有静态字段，只能通过反射读取
            Field f = StorageUtil.class.getDeclaredField("mMemoryCache");
            // Access is switched on only for the read and switched back off straight after it.
            f.setAccessible(true);
            HashMap data = (HashMap)f.get(null);
            f.setAccessible(false);
            storage.put("knb_memory", mapToJson(data));
        } catch (NoSuchFieldException e) {
            handleError(e);
        } catch (IllegalAccessException e) {
            handleError(e);
        }
        return storage;
    }

    private JSONObject loadStorage(String category) {
        // An empty or null category returns null without opening any storage.
        if (TextUtils.isEmpty(category)) {
            return null;
        }
        try {
            Context ctx = getContext();
            // getAll returns every key/value pair of the category; any failure is logged and null
            // is returned instead.
            Map<String, ?> data = CipStorageCenter.getInstance(ctx, category).getAll();
            return mapToJson(data);
        } catch (Throwable e) {
            handleError(e);
        }
        return null;
    }

    private Map<String, Object> getCityInfo() {
        Map<String, Object> cityInfo = new HashMap<>();

        // Looks up two cities from the geo provider, the located one and the currently selected
        // one; each name is null when its lookup returns no PoiInfo2.
        GeoService geo = GeoConfigFactory.getGeoProvider(getContext());
        PoiInfo2 location = geo.getCityInfo(geo.getLocatedCityId());
        cityInfo.put("locationCity", (location != null) ? location.name : null);
        PoiInfo2 selected = geo.getCityInfo(geo.getCurrentCityId());
        cityInfo.put("selectedCity", (selected != null) ? selected.name : null);

        return cityInfo;
    }

    /**
     * A package whose BuildConfig cannot be found still adds an entry to the list, a null one, so
     * positions keep matching modulePackages.
     */
    private List<Object> getDependencies() {
        List<Object> dependencies = new LinkedList<>();
        for (String pkg : EnvironmentLogCollector.modulePackages) {
            dependencies.add(mapToJson(getBuildConfig(pkg)));
        }
        return dependencies;
    }

    private Map<String, Object> getBuildConfig(String packagePrefix) {
        try {
            // For the prefix com.meituan.android.mrn this loads
            // com.meituan.android.mrn.BuildConfig by name; its fields are read with a null
            // instance.
            Class<?> buildConfig = Class.forName(packagePrefix + ".BuildConfig");
            return ActivityResolver.toFieldMap(buildConfig, null);
        } catch (ClassNotFoundException e) {
            handleError(e);
        }
        return null;
    }

    /**
     * Builds one PageRouter entry. A null activity gives an empty object, and on a JSONException
     * the fields added so far are kept.
     */
    private JSONObject buildActivityInfo(Activity activity, String action) {
        JSONObject obj = new JSONObject();
        if (activity == null) {
            return obj;
        }

        try {
            obj.putOpt("name", activity.getClass().getCanonicalName());

            obj.putOpt("action", action);

            Intent intent = activity.getIntent();
            if (intent != null) {
                obj.putOpt("uri", intent.getData());
            }

            // The two instanceof checks are independent, so an activity that is both gets the
            // router URI and the container fields.
            if (activity instanceof MRNBaseActivity) {
                MRNContainerDelegate delegate = ((MRNBaseActivity) activity).getMRNDelegate();

                // Delegate, router info and URI may each be null; mrnUri is only added when all
                // three exist.
                if (delegate != null) {
                    MRNRouterInfo router = delegate.getRouterInfo();
                    if (router != null) {
                        Uri mrnUri = router.getUri();
                        if (mrnUri != null) {
                            obj.putOpt("mrnUri", mrnUri.toString());
                        }
                    }
                }
            }
            if (activity instanceof MRNContainer) {
                final MRNContainer container = (MRNContainer) activity;
                obj.put("mrnBundleName", container.getBundleName());
                obj.put("mrnComponentName", container.getModuleName());

                // Launch options are converted with MapUtils.toJson and left out when the bundle
                // is null.
                Bundle bundle = container.getLaunchOptions();
                if (bundle != null) {
                    obj.put("mrnLaunchOptions", MapUtils.toJson(bundle));
                }
            }

        } catch (JSONException e) {
            handleError(e);
        }

        return obj;
    }

    /**
     * Returns null for a null map so that the caller's putOpt drops the key; otherwise wraps the
     * map in a new JSONObject.
     */
    @Nullable
    private static JSONObject mapToJson(Map map) {
        if (map == null) {
            return null;
        }
        return new JSONObject(map);
    }

    /**
     * Always true, so this collector takes part in registration.
     */
    @Override
    public boolean isRegisterEnabled() {
        return true;
    }

    /**
     * Creates the route list; this has to happen before the activity callbacks below, which append
     * to it directly.
     */
    @Override
    public void onRegistered() {
        pageRoutes = new LinkedList<>();
    }

    @Override
    public void onActivityStarted2(Activity activity) {
        // Adds a start entry each time an activity starts, in the same list as the stop entries.
        JSONObject obj = buildActivityInfo(activity, "start");
        pageRoutes.add(obj);
    }

    @Override
    public void onActivityStopped2(Activity activity) {
        // Adds a stop entry, so PageRouter interleaves starts and stops in the order they
        // happened.
        JSONObject obj = buildActivityInfo(activity, "stop");
        pageRoutes.add(obj);
    }
}
