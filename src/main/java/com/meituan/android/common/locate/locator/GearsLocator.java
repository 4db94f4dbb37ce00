/*
 * Runs a network locator. It gathers cell, Wi‑Fi, BLE, cached GPS and device details into a JSON
 * request, posts it to a location server through Retrofit or OkHttp, parses the reply into a
 * Location and caches results by a cell/Wi‑Fi fingerprint. GPS callbacks, phone‑state changes,
 * Wi‑Fi and connectivity broadcasts all call notifyChange, which starts post. The periodic
 * AutoLocTrigger calls post directly. Each post is a SimpleAsyncTask: doInBackground checks the
 * cache and builds and sends the request, and onPostExecute decorates and caches the result and
 * hands it to notifyLocatorMsg. The posting flag, tryCount, initDbFinish and mCacheLock (guarding
 * gearsInfoMap and dbManager) are shared across the handler, pool and task threads. onStart
 * registers listeners once per cycle and onStop removes them and closes the database.
 */
package com.meituan.android.common.locate.locator;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.babel.CategoryConstant;
import com.meituan.android.common.locate.babel.TimeMonitorContainer;
import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.log.utils.ALogInfoParse;
import com.meituan.android.common.locate.provider.ApplicationInfos;
import com.meituan.android.common.locate.provider.ApplistProvider;
import com.meituan.android.common.locate.provider.BLEInfoProvider;
import com.meituan.android.common.locate.provider.CacheLocationInfoProvider;
import com.meituan.android.common.locate.provider.CellInfo;
import com.meituan.android.common.locate.provider.DualCellInfoProvider;
import com.meituan.android.common.locate.provider.DualTelephonyInfoProvider;
import com.meituan.android.common.locate.provider.GpsInfo;
import com.meituan.android.common.locate.provider.LocateSdkVersionProvider;
import com.meituan.android.common.locate.provider.ModuleTimeProvider;
import com.meituan.android.common.locate.provider.OfflineProvider;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.SnifferErrorProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.remote.IGearsLocatorApi;
import com.meituan.android.common.locate.remote.MtRetrofitFactory;
import com.meituan.android.common.locate.reporter.BleInfoUploadManager;
import com.meituan.android.common.locate.reporter.CollectorJarManager;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.reporter.LocationDbManager;
import com.meituan.android.common.locate.track.SmoothLocModel;
import com.meituan.android.common.locate.track.TrackSmoothManager;
import com.meituan.android.common.locate.track.remote.TrackHandle;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.ReporterUtils;
import com.meituan.android.common.locate.util.SimpleAsyncTask;
import com.meituan.android.common.locate.util.TimerJob;
import com.meituan.android.common.locate.util.WifiUtils;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GearsLocator extends AbstractLocator implements IGpsStateListener, ConfigCenter.ConfigChangeListener {

    private String TAG = "GearsLocator";

    /**
     * Keys shared by the response parser and the result Bundle: handleJsonString reads fields of
     * these names from the server's data and coords objects and stores them in the Location extras
     * under the same names.
     */
    public static final String REQ_TYPE = "reqtype";
    public static final String LOC_TYPE = "loctype";
    public static final String FROM_WHERE = "fromWhere";
    public static final String TIME_GOT_LOCATION = "time_got_location";
    public static final String DP_CITY_ID = "cityid_dp";
    public static final String MT_CITY_ID = "cityid_mt";
    public static final String INDOOR = "indoors";
    public static final String IS_MOCK = "ismock";
    public static final String INDOOR_TYPE = "indoortype";
    public static final String ADDRESS = "address";
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    public static final String DISTRICT = "district";
    public static final String CITY = "city";
    public static final String DETAIL = "detail";
    public static final String AD_CODE = "adcode";
    public static final String MALL = "mall";
    /**
     * Mall sub‑keys are written flat into the same Bundle as the address keys, so "id", "name",
     * "type" and "floor" sit beside "city" and "district" rather than in a nested Bundle.
     */
    public static final String MALL_ID = "id";
    public static final String MALL_ID_TYPE = "idtype";
    public static final String MALL_NAME = "name";
    public static final String MALL_WEIGHT = "weight";
    public static final String MALL_TYPE = "type";
    public static final String MALL_FLOOR = "floor";

    /**
     * Message codes for GearHandler. WIFI_SCAN asks the Wi‑Fi provider to scan. DECODE_ERROR
     * re‑runs notifyChange with an unencrypted body after the server reports error code 400.
     */
    private static final int WIFI_SCAN = 0;
    private static final int DECODE_ERROR = 3;
    /**
     * Provider name stamped on every Location built from a server reply. onPostExecute stores a
     * result in the cache only when its provider matches this name (ignoring case), so error
     * results built from defaultLocation are not cached.
     */
    public static final String GEARS_PROVIDER = "gears";
    /**
     * Base URL used only by the OkHttp path; requestWithOkHttp appends "ci=" and the stored uuid
     * to it.
     */
    public static final String GEARS_URL = "https://locate-api.example/locate/v2/sdk/loc?";

    /**
     * The shared counter that the cell and Wi‑Fi providers fill must reach at least this value
     * before a request is sent. With 0, post returns an MtLocation with code 1 and no network call
     * is made.
     */
    private static final double VALIDATION_DATA_DEADLINE = 1.0;
    /**
     * Largest distance in metres at which requestOffline prefers the offline pure‑cell position to
     * the server one. For example, 1500 m apart uses the offline result; 2500 m apart keeps the
     * server result.
     */
    private static final double MAX_OFFLINE_DISTANCE = 2000.0;

    private Context context;

    private TelephonyManager telephonyManager;

    private RadioInfoProvider radioInfoProvider;
    private WifiInfoProvider wifiInfoProvider;
    private BLEInfoProvider beaconInfoProvider = null;
    private BleInfoUploadManager biUploadManager = null;

    private SharedPreferences sp;

    private ApplicationInfos applicationInfos;

    private LocationDbManager dbManager;

    private OkHttpClient httpClient;
    private Retrofit retrofit;
    private IGearsLocatorApi mGearsLocatorApi;

    private NetworkChangeTrigger networkChangeTrigger;
    private AutoLocTrigger mAutoLocTrigger;

    private String byWhat;
    private String authKey;
    private String token;

    /**
     * True while a post task is in flight; notifyChange starts a new post only when this is false.
     * Several early‑return paths in doInBackground clear it, and onPostExecute clears it after
     * delivering the result.
     */
    private volatile boolean posting;
    /**
     * Guards onStart and onStop so that listeners, receivers and the first locate are set up once
     * per start and torn down once per stop.
     */
    private boolean running;

    /**
     * elapsedRealtime of the last network request. It is used only to log posts that come less
     * than 300 ms apart; such posts are not blocked.
     */
    private long lastLocateTime;

    /**
     * In‑memory cache mapping a fingerprint key from getGearsInfoKey to past requests and their
     * server Locations. initDb loads it from the database in the background, and code touches it
     * under mCacheLock. A list with more than 50 entries, or a map with more than 50 keys, is
     * cleared together with its database rows.
     */
    private ConcurrentHashMap<String, ArrayList<GearsInfo>> gearsInfoMap;
    private boolean uploadTrackList;

    private TrackHandle trackHandle;
    private TrackSmoothManager trackSmoothManager;

    /**
     * Re‑read from config after every successful result; when true, requestOffline may replace a
     * pure‑cell server result with an offline one.
     */
    private boolean useOffline;

    /**
     * Set when the background database load in initDb ends, even if the load failed. Until then,
     * cache lookup and cache storing are both skipped, so early posts always go to the network.
     */
    private volatile boolean initDbFinish;

    private int request_cityid;

    /**
     * Request id counter. Each post task takes addAndGet(1) as its reqid, and initDb later adds
     * the database's current id so new ids continue past stored ones. Example: two posts before
     * the load (ids 1, 2) and a stored id of 40 give 42, so the next post is 43.
     */
    private AtomicInteger postId = new AtomicInteger(0);

    private ApplistProvider applistProvider;

    /**
     * Template for every error result. It has an empty provider and extras step=1 and type=1, and
     * each MtLocation built from it carries a numeric code: 8 for setup failures, 1 for no data, 2
     * for bad parameters, 3, 5 and 10 for transport, 4 and 7 for parsing.
     */
    private Location defaultLocation = getDefaultLocation();

    /**
     * Maximum age in milliseconds of a cached Location; 0 turns expiry off. It comes from config
     * "cache_overdue_time" in minutes, so the default 35 becomes 2,100,000 ms.
     */
    private long cacheOverdue;

    /**
     * Lock for gearsInfoMap and dbManager, shared by the initDb pool task, the post task's cache
     * lookup and store, and onStop's database close.
     */
    private Object mCacheLock = new Object();

    private PhoneStateListener phoneStateListener;
    // dual SIM support
    private DualTelephonyInfoProvider mDualSimInfoProvider;
    private DualCellInfoProvider mDualCellInfo;

    /**
     * Number of posts started through notifyChange since the last onStop. At 3, notifyChange
     * ignores further triggers unless isIstantStrategy() is true. Auto‑locate posts call post
     * directly and are not counted.
     */
    private int tryCount;

    private int mProcessID;

    /**
     * Last successful server position and the wall‑clock time it was recorded. It is restored from
     * SharedPreferences in onStart, sent with each request as "lastloc" with an elapsed age, and
     * saved again on every code‑0 reply and in onStop.
     */
    private Lastloc lastloc;


    /**
     * Last GPS fix seen by onGpsResultGot. It is read and written only inside runnables posted to
     * myHandler, so these checks run one at a time.
     */
    private Location lastGpsLocation = null;
    /**
     * elapsedRealtime of the last GPS‑driven notifyChange, used to allow at most one
     * movement‑triggered locate per 10 s.
     */
    private long lastGpsNotifyTime = 0;


    /**
     * Handler bound to the looper of the thread that constructs the locator; GPS callbacks hop
     * onto it before touching the GPS fields.
     */
    private GearHandler myHandler = new GearHandler(this);

    /**
     * Holds the wall‑clock time at which the current post built its request. It is set in
     * doInBackground and read by handleJsonString on the same thread to timestamp the parsed
     * Location.
     */
    private static ThreadLocal<Long> requestId = new InheritableThreadLocal<>();

    /**
     * Holds the locator through a WeakReference, so queued messages do not keep it reachable;
     * messages that arrive after it has been collected are only logged.
     */
    public static class GearHandler extends Handler {
        public WeakReference<GearsLocator> gearsLocatorWeakReference;

        public GearHandler(GearsLocator gearsLocator) {
            gearsLocatorWeakReference = new WeakReference<>(gearsLocator);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GearsLocator gearsLocator = gearsLocatorWeakReference.get();
            if(gearsLocator == null) {
                LogUtils.d("GearsLocator is null");
                return;
            }
            // WIFI_SCAN comes from onStart; DECODE_ERROR comes from handleJsonString and
            // re‑triggers with encrypt=false, so the retry sends the plain JSON body.
            if (msg.what == WIFI_SCAN) {
                gearsLocator.startScanWifi();

            } else if(msg.what == DECODE_ERROR) {
                gearsLocator.notifyChange(false);
                LogUtils.d("decode error notifyChange");
            }
        }
    }


    /**
     * When GPS is switched off after at least one fix, asks at once for a network locate to stand
     * in for GPS. If no fix was ever seen, nothing is triggered.
     */
    @Override
    public void onGpsDisable() {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if (lastGpsLocation == null) {
                    return;
                }

                LogUtils.d(TAG + " onGpsDisable notifyChange");
                notifyChange(true);
                lastGpsNotifyTime = SystemClock.elapsedRealtime();
            }
        });
    }


    @Override
    public void onGpsEnable() {

    }

    /**
     * Triggers a network locate when GPS has moved more than 15 m since the previous fix. This
     * happens only when more than 10 s have passed since the last GPS‑driven trigger and the Wi‑Fi
     * data is older than 30 s. The first fix is only stored.
     */
    @Override
    public void onGpsResultGot(final Location location) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    float [] distance = new float[1];
                    if (lastGpsLocation != null) {
                        // Example: last trigger 12 s ago, Wi‑Fi data 40 s old and a 20 m move
                        // gives notifyChange; the same move with Wi‑Fi data 20 s old gives
                        // nothing.
                        if (SystemClock.elapsedRealtime() - lastGpsNotifyTime > 10000
                                && SystemClock.elapsedRealtime() - wifiInfoProvider.getWifiAge() > 30000) {
                            Location.distanceBetween(lastGpsLocation.getLatitude(), lastGpsLocation.getLongitude(),
                                    location.getLatitude(), location.getLongitude(),
                                    distance);
                            if (distance[0] > 15) {
                                LogUtils.d("onGpsResultGot notifyChange");
                                notifyChange(true);
                                lastGpsNotifyTime = SystemClock.elapsedRealtime();
                            }
                        }
                    }
                } catch (Exception e){
                    LogUtils.d("onGpsResultGot exception: " +e.getMessage());
                }
                // Stored even when the comparison threw, so the next fix is always measured
                // against the latest one.
                lastGpsLocation = location;
            }
        });

    }

    /**
     * Treats GPS as lost when info.available is at most 3 and the last fix's own timestamp is at
     * least 3 s old. Clearing lastGpsLocation makes this fire once per loss, until onGpsResultGot
     * stores a new fix.
     */
    @Override
    public void onGpsInfoRefresh(final GpsInfo info) {
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                if(info.available > 3) {
                    return;
                }

                if (lastGpsLocation == null) {
                    return;
                }
                // Compares wall‑clock time against the fix time; a fix newer than 3 s means GPS is
                // still delivering, so no network locate is forced.
                if (System.currentTimeMillis() - lastGpsLocation.getTime() < 3000 /*3s*/) {
                    return;
                }
                LogUtils.d("GearsLocator onGpsInfoRefresh post immediately");
                lastGpsNotifyTime = SystemClock.elapsedRealtime();
                lastGpsLocation = null;
                onGpsLost();
            }
        });

    }

    private void onGpsLost() {
        notifyChange(true);
    }

    /**
     * Reapplies locate config. The interval is stored in minutes (default 15, giving 900,000 ms)
     * and is pushed to the timer only when it differs from the current one. cacheOverdue is
     * recomputed the same way.
     */
    @Override
    public void onLocateConfigChange() {
        sp = ConfigCenter.getConfigSharePreference(context);
        long currIntervalFromConfig = sp.getInt("auto_loc_interval", 15) * 60 * 1000L;
        LogUtils.d(TAG + " currIntervalFromConfig is " + currIntervalFromConfig + " currentInterval is " + mAutoLocTrigger.getInterval());
        if (mAutoLocTrigger.getInterval() != currIntervalFromConfig) {
            mAutoLocTrigger.setInterval(currIntervalFromConfig);
        }
        cacheOverdue = sp.getLong("cache_overdue_time", 35) * 60 * 1000L;
    }

    @Override
    public void onCollectConfigChange() {

    }

    @Override
    public void onTrackConfigChange() {

    }


    /**
     * Sets up providers, config and triggers. Retrofit may be unavailable; then mGearsLocatorApi
     * stays null and requestLoc falls back to OkHttp. The AutoLocTrigger timer starts here, not in
     * onStart, so periodic posts do not depend on onStart.
     */
    public GearsLocator(Context context, OkHttpClient httpClient, String key, String authKey, int request_cityid, int processID) {
        this.context = context;
        this.httpClient = httpClient;
        this.request_cityid = request_cityid;

        retrofit = MtRetrofitFactory.getMtLocateHttpsRetrofit();
        mProcessID = processID;
        if (retrofit != null) {
            mGearsLocatorApi = retrofit.create(IGearsLocatorApi.class);
        }
        // If the listener cannot be created, phoneStateListener stays null, and onStart and onStop
        // skip the telephony listen calls.
        try {

            phoneStateListener = new gearsPhoneListener();
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }

        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        radioInfoProvider = new RadioInfoProvider(context);
        wifiInfoProvider = WifiInfoProvider.getSingleton(context);


        try {
            // BLE beacon scanning and BLE upload are used only from API 18; below that both stay
            // null and every BLE step is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                beaconInfoProvider = BLEInfoProvider.getInstance(context);
                biUploadManager = BleInfoUploadManager.getsInstance();
            }
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }


        this.byWhat = key;
        // An empty auth key becomes "defAuth", so the request's auth_key field is never empty.
        this.authKey = TextUtils.isEmpty(authKey) ? "defAuth" : authKey;
        sp = ConfigCenter.getConfigSharePreference(context);
        applicationInfos = ApplicationInfos.getInstance(context);

        // The second‑slot cell provider exists only on dual‑SIM devices; post checks both
        // isDualSIMSupported and mDualCellInfo before using it.
        mDualSimInfoProvider = new DualTelephonyInfoProvider(context);
        //初始化双卡信息
        if (mDualSimInfoProvider.isDualSIMSupported()) {
            mDualCellInfo = new DualCellInfoProvider(context, mDualSimInfoProvider);
        }

        // Same conversion as onLocateConfigChange: minutes times 60,000, so the default of 35
        // gives 2,100,000 ms.
        cacheOverdue = 60 * 1000 * ConfigCenter.getConfigSharePreference(context).getLong("cache_overdue_time", 35);
        LogUtils.d("GearsLocator cacheOverdue : "+cacheOverdue);
        // initDb returns at once and loads in the background; initUUid then stores a uuid so later
        // posts send it instead of "defaultUserId".
        initDb();
        initUUid(sp);
        useOffline = sp.getBoolean("useOffline", false);
        uploadTrackList = sp.getBoolean("uploadTrackList", false);
        networkChangeTrigger = new NetworkChangeTrigger(context);
        mAutoLocTrigger = new AutoLocTrigger();
        mAutoLocTrigger.start();

        applistProvider = ApplistProvider.getInstance(context);
        ConfigCenter.addConfigChangeListener(this);

        // Collects the installed‑app list 30 s after construction, away from start‑up; auto‑locate
        // posts refresh it as well.
        FakeMainThread.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                applistProvider.addAppListAsync();
            }
        }, 30 * 1000);

        trackSmoothManager = TrackSmoothManager.getInstance();
        trackHandle = trackSmoothManager.getTrackHandle();

    }


    /**
     * Starts locating. Missing dependencies are reported at once as an MtLocation with code 8, but
     * start‑up continues. Always returns 1.
     */
    @Override
    public int onStart() {
        if (telephonyManager == null || radioInfoProvider == null || wifiInfoProvider == null || sp == null || applicationInfos == null) {
            Alog.w(TAG, (telephonyManager == null ? "telephony" : "")
                    + (radioInfoProvider == null ? " radioInfo" : "")
                    + (wifiInfoProvider == null ? " wifiInfo" : "")
                    + (sp == null ? " sp" : "")
                    + (applicationInfos == null ? " applicationInfo" : ""));

            MtLocation mtLocation = new MtLocation(defaultLocation, 8);
            notifyLocatorMsg(mtLocation);
        }

        // Everything below runs only on the first call after construction or after onStop, so
        // receivers are not registered twice.
        if (!running) {

            // Restores lastloc from SharedPreferences only when none is held and the "lastloc"
            // flag was written by saveLastLoc2SP. A parse failure leaves it null.
            if (lastloc == null && sp != null && sp.getBoolean("lastloc", false)) {
                try {
                    lastloc = new Lastloc(Double.parseDouble(sp.getString("lastloc_lat", "0")), Double.parseDouble(sp.getString("lastloc_lon", "0")), Double.parseDouble(sp.getString("lastloc_accu", "0")), sp.getLong("lastloc_age", 0));
                    LogUtils.d("GearsLocator init lastloc");
                } catch (Exception e) {
                    LogUtils.d("GearsLocator init lastloc exception: " + e.getMessage());
                }
            }
            if (beaconInfoProvider != null) {
                beaconInfoProvider.start();
            }

            running = true;

            networkChangeTrigger.onStart();
            try {

                LogUtils.d("first onstart notifyChange");
                // Posts a first locate before any listener is registered, so a result arrives
                // without waiting for a broadcast.
                notifyChange(true);
                // The telephony listener is registered on a pool thread; a failure there is only
                // logged and does not affect Wi‑Fi registration.
                LocateThreadPool.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (phoneStateListener != null) {
                                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                            }
                        } catch (Exception e) {
                            LogUtils.log(getClass(), e);
                            Alog.w(TAG, "phoneStateListener register exception: " + e.getMessage());
                        }
                    }
                });
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                // Registered with ACCESS_WIFI_STATE as the broadcast permission, so only senders
                // holding that permission reach the receiver. Scan‑results and Wi‑Fi‑state
                // broadcasts both lead to notifyChange.
                context.registerReceiver(wifiResultBroadcastReceiver, intentFilter, Manifest.permission.ACCESS_WIFI_STATE, null);
                LogUtils.d("registerReceiver GearsLocator onStart WifiManager");
                // Starts a Wi‑Fi scan through the handler; its results arrive through
                // wifiResultBroadcastReceiver and trigger another locate.
                myHandler.sendEmptyMessage(WIFI_SCAN);
            } catch (Throwable e) {
                LogUtils.log(getClass(), e);
                MtLocation mtLocation = new MtLocation(defaultLocation, 8);
                notifyLocatorMsg(mtLocation);
            }
        }
        return 1;
    }



    /**
     * Stops locating. It unregisters listeners, closes the database under mCacheLock so no cache
     * operation runs mid‑close, persists lastloc and flushes logs. Each step has its own catch, so
     * one failure does not skip the rest.
     */
    @Override
    public void onStop() {
        if (running) {
            running = false;
            // Resetting the counter gives the next onStart a fresh budget of three notifyChange
            // posts.
            tryCount = 0;
            LogUtils.d(TAG + " tryCount is 0");

            try {
                if (phoneStateListener != null) {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
                Alog.w(TAG, "PhoneStateListener unregister exception: " + e.getMessage());
            }

            try {
                context.unregisterReceiver(wifiResultBroadcastReceiver);
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
                Alog.w(TAG, "wifitBroadcastReceiver unregister exception: " + e.getMessage());
            }
            try {
                if (dbManager != null) {
                    synchronized (mCacheLock) {
                        dbManager.closeDB();
                        LogUtils.d("Gears close database success");
                    }
                }
            } catch (Exception e) {
                LogUtils.d("Gears close database exception: " + e.getMessage());
                Alog.w(TAG, "close database exception: " + e.getMessage());
            }

            try {
                if (lastloc != null) {
                    saveLastLoc2SP();
                }
            } catch (Exception e) {
                LogUtils.d("GearsLocator record lastloc exception: " + e.getMessage());
            }

            networkChangeTrigger.onStop();


            // Passing true tells the log upload that the locator is stopping.
            uploadALog(true);
        }
    }

    /**
     * 主线程中初始化db， 放到线程池中
     */
    private void initDb() {
        // Creates the cache map synchronously so it is never null for a post, then loads stored
        // entries on a pool thread. If the LocationDbManager constructor throws, the method
        // returns before the load, initDbFinish is never set and caching stays off for this
        // instance.
        final long startTime = System.currentTimeMillis();

        gearsInfoMap = new ConcurrentHashMap<>();
        try {
            dbManager = new LocationDbManager(context);
        } catch (Throwable e) {
            LogUtils.d("GearsLocator get LocationDbManager exception: " + e.getMessage());
            return;
        }

        LocateThreadPool.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                int id = 0;
                try {
                    synchronized (mCacheLock) {
                        if (dbManager != null) {
                            // Order matters: the current id is read first, expired rows are
                            // deleted, and only the remaining rows are loaded into the map.
                            id = dbManager.getCurrId();
                            dbManager.deleteExpireInfo();
                            dbManager.getInfo(gearsInfoMap);
                            LogUtils.d("Gears load locations from database success");
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d("GearsLocator create LocationDbManager exception: " + e.getMessage());
                    Alog.w(TAG, "create LocationDb exception: " + e.getMessage());
                    MtLocation mtLocation = new MtLocation(defaultLocation, 8);
                    notifyLocatorMsg(mtLocation);
                } finally {
                    // Runs even when loading failed, so caching turns on in either case.
                    initDbFinish = true;
                    // If a post was already in flight and the database held rows, a cache‑only
                    // post runs now, so a stored hit can be delivered before the network reply.
                    // The new task takes its id from the counter before the stored id is added
                    // below.
                    if (id > 0 && postId.get() > 0 && posting) {
                        LogUtils.d("GearsLocator onCacheLoadFinish and post new request");
                        post(false, true, true);
                    }
                    // Offsets later request ids past the stored ones; for example, a counter of 2
                    // and a stored id of 40 make 42.
                    postId.getAndAdd(id);
                }

                LogUtils.d("GearsLocator initDb successful");
                final long endTime = System.currentTimeMillis();
                ModuleTimeProvider.getInstance().notifyResult("type_db_init_time", endTime - startTime);
            }
        });

    }




    /**
     * Builds the error template with empty provider and extras step=1, type=1. The extras match
     * what onPostExecute writes onto successful results.
     */
    private Location getDefaultLocation() {
        Location defaultLocation = new Location("");
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("step", 1);
            bundle.putInt("type", 1);
            defaultLocation.setExtras(bundle);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
        return defaultLocation;
    }



    /**
     * Scan failures are only logged; no retry is scheduled here.
     */
    private void startScanWifi() {
        try {
            wifiInfoProvider.startScan();
        } catch (Exception e) {
            LogUtils.d("GearsLocator startScanWifi exception : " + e.getMessage());
        }

    }

    /**
     * Entry point for all event‑driven locates. It does nothing when three tries are used up and
     * the strategy is not instant, and does nothing when a post is in flight, without counting
     * that attempt. Otherwise it counts the try and posts with isAutoLocate=false, so the cache is
     * checked first.
     */
    private void notifyChange(boolean encrypt) {
        LogUtils.d("notifyChange time:" + SystemClock.elapsedRealtime());
        if (!isIstantStrategy() && tryCount >= 3) {
            LogUtils.d("trycount:" + tryCount);
            return;
        }

        if (!posting) {
            tryCount++;
            post(false, encrypt, false);
        }
    }

    /**
     * @param isOnlyCheckCache 仅仅查询缓存
     */
    private void post(final boolean isAutoLocate, final boolean encrypt, final boolean isOnlyCheckCache) {
        // Marks a post as in flight. isAutoLocate skips the cache and does not prepare a cache
        // entry. encrypt picks the transformed gzipped body. isOnlyCheckCache stops after the
        // cache lookup.
        posting = true;
        TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(new CategoryConstant.GearLocate().endTag(), String.valueOf(System.currentTimeMillis()));
        new SimpleAsyncTask<Location>() {
            public GearsInfo gearsInfo;
            public String key;
            public String pureCgiKey;
            // Taken once when the task is created and used both as the request's reqid and as the
            // postId of the cached GearsInfo.
            private int id = postId.addAndGet(1);
            // One snapshot of cell and Wi‑Fi state, shared by the cache lookup, request building
            // and cache storing, so the key and stored lists match what was sent.
            public RequestRecord requestRecord = null;

            @SuppressLint("NewApi")
            @Override
            public Location doInBackground(Void... voids) {
                LogUtils.d("GearsLocator post" + " isAutoLocate" + isAutoLocate);
                TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(CategoryConstant.FirstLocate.sGpsLocate.startTag(), String.valueOf(System.currentTimeMillis()));
                requestRecord = getRequestRecord();
                Location cache = null;
                // Auto‑locate skips the cache so the periodic request always reaches the server;
                // lookup also waits for initDbFinish.
                try {
                    //如果是自动定位，则不查询cache
                    if (!isAutoLocate && initDbFinish) {
                        synchronized (mCacheLock) {
                            cache = getValidCachedLocation(requestRecord);
                        }

                    }
                }catch (Throwable e){
                    LogUtils.log(e);
                }

                if (isAutoLocate) {
                    applistProvider.addAppListAsync();
                }


                // A cache hit returns code 0 without any network call; getValidCachedLocation has
                // already set the "from" extra to "db".
                if (cache != null) {
                    LogUtils.d("GearsLocator notify Valid Cached");
                    posting = false;
                    return new MtLocation(cache, 0);
                }

                //如果只仅仅查询缓存，则直接返回
                if (isOnlyCheckCache) {
                    // Cache‑only mode with no hit ends the task here with a null result.
                    interruptAsyncTask();
                    posting = false;
                    return null;
                }

                // Only logs and clears posting; the request is still built and sent without a
                // network connection.
                if (!LocationUtils.isNetworkConnected(context)) {
                    LogUtils.d("network unconnected!");
                    posting = false;
                    Alog.w(TAG, "network unconnected, but still continue networking");
                }

                if (SystemClock.elapsedRealtime() - lastLocateTime < 300) {
                    LogUtils.d("post gap is too short");
                }
                lastLocateTime = SystemClock.elapsedRealtime();
                LogUtils.d("lastLocateTime: " + lastLocateTime);

                //没有与定位缓存，则应该走网络定位流程
                LogUtils.d("Gears notify post");
                final long startTime = System.currentTimeMillis();
                // Builds the request body. Any exception thrown while building ends the task with
                // code 2 in the catch below.
                JSONObject holder = new JSONObject();
                try {
                    holder.put("version", "2.1.6");
                    holder.put("request_address", true);
                    holder.put("request_indoor", true);
                    holder.put("process_name", mProcessID);
                    holder.put("appname", applicationInfos.platformName);
                    holder.put("appver", applicationInfos.platformVersion);
                    holder.put("auth_key", authKey);
                    holder.put("model", android.os.Build.MODEL);
                    holder.put("osver", Build.VERSION.RELEASE);
                    holder.put("oslevel", String.valueOf(Build.VERSION.SDK_INT));
                    // The network type is reported as "wifi" whenever a connected Wi‑Fi info
                    // object exists in the snapshot, otherwise "mobile".
                    holder.put("nettype", requestRecord.getConnectedWifis() == null ? "mobile" : "wifi");
                    String locationServiceResult = LocationUtils.checkLocateLackPermission(context);
                    String locServiceStatus = LocationUtils.checkLocationServiceStatus(context);
                    int wifiScanStatus = LocationUtils.checkWifiScanStatus(context);
                    // Example value: "x;y;notscan", where the third part is empty when
                    // checkWifiScanStatus returned 1.
                    holder.put("lackperm", locationServiceResult + ";" + locServiceStatus + ";" + ((wifiScanStatus == 1) ? "" : "notscan"));
                    LogUtils.d("GearsLocator lackperm= " + locationServiceResult + ";serviceStatus=" + locServiceStatus+"; wifiScanStatus="+wifiScanStatus);
                    holder.put("app_bg", LocationUtils.isAppRunningInBackground(context) ? "1" : "0");
                    holder.put("roaming", wifiInfoProvider.isRoaming() ? "1" : "0");
                    holder.put("wifi_enabled", wifiInfoProvider.wifiEnabled() ? "1" : "0");
                    holder.put("request_cityid", request_cityid);
                    // Device and subscriber ids for slot 0, and for slot 1 on dual‑SIM devices;
                    // any failure is logged and the request goes on without the remaining ids.
                    try {
                        if (mDualSimInfoProvider != null) {
                            holder.put("deviceid", mDualSimInfoProvider.getIMEI(0));
                            holder.put("imsi1", mDualSimInfoProvider.getIMSI(0));
                            String imei1 = mDualSimInfoProvider.getIMEI(0);
                            String imsi1 = mDualSimInfoProvider.getIMSI(0);
                            LogUtils.d("IMEI1: " + imei1);
                            LogUtils.d("IMSI1: " + imsi1);

                            LogUtils.d("support dual sim？" + mDualSimInfoProvider.isDualSIMSupported());

                            if (mDualSimInfoProvider.isDualSIMSupported()) {
                                //IMEI2
                                holder.put("deviceid2", mDualSimInfoProvider.getIMEI(1));
                                //IMSI2
                                holder.put("imsi2", mDualSimInfoProvider.getIMSI(1));
                                String imei2 = mDualSimInfoProvider.getIMEI(1);
                                String imsi2 = mDualSimInfoProvider.getIMSI(1);
                                LogUtils.d("IMEI2: " + imei2);
                                LogUtils.d("IMSI2: " + imsi2);
                            }
                            if (mDualSimInfoProvider.getIMEICount() > 2) {
                                holder.putOpt("deviceid3", mDualSimInfoProvider.getIMEI(2));
                                LogUtils.d("IMEI3: " + mDualSimInfoProvider.getIMEI(2));
                            }

                            // Operator names for slots 0 and 1; putOpt skips a null name, so a
                            // missing slot adds no key.
                            for (int i = 0; i < 2; i++) {
                                String operatorName = mDualSimInfoProvider.getNetworkOperatorName(i);
                                holder.putOpt("OperatorName" + i, operatorName);
                                LogUtils.d("operator name" + i + ":" + operatorName);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.d("getDeviceId exception: " + e.getMessage());
                        Alog.w(TAG, "getDeviceId exception: " + e.getMessage());
                    }
                    try {
                        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        holder.put("isScreenOn", powerManager.isScreenOn() ? 1 : 0);
                    } catch (Exception e) {
                        LogUtils.d("isScreenOn exception : " + e.getMessage());
                    }
                    // Below API 26 reads Build.SERIAL; API 26–28 calls Build.getSerial(), where a
                    // thrown exception only skips the field; above API 28 sends "unknow".
                    try {
                        String buildSerial = "";
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            buildSerial = Build.SERIAL;
                        } else if (TextUtils.isEmpty(buildSerial) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            buildSerial = Build.getSerial();
                        } else {
                            buildSerial = "unknow";
                        }
                        LogUtils.d("GearsLocator buildSerial " + buildSerial);
                        holder.put("buildserial", buildSerial);
                    } catch (Exception e) {
                        LogUtils.d("buildserial exception: " + e.getMessage());
                    }

                    holder.put("sdkver", LocateSdkVersionProvider.getInstance().getFullSDKVersion());

                    // Records the request time for handleJsonString to stamp on the result
                    // Location.
                    requestId.set(System.currentTimeMillis());
                    holder.put("reqid", id);

                    holder.put("vpn", LocationUtils.checkVPNConnected(context) ? 1 : 0);

                    holder.put("request_from", isAutoLocate ? "autoloc" : "");


                    LogUtils.d("GearsLocator authKey :" + authKey);
                    // One‑element counter passed to the providers so they can add to it; after the
                    // cell and Wi‑Fi steps it is compared with VALIDATION_DATA_DEADLINE.
                    int[] hasInfointeger = {0};
                    radioInfoProvider.addCellInfoForLocate(holder, requestRecord.getCellInfos(), hasInfointeger);

                    if(hasInfointeger.length > 0) {
                        LogUtils.d("radio data validation number :"+hasInfointeger[0]);
                    }

                    // Adds the second SIM's cell data with slot index 1 when both dual‑SIM support
                    // and the second‑slot provider exist.
                    if(mDualSimInfoProvider.isDualSIMSupported() && mDualCellInfo != null){
                        mDualCellInfo.addCellInfoForLocate(holder, 1);
                    }

                    // Only logs when a scan result's timestamp is at least 30 minutes' worth of
                    // milliseconds; nothing is filtered.
                    List<ScanResult> scanResultList = requestRecord.getRawWifiScanResult();
                    if(scanResultList != null && scanResultList.size() != 0){
                        for(ScanResult scanResult : scanResultList){
                            if(scanResult.timestamp >= 30*60*1000){
                                LogUtils.d("GearsLocator post need fresh wifiresult --- subwifiage = "+scanResult.timestamp);
                                break;
                            }
                        }
                    }else {
                        LogUtils.d("GearsLocator mWifiScanResult.size() == 0 || null");
                    }

                    // The Wi‑Fi list sent is fetched fresh from the provider here, not taken from
                    // the snapshot; hasWifiData later decides whether the cache key ends in MIX or
                    // CGI.
                    wifiInfoProvider.checkWifiAge(false);

                    List<ScanResult> scanResultFinalList = wifiInfoProvider.getWifiInfos();
                    LogUtils.d("GearsLocator get now wifiage");
                    wifiInfoProvider.compareWifiList(scanResultFinalList);
                    boolean hasWifiData = wifiInfoProvider.addWifiInfoForLocate(holder, scanResultFinalList, hasInfointeger);
                    if(hasInfointeger.length > 0) {
                        LogUtils.d("wifi data validation number :"+hasInfointeger[0]);
                    }

                    if(beaconInfoProvider != null){
                        beaconInfoProvider.addBeaconInfoForLocate(holder);
                        beaconInfoProvider.addBlesInfoForLocate(holder);
                    }
                    // The mock flag is taken from the cached GPS location when one exists; when it
                    // exists, its coordinates, accuracy and speed are also sent as "gps".
                    CacheLocationInfoProvider.CachelocationWrapper gpsCachedLocationWrapper = CacheLocationInfoProvider.getGpsCachedLocationWrapper();
                    boolean isMockGps = LocationUtils.isMockGps(context, gpsCachedLocationWrapper != null ? gpsCachedLocationWrapper.cacheLocation : null);
                    holder.put("ismock", isMockGps ? 1 : 0);
                    holder.put("colver", CollectorJarManager.getCollectVersion());

                    if(gpsCachedLocationWrapper != null && gpsCachedLocationWrapper.cacheLocation != null){
                        JSONObject gps = new JSONObject();
                        gps.put("glat", gpsCachedLocationWrapper.cacheLocation.getLatitude());
                        gps.put("glon", gpsCachedLocationWrapper.cacheLocation.getLongitude());
                        gps.put("gaccu", gpsCachedLocationWrapper.cacheLocation.getAccuracy());
                        gps.put("gspeed", gpsCachedLocationWrapper.cacheLocation.getSpeed());

                        holder.put("gps", gps);
                    }

                    // "age" is sent as milliseconds elapsed since lastloc was recorded, because
                    // lastloc.age holds a wall‑clock time.
                    if(lastloc != null){
                        JSONObject lastLoc = new JSONObject();
                        lastLoc.put("lat", lastloc.lat);
                        lastLoc.put("lon", lastloc.lon);
                        lastLoc.put("accu", lastloc.accu);
                        lastLoc.put("age", System.currentTimeMillis() - lastloc.age);

                        holder.put("lastloc", lastLoc);
                    }


                    // Re‑read on every post so a config change applies to the next request without
                    // a restart.
                    uploadTrackList = sp.getBoolean("uploadTrackList", false);
                    LogUtils.d("GearsLocator isUploadTrackList: " + uploadTrackList);

                    if (uploadTrackList) {

                        LogUtils.d("GearsLocator upload trasklist");
                        JSONArray tracks = new JSONArray();
                        long systemCurrentTime = System.currentTimeMillis();
                        // Iterated under the list's own lock while converting; each point reports
                        // wall‑clock age and elapsed time since it was notified.
                        ArrayList<LocationUtils.trackPoint> locations = LocationUtils.getTrackList();
                        synchronized (locations) {
                            for (LocationUtils.trackPoint loc : locations) {
                                JSONObject track_point = new JSONObject();
                                track_point.put("track_ver", "3");
                                track_point.put("lat", loc.lat);
                                track_point.put("lon", loc.lon);
                                track_point.put("provider", loc.provider);
                                track_point.put("sub_provider", loc.sub_provider);
                                track_point.put("accu", loc.accu);
                                track_point.put("age", systemCurrentTime - loc.age);
                                track_point.put("use_age", SystemClock.elapsedRealtime() - loc.notifyTime);
                                track_point.put("coord_type", loc.coord_type);

                                tracks.put(track_point);
                            }
                        }

                        holder.put("tracks", tracks);
                    }

                    holder.put("gpsage", String.valueOf(SystemClock.elapsedRealtime() - gpsCachedLocationWrapper.time));

                    try {
                        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        holder.put("bht", (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) ? "0" : "1");
                    }catch (Throwable e){

                    }
                    JSONObject extras = new JSONObject();
                    // The memorised access‑point list is sent at most once: after a non‑null list
                    // is added, the flag is saved so later requests send an empty "extras" object.
                    boolean uploaded = sp.getBoolean("upload_access_points", false);
                    boolean uploadAccessPoints = uploaded;
                    LogUtils.d("Gears upload_access_points : " + uploadAccessPoints);
                    if (!uploadAccessPoints) {
                        JSONArray accessPoints = wifiInfoProvider.getAccessPoints();
                        if (accessPoints != null) {
                            extras.put("mem_access_points", accessPoints);
                            sp.edit().putBoolean("upload_access_points", true).apply();
                        }
                    }
                    holder.put("extras", extras);

                    if (hasInfointeger.length <= 0) {
                        throw new IllegalArgumentException("error in the data validation");
                    }

                    // Example: a counter of 0 (no usable cell or Wi‑Fi entries) goes to the else
                    // branch and returns code 1 without a request.
                    if (hasInfointeger[0]>=VALIDATION_DATA_DEADLINE) {

                        long elapstime = SystemClock.elapsedRealtime();
                        LogUtils.d("Gears elapstime: " + elapstime);

                        // Age in whole seconds, capped at 127; for example, 200,500 ms becomes 200
                        // and is then capped to 127.
                        long cgi_age = elapstime - radioInfoProvider.getCgiAge();
                        cgi_age /= 1000;
                        if (cgi_age > 127) {
                            cgi_age = 127;
                        }
                        holder.put("cgiage", (int) cgi_age);


                        long wifi_age = elapstime - wifiInfoProvider.getWifiAge();
                        wifi_age /= 1000;
                        if (wifi_age > 127) {
                            wifi_age = 127;
                        }
                        holder.put("wifiage", (int) wifi_age);

                        LogUtils.d("Gears cgiage: " + cgi_age);
                        LogUtils.d("Gears wifiage: " + wifi_age);

                        // Only event‑driven posts prepare a cache entry; auto‑locate results are
                        // never stored because key and gearsInfo stay null.
                        if (!isAutoLocate) {
                            if (initDbFinish) {
                                synchronized (mCacheLock) {
                                    // Wipes the whole cache when it holds more than 50 keys,
                                    // before this request's key is added.
                                    clearGearsInfoIfNeed();
                                    key = getGearsInfoKey(hasWifiData, requestRecord.getCellInfos(), requestRecord);
                                    // For a MIX key, the cell‑only key is also computed, so the
                                    // response's cgiCoords can seed a CGI entry. With no radio
                                    // data this yields an empty string, and onPostExecute skips
                                    // it.
                                    if(!key.endsWith("CGI")){
                                        pureCgiKey = getGearsInfoKey(false, requestRecord.getCellInfos(), requestRecord);
                                    }

                                    // Makes sure a list exists for the key so onPostExecute can
                                    // append to it. A list with more than 50 entries is emptied
                                    // and its rows deleted.
                                    if (!gearsInfoMap.containsKey(key)) {
                                        gearsInfoMap.put(key, new ArrayList<GearsInfo>());
                                        LogUtils.d("gearsInfoMap put new key : " + key);
                                    }else {
                                        ArrayList<GearsInfo> list = gearsInfoMap.get(key);
                                        if(list != null &&  list.size()> 50){
                                            list.clear();
                                            dbManager.deleteKey(key);
                                        }
                                    }
                                }
                            }

                            // When the scan list is empty but Wi‑Fi is connected, the connected
                            // access point becomes a one‑item Wi‑Fi list, with the BSSID also used
                            // as SSID. The frequency is read only on API 21 and above, otherwise
                            // 0.
                            List<ScanResult> sortedWifis = requestRecord.getSortedWifiScanResult();
                            if ((sortedWifis == null || sortedWifis.size() == 0) && requestRecord.isWifiConnected()) {
                                WifiInfo wifiInfo = requestRecord.getConnectedWifis();

                                List<GearsInfo.MyScanResult> myScanResultList = new ArrayList<>();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    myScanResultList.add(new GearsInfo.MyScanResult(wifiInfo.getBSSID(), wifiInfo.getBSSID(), "", wifiInfo.getRssi(), wifiInfo.getFrequency()));
                                } else {
                                    myScanResultList.add(new GearsInfo.MyScanResult(wifiInfo.getBSSID(), wifiInfo.getBSSID(), "", wifiInfo.getRssi(), 0));
                                }

                                gearsInfo = new GearsInfo(id, myScanResultList, requestRecord.getCellInfos(), GearsInfo.MyScanResult.class);
                            } else {
                                gearsInfo = new GearsInfo(id, requestRecord.getSortedWifiScanResult(), requestRecord.getCellInfos(), ScanResult.class);
                            }

                        }


                    } else {
                        // No usable cell or Wi‑Fi data: the error is recorded and code 1 is
                        // returned without a request. posting is cleared later in onPostExecute.
                        LogUtils.d("error: no hasRadioInfo or hasWifiInfo,so no request");
                        SnifferErrorProvider.appendError("no request", 1);
                        LocationUtils.addLocErrorInfo("no radioInfo and wifiInfo");
                        LocationUtils.recordHolderHasSignal(holder);
                        MtLocation mtLocation = new MtLocation(defaultLocation, 1);
                        return mtLocation;
                    }
                } catch (Throwable e) {

                    // Any failure while building the request clears posting and returns code 2.
                    posting = false;

                    LogUtils.log(getClass(), e);
                    Alog.w(TAG, "get parameters exception: " + e.getMessage());
                    LocationUtils.addLocErrorInfo("get parameters exception: " + e.getMessage());
                    MtLocation mtLocation = new MtLocation(defaultLocation, 2);
                    return mtLocation;
                }
                // Final gate: the body must hold a connected AP, a Wi‑Fi list or a cell list under
                // the keys the providers write; otherwise code 2 is returned.
                if (!checkHolderHasSignal(holder)) {
                    LogUtils.d("error checkHolderHasSignal false");
                    LocationUtils.addLocErrorInfo("not connected wifi, cell list and wifi list are empty!");
                    MtLocation mtLocation = new MtLocation(defaultLocation, 2);
                    return mtLocation;
                }

                final long endTime = System.currentTimeMillis();
                LogUtils.d(TAG + " post time interval is" + (endTime - startTime));
                ModuleTimeProvider.getInstance().notifyResult("type_compose_json_holder_time", endTime - startTime);


                // Falls back to "defaultUserId" when no preferences are available; the value
                // becomes the user id of the request.
                String uuid = sp != null ? sp.getString("uuid", "defaultUserId") : "defaultUserId";
                return requestLocation(encrypt, mGearsLocatorApi, httpClient, uuid, holder);

            }

            @Override
            public void onPostException(Throwable t) {

            }

            // Runs with the task's result. Valid locations get extras, geohash, smoothing, offline
            // download and cache storing. Every result, valid or not, is then passed to BLE upload
            // and delivered, and posting is cleared.
            @Override
            public void onPostExecute(final Location result) {

                if (LocationUtils.locCorrect(result)) {

                    try {
                        Bundle bundle = result.getExtras();
                        if (bundle == null) {
                            bundle = new Bundle();
                            result.setExtras(bundle);
                        }
                        bundle.putInt("step", 1);
                        bundle.putInt("type", 1);

                        if (TextUtils.isEmpty(bundle.getString("from"))) {
                            bundle.putString("from", "post");
                        }
                         // Attaches the same Wi‑Fi snapshot used for the request, so callers see
                         // what produced this result.
                         bundle.putParcelableArrayList("wifiInfo", (ArrayList<? extends Parcelable>) requestRecord.getSortedWifiScanResult());
                         bundle.putParcelable("connectWifi", requestRecord.getConnectedWifis());

                        // Geohash recording runs on a pool thread so delivery of the result is not
                        // delayed.
                        LocateThreadPool.getInstance().submit(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LogUtils.d("GearsLocator addGeoHashFromGears");
                                    LocationUtils.addGeoHashFromGears(context, result);
                                } catch (Throwable e) {
                                    LogUtils.log(getClass(), e);
                                }
                            }
                        });



                        try {
                            // The track handle may not exist at construction, so it is fetched
                            // again here; smoothing extras are added only when it returns a model.
                            if(trackHandle == null) {
                                trackHandle = trackSmoothManager.getTrackHandle();
                            }
                            if(trackHandle != null) {
                                SmoothLocModel smoothLoc = trackHandle.getSmoothLoc(result);
                                if(smoothLoc != null) {
                                    bundle.putDouble("filtered_lat", smoothLoc.getFilterLat());
                                    bundle.putDouble("filtered_lng", smoothLoc.getFilterLng());
                                    bundle.putDouble("filtered_accuracy", smoothLoc.getFilterAcc());
                                    bundle.putDouble("filtered_confidence", smoothLoc.getFilterConfidence());
                                    bundle.putDouble("rawYaw", smoothLoc.getRawYaw());
                                    bundle.putDouble("reckonYaw", smoothLoc.getReckonYaw());
                                    bundle.putDouble("reckonyawConf", smoothLoc.getReckonyawConf());

                                    LogUtils.d("GearsLocator filtered_coordinate : " + smoothLoc.getFilterLat() + "/" + smoothLoc.getFilterLng());
                                    LogUtils.d("GearsLocator HeadingSmooth: rawYaw: " + smoothLoc.getRawYaw() + " reckonYaw: " + smoothLoc.getReckonYaw() + " reckonyawConf: " + smoothLoc.getReckonyawConf());
                                }
                            }
                        } catch (Throwable e) {
                            LogUtils.log(e);
                        }



                        // The offline downloader is told about each valid result when offline use
                        // is on; if no downloader exists, the thrown exception is caught and only
                        // logged.
                        useOffline = sp.getBoolean("useOffline", false);
                        LogUtils.d("GearsLocator useOffline: " + useOffline);
                        if (useOffline) {
                            try {
                                List<CellInfo> cellInfos = requestRecord.getCellInfos();
                                String radioType = null;
                                if(cellInfos != null && cellInfos.size() != 0){
                                    radioType = cellInfos.get(0).radio_type;
                                }
                                LogUtils.d("GearsLocator IOfflineDataDownloader onLocationGot start");
                                if (OfflineProvider.getOfflineDataDownloader() != null) {
                                    OfflineProvider.getOfflineDataDownloader().onLocationGot(context, httpClient, result, radioType);
                                    LogUtils.d("onPostExecute() getOfflineDataDownloader != null");
                                } else {
                                    LogUtils.d("GearsLocator IOfflineDataDownloader = null");
                                    throw new Exception("GearsLocator IOfflineDataDownloader = null");
                                }
                                LogUtils.d("GearsLocator IOfflineDataDownloader onLocationGot end");
                            } catch (Throwable e) {
                                LogUtils.d("IOfflineDataDownloader onLocationGot exception: " + e.getMessage());
                            }
                        }

                        // 保存缓存
                        if (gearsInfoMap != null && initDbFinish) {
                            // Stores the result only for an event‑driven post that prepared key
                            // and gearsInfo, and only when the provider is the server's. Writing
                            // to the database happens on a pool thread.
                            synchronized (mCacheLock) {
                                long t = System.currentTimeMillis();
                                if (!TextUtils.isEmpty(key)) {
                                    ArrayList<GearsInfo> list = gearsInfoMap.get(key);
                                    if (list != null && gearsInfo != null && result != null && GEARS_PROVIDER.equalsIgnoreCase(result.getProvider())) {
                                        gearsInfo.setLocation(result);
                                        // A CGI key keeps a single entry: the old one is removed
                                        // before the new result is added, so lookup always reads
                                        // index 0.
                                        if (key.endsWith("CGI") && list.size() != 0) {
                                            list.clear();
                                            LogUtils.d("GearsInfo list clear");
                                        }
                                        list.add(gearsInfo);
                                        if (dbManager != null) {
                                            LocateThreadPool.getInstance().submit(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtils.d("addInfo");
                                                    dbManager.addInfo(gearsInfo, key);
                                                }
                                            });
                                        }
                                    }
                                }

                                // Seeds a cell‑only entry from the reply's cgiCoord bundle, but
                                // only when that key is not cached yet, so an existing CGI result
                                // is not replaced this way.
                                if(!TextUtils.isEmpty(pureCgiKey) && !gearsInfoMap.containsKey(pureCgiKey)){
                                    final Bundle bundle2 = result.getExtras();
                                    Bundle cgiBundle = bundle2.getBundle("cgiCoord");
                                    if(bundle2 != null && cgiBundle != null){
                                        ArrayList<GearsInfo> list = gearsInfoMap.get(pureCgiKey);
                                        if(list == null){
                                            list = new ArrayList<GearsInfo>();
                                            gearsInfoMap.put(pureCgiKey, list);
                                        }

                                        // The seeded Location copies the server's cell‑only
                                        // coordinates and radius and gets the current time plus
                                        // the same extras as a posted result, so lookup treats it
                                        // like any server result.
                                        Location pureCgiLoc = new Location(GEARS_PROVIDER);
                                        pureCgiLoc.setLatitude(cgiBundle.getDouble("lat"));
                                        pureCgiLoc.setLongitude(cgiBundle.getDouble("lng"));
                                        pureCgiLoc.setAccuracy(cgiBundle.getFloat("accuracy"));
                                        pureCgiLoc.setTime(System.currentTimeMillis());

                                        Bundle gearsExtra = pureCgiLoc.getExtras();
                                        if(gearsExtra == null) {
                                            gearsExtra = new Bundle();
                                            pureCgiLoc.setExtras(gearsExtra);
                                        }
                                        gearsExtra.putInt("step", 1);
                                        gearsExtra.putInt("type", 1);

                                        if(TextUtils.isEmpty(gearsExtra.getString("from"))) {
                                            gearsExtra.putString("from", "post");
                                        }

                                        // The cell‑only entry stores no Wi‑Fi list, matching the
                                        // CGI lookup, which reads only the Location.
                                        final GearsInfo pureCgiGearsInfo = new GearsInfo(id, null, requestRecord.getCellInfos(), ScanResult.class);
                                        pureCgiGearsInfo.setLocation(pureCgiLoc);
                                        if(list != null && list.size()> 50){
                                            list.clear();
                                            dbManager.deleteKey(pureCgiKey);
                                        }
                                        list.add(pureCgiGearsInfo);
                                        gearsInfoMap.put(pureCgiKey, list);

                                        if (dbManager != null) {
                                            LocateThreadPool.getInstance().submit(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtils.d("addPureGCInfo to db");
                                                    dbManager.addInfo(pureCgiGearsInfo, pureCgiKey);
                                                }
                                            });
                                        }

                                        LogUtils.d("gearsInfoMap put pure cgi new key : "+pureCgiKey);
                                    }


                                }

                                final long endTime = System.currentTimeMillis();
                                ModuleTimeProvider.getInstance().notifyResult("type_save_db_time", endTime - t);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtils.log(getClass(), e);
                    }
                }

                try {
                    if(biUploadManager != null) {
                        biUploadManager.addGearsBlesPoint(result);
                    }
                } catch (Throwable e){
                    LogUtils.log(e);
                }


                // With offline use on, requestOffline may replace a pure‑cell server result with
                // the offline one before delivery.
                notifyLocatorMsg(useOffline ? requestOffline(result, requestRecord) : result);
                // Cleared only after delivery, so a notifyChange during onPostExecute still finds
                // a post in flight.
                posting = false;

                uploadALog(false);
            }
        }.executeUrgently();

        LogUtils.d("GearsLocator networkType:" + LocationUtils.getNetworkType(context));
    }

    /**
     * Asks the log parser to upload both the locator log and the client location log; failures are
     * only logged.
     */
    private void uploadALog(boolean isOnStop) {
        try {
            ALogInfoParse aLogInfoParse = ALogInfoParse.getInstacne();
            if(aLogInfoParse != null) {
                aLogInfoParse.uploadGearsLog(isOnStop);
                aLogInfoParse.uploadClientLocLog(isOnStop);
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Sends the request and maps the outcome to a Location. A SocketException gives code 10, any
     * other thrown error code 3, an unsuccessful Retrofit response or a body read failure code 5.
     * A successful body is parsed by handleJsonString. If neither client exists, null is returned.
     */
    public Location requestLocation(boolean encrypt, IGearsLocatorApi gearsLocatorApi, OkHttpClient httpClient, String uuid, JSONObject holder) {
        Location locationInRuntime = null;
        Object object = null;
        try {
            object = requestLoc(encrypt, gearsLocatorApi, httpClient, uuid, holder);
        } catch (SocketException e) {
            LogUtils.d("GearsLocator http operator Hijack: " + e.getMessage());
            SnifferErrorProvider.appendError("retrofit socketException " + e.getMessage(), 10);
            LocationUtils.addLocErrorInfo("retrofit socketException " + e.getMessage());
            return new MtLocation(defaultLocation, 10);
        } catch (Throwable e) {
            LogUtils.log(e);
            LogUtils.d("GearsLocator retrofit request error: " + e.getMessage());
            SnifferErrorProvider.appendError("retrofit request error " + e.getMessage(), 3);
            LocationUtils.addLocErrorInfo("retrofit request error " + e.getMessage());
            return new MtLocation(defaultLocation, 3);
        }
        if (object != null) {
            try {
                if (object instanceof Response) {
                    Response<ResponseBody> response = (Response<ResponseBody>) object;
                    if (response.isSuccessful()) {
                        locationInRuntime = onResponseGot(response);
                    } else {
                        LogUtils.d("GearsLocator retrofit response failed");
                        SnifferErrorProvider.appendError("retrofit response fail " + response.message(), 5);
                        LocationUtils.addLocErrorInfo("retrofit response fail " + response.message());
                        locationInRuntime = new MtLocation(defaultLocation, 5);
                    }
                } else if (object instanceof okhttp3.Response) {
                    // The OkHttp path does not check the HTTP status; its body is parsed directly.
                    locationInRuntime = handleJsonString(((okhttp3.Response) object).body().string());
                }
            } catch (Exception e) {
                locationInRuntime= new MtLocation(defaultLocation, 5);
                LogUtils.log(e);
            }
        }

        return locationInRuntime;
    }

    /**
     * Chooses the transport. On API 23 OkHttp is preferred when a client exists; on other levels
     * Retrofit is preferred when its API exists. The transformed body is computed once, before the
     * choice, and handed to either path.
     */
    public static <T> T requestLoc(boolean encrypt, IGearsLocatorApi gearsLocatorApi, OkHttpClient httpClient, String uuid, JSONObject holder) throws Exception {
        String jsonString = holder.toString();
        LogUtils.d("holder string: " + jsonString);
        byte[] encrypted = null;
        if (encrypt) {
            encrypted = encryptRequestStr(jsonString);
        }

        Object respObject = null;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (httpClient != null) {
                respObject = requestWithOkHttp(encrypt, httpClient, holder, encrypted, uuid);
            } else if (gearsLocatorApi != null) {
                respObject = requestWithRetrofit(encrypt, gearsLocatorApi, holder, encrypted, uuid);
            }
        } else {
            if (gearsLocatorApi != null) {
                respObject = requestWithRetrofit(encrypt, gearsLocatorApi, holder, encrypted, uuid);
            } else {
                respObject = requestWithOkHttp(encrypt, httpClient, holder, encrypted, uuid);
            }
        }
        return (T) respObject;
    }

    /**
     * Sends through Retrofit with the uuid as user id. The gzipped endpoint is used only when
     * encryption was requested and the transform produced bytes; otherwise the plain JSON bytes go
     * to the plain endpoint.
     */
    private static Response requestWithRetrofit(boolean encrypt, IGearsLocatorApi gearsLocatorApi, JSONObject holder, byte[] data, String userId) throws Exception {
        Response<ResponseBody> response = null;
        String jsonString = holder.toString();
        long startTime = System.currentTimeMillis();
        Call<ResponseBody> call;
        if (encrypt && data != null) {
            call = gearsLocatorApi.sendWithGzipped(userId, RequestBodyBuilder.build(data, "text/plain"));
        } else {
            call = gearsLocatorApi.sendWithPlain(userId, RequestBodyBuilder.build(jsonString.getBytes(), "text/plain"));
        }

        // The network‑time metric starts after the call is built, so it covers only execute(); the
        // first‑locate metric covers build and execute.
        long reqEnd = System.currentTimeMillis();
        response = call.execute();
        long responseEnd = System.currentTimeMillis();
        TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(new CategoryConstant.GearLocate().costTag(), String.valueOf(responseEnd - startTime));
        ModuleTimeProvider.getInstance().notifyResult("type_network_time", (responseEnd - reqEnd));
        return response;
    }

    /**
     * Sends through OkHttp to GEARS_URL plus "ci=<uuid>". A transformed body goes as octet‑stream
     * with headers gzipped=1 and encryptv=1; otherwise plain JSON goes with gzipped=0.
     */
    private static okhttp3.Response requestWithOkHttp(boolean encrypt, OkHttpClient methodClient, JSONObject holder, byte[] data, String userId) throws Exception {
        okhttp3.Request request = null;
        okhttp3.Response response2 = null;

        StringBuilder apiBuilder = new StringBuilder(GEARS_URL);
        apiBuilder.append("ci=");
        apiBuilder.append(userId);

        LogUtils.d("GearsLocator post URI: " + apiBuilder.toString());
        long startTime = System.currentTimeMillis();
        if (encrypt && data != null) {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            Request.Builder builder = new Request.Builder().url(apiBuilder.toString()).post(RequestBody.create(mediaType, data)).addHeader("gzipped", "1").addHeader("encryptv", "1");
            LocationUtils.addUserInfoInRequestBuilder(builder);
            request = builder.build();
        } else {
            MediaType mediaType = MediaType.parse("application/json");
            Request.Builder builder = new Request.Builder().url(apiBuilder.toString()).post(RequestBody.create(mediaType, holder.toString())).addHeader("gzipped", "0");
            LocationUtils.addUserInfoInRequestBuilder(builder);
            request = builder.build();
        }

        long reqEnd = System.currentTimeMillis();
        response2 = methodClient.newCall(request).execute();
        long responseEnd = System.currentTimeMillis();
        TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(new CategoryConstant.GearLocate().costTag(), String.valueOf(System.currentTimeMillis() - startTime));
        ModuleTimeProvider.getInstance().notifyResult("type_network_time", (responseEnd - reqEnd));
        return response2;
    }

    /**
     * For a pure‑cell request (cells present and no Wi‑Fi), asks the offline seeker for a
     * position. It is used when the server result is invalid, or when the two lie less than
     * MAX_OFFLINE_DISTANCE apart. In all other cases the server result is returned unchanged.
     */
    private Location requestOffline(Location location, RequestRecord requestRecord) {

        boolean isPureCell = false;
        List<CellInfo> cellInfos = requestRecord.getCellInfos();
        if (cellInfos != null && cellInfos.size() != 0 && !WifiInfoProvider.hasWifiInfo(requestRecord)) {
            isPureCell = true;
        }
        if (isPureCell) {
            LogUtils.d("requestOffline()初始化时 isPureCell = true 即将使用离线获取定位结果");
            Location locationOffline = null;
            if (OfflineProvider.getOfflineSeek() != null) {
                locationOffline = OfflineProvider.getOfflineSeek().getOfflineUserResult(context, cellInfos, requestRecord.getSortedWifiScanResult());
                LogUtils.d("requestOffline()初始化时iOfflineUserDataDownloader != null");
            } else {
                LogUtils.d("requestOffline()初始化时iOfflineUserDataDownloader == null");
            }
            // With no offline seeker, or no offline position, the server result is kept.
            if (locationOffline != null) {
                if (LocationUtils.locCorrect(location)) {
                    double dis = LocationUtils.meterDistanceBetweenPoints(location.getLatitude(),
                            location.getLongitude(), locationOffline.getLatitude(), locationOffline.getLongitude());
                    if (dis < MAX_OFFLINE_DISTANCE) {
                        LogUtils.d(TAG + " offlineUserLocation is used");
                        return locationOffline;
                    }
                } else {
                    return locationOffline;
                }
            }
        } else {
            LogUtils.d("requestOffline()初始化时 isPureCell = false 未使用离线纯基站获取结果");
        }
        LogUtils.d(TAG + " after requestOffline location = " + location);
        return location;
    }






    /**
     * Parses a server reply. It saves any access_token, returns codes 5 and 6 directly and builds
     * a "gears" Location from data.coords. Optional sections (cgiCoords, address, city ids,
     * indoor, mall) are parsed in separate tries so a missing one does not fail the rest. Only
     * code 0 with coords yields a result; other codes fall through to code 5.
     */
    private Location handleJsonString(String returnStr) {
        try {

            LogUtils.d("response str is: " + returnStr);
            // 从网络返回decode定位数据
            long startTime = System.currentTimeMillis();
            JSONObject jsonObject = new JSONObject(returnStr);
            // Keeps the previous token when the reply has none.
            String access_token = jsonObject.optString("access_token", token);
            token = access_token;
            int statusCode = jsonObject.getInt("code");

            if (statusCode == 5 || statusCode == 6) {
                SnifferErrorProvider.appendError("server error or auth failed" + "statusCode: " + statusCode, 5);
                return new MtLocation(defaultLocation, statusCode);
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONObject locationObject = null;
            if (dataObject.has("coords")) {
                locationObject = dataObject.getJSONObject("coords");
            }
            if (locationObject != null) {
                Location location = new Location(GEARS_PROVIDER);
                location.setLatitude(locationObject.getDouble("lat"));
                location.setLongitude(locationObject.getDouble("lng"));
                if (locationObject.has("altitude")) {
                    location.setAltitude(locationObject.optDouble("altitude"));
                }
                // Accuracy is truncated to a whole number before it is set; for example, 35.8
                // becomes 35.
                location.setAccuracy(Double.valueOf(locationObject.getDouble("accuracy")).intValue());
                // The Location time is when the request was built, not when the reply arrived.
                location.setTime(requestId.get());
                Bundle bundle = new Bundle();
                bundle.putString("locationType", "mars");
                bundle.putDouble("gpslat", locationObject.has("gpslat") ? locationObject.getDouble("gpslat") : 0D);
                bundle.putDouble("gpslng", locationObject.has("gpslng") ? locationObject.getDouble("gpslng") : 0D);
                bundle.putString("fromWhere", locationObject.has(FROM_WHERE) ? locationObject.getString(FROM_WHERE) : "");
                bundle.putInt(LOC_TYPE, locationObject.has(LOC_TYPE) ? locationObject.getInt(LOC_TYPE) : 0);
                bundle.putInt(REQ_TYPE, locationObject.has(REQ_TYPE) ? locationObject.getInt(REQ_TYPE) : 0);
                bundle.putBoolean(IS_MOCK, locationObject.has(IS_MOCK) && locationObject.getBoolean(IS_MOCK));

                LogUtils.d("Gears gps coordinates: " + bundle.getDouble("gpslat") + " " + bundle.getDouble("gpslng"));

                // Server's cell‑only position and radius; onPostExecute uses this "cgiCoord"
                // bundle to seed the pure‑cell cache entry.
                try {
                    JSONObject cgiCoordsObj = dataObject.optJSONObject("cgiCoords");
                    if (cgiCoordsObj != null) {
                        Bundle cgiBundle = new Bundle();
                        cgiBundle.putDouble("lng", cgiCoordsObj.getDouble("lng"));
                        cgiBundle.putDouble("lat", cgiCoordsObj.getDouble("lat"));

                        cgiBundle.putDouble("gpslng", cgiCoordsObj.getDouble("gpslng"));
                        cgiBundle.putDouble("gpslat", cgiCoordsObj.getDouble("gpslat"));

                        double radius = cgiCoordsObj.getDouble("radius");
                        cgiBundle.putFloat("accuracy", (float) radius);
                        bundle.putBundle("cgiCoord", cgiBundle);
                    }
                } catch (Exception e) {
                    LogUtils.log(getClass(), e);
                }

                // The address is stored both as one combined string and as separate fields; empty
                // strings stand in for missing parts.
                try {
                    JSONObject addressObj = dataObject.getJSONObject(ADDRESS);
                    if (addressObj != null) {
                        bundle.putString(ADDRESS, "country: " + addressObj.optString(COUNTRY, "") + "province: " + addressObj.optString(PROVINCE, "") + " district: " + addressObj.optString(DISTRICT, "") + " city: " + addressObj.optString(CITY, "") + " detail: " + addressObj.optString(DETAIL, ""));
                        bundle.putString(COUNTRY, addressObj.optString(COUNTRY, ""));
                        bundle.putString(PROVINCE, addressObj.optString(PROVINCE, ""));
                        bundle.putString(DISTRICT, addressObj.optString(DISTRICT, ""));
                        bundle.putString(CITY, addressObj.optString(CITY, ""));
                        bundle.putString(DETAIL, addressObj.optString(DETAIL, ""));
                        bundle.putString(AD_CODE, addressObj.optString(AD_CODE, ""));

                    }
                } catch (Exception e) {
                    LogUtils.d("Gears Locator get address failed " + e.getMessage());
                }


                // City ids default to -1 when absent.
                try {
                    bundle.putLong(MT_CITY_ID, dataObject.optLong(MT_CITY_ID, -1));
                    bundle.putLong(DP_CITY_ID, dataObject.optLong(DP_CITY_ID, -1));
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);

                }

                try {
                    bundle.putInt(INDOOR_TYPE, dataObject.optInt(INDOOR_TYPE, -1));
                }catch (Throwable e){
                    LogUtils.log(e);
                }

                try {
                    bundle.putString(INDOOR, dataObject.getString(INDOOR));
                } catch (Exception e) {
                    LogUtils.d("Gears Locator get indoors failed " + e.getMessage());
                }

                try {
                    JSONObject mall = dataObject.getJSONObject(MALL);
                    if (mall != null) {
                        bundle.putString(MALL_ID, mall.optString(MALL_ID, ""));
                        bundle.putString(MALL_ID_TYPE, mall.optString(MALL_ID_TYPE, ""));
                        bundle.putString(MALL_NAME, mall.optString(MALL_NAME, ""));
                        bundle.putDouble(MALL_WEIGHT, mall.optDouble(MALL_WEIGHT, 0D));
                        bundle.putInt(MALL_TYPE, mall.optInt(MALL_TYPE, -1));
                        bundle.putInt(MALL_FLOOR, mall.optInt(MALL_FLOOR, -1));
                    }
                } catch (Exception e) {
                    LogUtils.d("Gears Locator get mall info failed " + e.getMessage());
                }

                location.setExtras(bundle);

                // Only code 0 updates lastloc and returns a located MtLocation.
                if (statusCode == 0) {
                    updateLastLoc(locationObject);
                    long stopTime = System.currentTimeMillis();
                    ModuleTimeProvider.getInstance().notifyResult("type_json_parse_time", stopTime - startTime);
                    return new MtLocation(location, statusCode);
                }


            }


        } catch (JSONException e) {
            LogUtils.d("Gears Locator handle response JsonException : " + e.getMessage());
            SnifferErrorProvider.appendError("handle response JsonException" + e.getMessage() + returnStr, 4);
            // Replies that are not the expected JSON are checked for an error object. Code 400
            // clears posting and schedules DECODE_ERROR, which reposts with a plain body. Every
            // JSON failure returns code 4.
            try {
                JSONObject errorRespJsonObj = new JSONObject(returnStr);
                JSONObject error = errorRespJsonObj.getJSONObject("error");
                int code = error.getInt("code");
                if (code == 400) {
                    Alog.w(TAG, "decode error response:" + returnStr);
                    posting = false;
                    myHandler.sendEmptyMessage(DECODE_ERROR);

                }
            } catch (Exception ex) {
                Alog.w(TAG, "handle response exception: " + ex.getMessage());
                LogUtils.d("Gears handle JSONException exception: " + ex.getMessage() + "response:" + returnStr);
            }

            // The returned code 4 reaches the caller even when a retry was also scheduled.
            return new MtLocation(defaultLocation, 4);
        } catch (Throwable e) {
            LogUtils.d("Gears Locator handle response exception " + e.getMessage());
            SnifferErrorProvider.appendError("handle response error" + e.getMessage() + returnStr, 7);
            return new MtLocation(defaultLocation, 7);
        }
        // Reached for any status other than 0, 5 and 6, or when data has no coords.
        Alog.w(TAG, "server errorresponse:" + returnStr);
        return new MtLocation(defaultLocation, 5);
    }

    /**
     * Records the reply's gpslat and gpslng (not lat and lng) with the current wall‑clock time;
     * missing fields become 0, and the record is then persisted.
     */
    private void updateLastLoc(JSONObject jsonObject) {
        try {
            double lat = jsonObject.has("gpslat")?jsonObject.getDouble("gpslat"):0D;
            double lon = jsonObject.has("gpslng")?jsonObject.getDouble("gpslng"):0D;
            double accu = jsonObject.has("accuracy")?jsonObject.getDouble("accuracy"):0D;
            long age = System.currentTimeMillis();

            if (lastloc == null) {
                lastloc = new Lastloc(lat, lon, accu, age);
            } else {
                lastloc.accu = accu;
                lastloc.lat = lat;
                lastloc.lon = lon;
                lastloc.age = age;
            }
            LogUtils.d("lastloc.lat: " + lastloc.lat + " lastloc.lon: " + lastloc.lon + " lastloc.accu: " + lastloc.accu + " lastloc.age: " + lastloc.age);
            saveLastLoc2SP();
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Persists lastloc on a pool thread. Doubles are stored as strings because SharedPreferences
     * has no double type; onStart parses them back with Double.parseDouble. The fields are read
     * when the task runs, so later updates before then are what get saved.
     */
    private void saveLastLoc2SP() {
        try {
            if(lastloc != null){
                LocateThreadPool.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("lastloc", true);
                            editor.putString("lastloc_lat",String.valueOf(lastloc.lat));
                            editor.putString("lastloc_lon", String.valueOf(lastloc.lon));
                            editor.putString("lastloc_accu", String.valueOf(lastloc.accu));
                            editor.putLong("lastloc_age", lastloc.age);
                            editor.apply();

                            LogUtils.d("GearsLocator record lastloc");
                        } catch (Throwable e) {
                            LogUtils.log(e);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Checks the keys the providers write into the body: "mmacssid" for the connected AP,
     * "wifi_towers" and "cell_towers" for the lists. Any one is enough.
     */
    private boolean checkHolderHasSignal(JSONObject holder) {
        if(holder == null) {
            return false;
        }
        boolean connectedWifi = holder.has("mmacssid");
        boolean wifiList = holder.has("wifi_towers");
        boolean cellList = holder.has("cell_towers");
        if(connectedWifi || wifiList || cellList) {
            return true;
        }
        return false;
    }

    /**
     * Reads the Retrofit body as a string and hands it to the shared parser.
     */
    private Location onResponseGot(Response<ResponseBody> response) {
        Location locationInRuntime = null;
        String returnStr = response.body().string();
        locationInRuntime = handleJsonString(returnStr);
        return locationInRuntime;

    }



    /**
     * Last known server position. age is a wall‑clock timestamp in milliseconds, not a duration;
     * the request converts it to elapsed time.
     */
    public class Lastloc {
        public double lat;
        public double lon;
        public double accu;
        public long age;

        public Lastloc(double lat, double lon, double accu, long age) {
            super();
            this.lat = lat;
            this.lon = lon;
            this.accu = accu;
            this.age = age;
        }
    }

    /**
     * One cached request: its reqid, the Wi‑Fi list converted to MyScanResult, the cell list and
     * the server Location. The Wi‑Fi list later decides whether a new scan matches this entry.
     */
    public static class GearsInfo {

        private static final int MAX_ITEM = 50;
        private int postId;
        private List<MyScanResult> wifi;
        private List<CellInfo> cell;
        private Location location;

        /**
         * cls says how to read the Wi‑Fi list: ScanResult or MyScanResult. Any other class, or a
         * null list, leaves the Wi‑Fi list empty. The cell list is kept as given.
         */
        public <T> GearsInfo(int postId, List<T> wifi, List<CellInfo> cell, Class cls) {
            this.postId = postId;
            this.wifi = new ArrayList<>();
            // The SSID is normalised through WifiUtils.getRightSsid, so cached and scanned
            // networks are compared on the same form.
            if (ScanResult.class == cls && wifi != null) {
                for (ScanResult scanResult : (List<ScanResult>)wifi) {
                    String ssid = WifiUtils.getRightSsid(scanResult);
                    this.wifi.add(new MyScanResult(ssid, scanResult.BSSID, scanResult.capabilities, scanResult.level, scanResult.frequency));
                }

            }

            // MyScanResult items are copied field by field into new objects rather than shared
            // with the caller's list.
            if (MyScanResult.class == cls && wifi != null) {
                for (T ob : wifi) {
                    MyScanResult myScanResult = (MyScanResult) ob;
                    this.wifi.add(new MyScanResult(myScanResult.SSID, myScanResult.BSSID, myScanResult.capabilities, myScanResult.level, myScanResult.frequency));
                }
            }
            this.cell = cell;
        }

        public void setLocation(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return this.location;
        }

        public int getPostId() {
            return postId;
        }

        public List<MyScanResult> getWifi() {
            return wifi;
        }

        public List<CellInfo> getCell() {
            return cell;
        }

        /**
         * Plain holder for the ScanResult fields the cache compares and stores.
         */
        public static class MyScanResult {

            public String BSSID;
            public String SSID;
            public String capabilities;
            public int frequency;
            public int level;

            public MyScanResult(String SSID, String BSSID, String capabilities, int level, int freq) {
                this.SSID = SSID;
                this.BSSID = BSSID;
                this.capabilities = capabilities;
                this.level = level;
                this.frequency = freq;
            }
        }
    }


    /**
     * Moves handling onto FakeMainThread. Both scan‑results and Wi‑Fi‑state broadcasts trigger
     * notifyChange with an encrypted body; an intent without an action is ignored.
     */
    private BroadcastReceiver wifiResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {

            FakeMainThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (intent == null || TextUtils.isEmpty(intent.getAction())) {

                        LogUtils.d(TAG + "intent or its action is null");
                        return;
                    }
                    if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction()) || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                        LogUtils.d("wifi result got notifyChange");
                        notifyChange(true);
                    } else {
                        LogUtils.d(TAG + "action content is :" + intent.getAction());
                    }
                }
            });

        }
    };



    /**
     * Builds the transformed body: returns null for an empty string or a UTF‑8 failure,
     * complements each byte and XORs it with 0x7F in place, then gzips the result. A null return
     * makes both transports send plain JSON.
     */
    private static byte[] encryptRequestStr(String requestStr) {
        if (TextUtils.isEmpty(requestStr)) {
            return null;
        }
        byte[] rawBytes = null;

        try {
            rawBytes = requestStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.d("encryptRequestStr exception: " + e.getMessage());
            return null;
        }

        for(int i = 0; i < rawBytes.length ;++i) {
            rawBytes[i] = (byte) (~rawBytes[i] ^ 0x7F);
        }

        byte[] gzBytes = ReporterUtils.gz(rawBytes);

        return gzBytes;
    }

    /**
     * Creates a random uuid only when none is stored, so the id sent with requests stays the same
     * across runs. A failure is reported as code 8.
     */
    private void initUUid(SharedPreferences sp) {
        String localUuid = sp.getString("uuid", "");
        if (TextUtils.isEmpty(localUuid)) {
            try {
                String uuid = UUID.randomUUID().toString();
                LogUtils.d("uuid has been generated: " + uuid);
                sp.edit().putString("uuid", uuid).apply();
            } catch (Exception e) {
                LogUtils.log(getClass(), e);
                MtLocation mtLocation = new MtLocation(defaultLocation, 8);
                notifyLocatorMsg(mtLocation);
            }
        }
    }


    /**
     * Wipes the whole cache once it holds more than 50 keys; it does nothing until the database
     * load has finished.
     */
    private synchronized void clearGearsInfoIfNeed() {
        if(!initDbFinish) {
            return;
        }
        int size = gearsInfoMap.size();
        if (size > 50) {
            clearAllCache();
        }
    }

    /**
     * Clears memory and database together so a reload in a later run cannot bring entries back.
     */
    private void clearAllCache(){
        gearsInfoMap.clear();
        dbManager.deleteAll();
    }

    /**
     * Looks up a cached result for the current snapshot. With radio data, CGI keys use the single
     * stored entry checked for age, and MIX keys use the first entry with a similar Wi‑Fi list.
     * Without radio data, WIFI keys use the Wi‑Fi match. Invalid entries are purged and a hit is
     * marked as coming from "db".
     */
    private Location getValidCachedLocation(RequestRecord requestRecord) {
        if (!initDbFinish) {
            LogUtils.d("GearsLocator getValidCachedLocation is null");
            return null;
        }
        boolean hasWifi = WifiInfoProvider.hasWifiInfo(requestRecord);
        List<CellInfo> cellInfos = requestRecord.getCellInfos();

        String key = getGearsInfoKey(hasWifi, cellInfos, requestRecord);
        LogUtils.d("Gears getValidCachedLocation key: " + key);
        ArrayList<GearsInfo> gList = null;
        Location cachedLocation = null;
        if (radioInfoProvider.hasRadioInfo(cellInfos)) {
            if (gearsInfoMap.isEmpty() || !gearsInfoMap.containsKey(key)) {
                if (gearsInfoMap.isEmpty()) {
                    LogUtils.d("gearsinfoMap is empty");
                }
                if (!gearsInfoMap.containsKey(key)) {
                    LogUtils.d("gearsInfoMap not contain key: " + key);
                }
            } else {
                gList = gearsInfoMap.get(key);
                if(key.endsWith("CGI")) {
                    LogUtils.d("Gears pure cell Location");
                    if (gList == null || gList.size() == 0){
                        cachedLocation = null;
                    } else {

                        GearsInfo gearsInfo = gList.get(0);
                        if(gearsInfo == null){
                            return null;
                        }
                        cachedLocation = gearsInfo.getLocation();
                        // Example: with cacheOverdue 2,100,000 ms, an entry stored 40 minutes ago
                        // (2,400,000 ms) is removed from memory and the database; at 20 minutes it
                        // is returned.
                        if (cachedLocation == null || (cacheOverdue != 0 && System.currentTimeMillis() - cachedLocation.getTime() > cacheOverdue)) {
                            cachedLocation = null;
                            gList.clear();
                            dbManager.deleteKey(key);
                        }
                    }
                }else if (key.endsWith("MIX")) {
                    LogUtils.d("Gears mix Location");
                    cachedLocation = getValidWifiCacheLocation(gList, requestRecord);
                }

            }
        } else if (hasWifi) {
            if (gearsInfoMap.isEmpty() || !gearsInfoMap.containsKey(key)) {
                cachedLocation = null;
            }else{
                gList = gearsInfoMap.get(key);
                if(key.endsWith("WIFI")){
                    LogUtils.d("Gears pure wifi Location");
                    cachedLocation = getValidWifiCacheLocation(gList, requestRecord);
                }else {
                    cachedLocation = null;
                }
            }
        }

        // A cached Location that fails the validity check empties its list and database rows so it
        // cannot be hit again.
        if (cachedLocation != null && !LocationUtils.locCorrect(cachedLocation) && gList != null && dbManager != null) {
            gList.clear();
            dbManager.deleteKey(key);
            cachedLocation = null;
        }
        // The hit is stamped with the current time, and its original time is kept under
        // TIME_GOT_LOCATION. Because the object stored in the map is changed, each hit also renews
        // that entry's age for later in‑memory checks.
        if(cachedLocation!=null){
            long time = cachedLocation.getTime();
            cachedLocation.setTime(System.currentTimeMillis());
            Bundle bundle = cachedLocation.getExtras();
            if(bundle != null){
                bundle.putString("from", "db");
                bundle.putLong(TIME_GOT_LOCATION, time);
                bundle.putParcelableArrayList("wifiInfo", (ArrayList<? extends Parcelable>) requestRecord.getSortedWifiScanResult());
                bundle.putParcelable("connectWifi", requestRecord.getConnectedWifis());
            }
        }
        if(cacheOverdue == 0){
            return cachedLocation;
        } else if (cachedLocation != null ) {
            return (System.currentTimeMillis() - cachedLocation.getTime() > cacheOverdue || !LocationUtils.locCorrect(cachedLocation)) ? null : cachedLocation;
        }

        return cachedLocation;
    }

    /**
     * Builds the cache key from the first cell and whether Wi‑Fi exists. GSM gives
     * "mcc#mnc#lac#cid#" and CDMA "mcc#mnc#sid#nid#bid#", followed by MIX or CGI. Other radio
     * types give "mcc#mnc#MIX" or "mcc#mnc#CGI". No radio but Wi‑Fi gives "WIFI", and neither
     * gives "".
     */
    private String getGearsInfoKey(boolean hasWifi, List<CellInfo> cells, RequestRecord requestRecord) {
        StringBuilder keyBuilder = new StringBuilder();
        if(radioInfoProvider.hasRadioInfo(cells)){
            CellLocation cellLocation = null;
            try {
                // The Android cell‑location classes only hold the values here; lac, cid, bid, sid
                // and nid are cast to int. Example: gsm, lac 100, cid 200, mcc 1, mnc 2, no Wi‑Fi
                // gives "1#2#100#200#CGI".
                if (cells != null && cells.size() != 0) {
                    CellInfo cellInfo = cells.get(0);
                    if("gsm".equals(cellInfo.radio_type)){
                        cellLocation = new GsmCellLocation();
                        ((GsmCellLocation) cellLocation).setLacAndCid((int) cellInfo.lac, (int) cellInfo.cid);

                    }else if("cdma".equals(cellInfo.radio_type)){
                        cellLocation = new CdmaCellLocation();
                        ((CdmaCellLocation) cellLocation).setCellLocationData((int) cellInfo.bid, 0, 0, (int) cellInfo.sid, (int) cellInfo.nid);
                    }
                }

                if (cellLocation == null) {
                    LogUtils.d("cellLocation is null");
                }
            } catch (Exception e) {
                LogUtils.d("get cellLocation exception: " + e.getMessage());
                return keyBuilder.append(hasWifi? "MIX" : "CGI").toString();
            }

            String mcc = "0";
            String mnc = "0";

            // A null or short mcc/mnc array resets mcc to "0"; mnc keeps whatever was read before
            // the failure.
            try {
                String[] mccmnc = requestRecord.getMccmnc();
                mcc = mccmnc[0];
                mnc = mccmnc[1];
            } catch (Exception e) {
                mcc = "0";
            }

            keyBuilder.append(mcc).append("#");
            keyBuilder.append(mnc).append("#");

            if(cellLocation instanceof GsmCellLocation) {
                GsmCellLocation gsmCellLocation = (GsmCellLocation)cellLocation;
                keyBuilder.append(gsmCellLocation.getLac()).append("#");
                keyBuilder.append(gsmCellLocation.getCid()).append("#");
            }

            if(cellLocation instanceof CdmaCellLocation) {
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                keyBuilder.append(cdmaCellLocation.getSystemId()).append("#");
                keyBuilder.append(cdmaCellLocation.getNetworkId()).append("#");
                keyBuilder.append(cdmaCellLocation.getBaseStationId()).append("#");
            }

            return keyBuilder.append(hasWifi? "MIX" : "CGI").toString();

        }else if(hasWifi){
            return keyBuilder.append("WIFI").toString();
        }
        return keyBuilder.toString();

    }


    /**
     * Returns the first entry whose stored Wi‑Fi list WifiInfoProvider.wifiChanged reports as
     * unchanged from the current sorted scan. Matching entries past cacheOverdue are removed
     * through the iterator, and the search goes on.
     */
    private Location getValidWifiCacheLocation(ArrayList<GearsInfo> gList, RequestRecord requestRecord) {
        if (gList != null && gList.size() != 0) {
            Iterator<GearsInfo> it = gList.iterator();
            while (it.hasNext()) {
                GearsInfo gearsInfo = it.next();
                if (gearsInfo != null) {
                    List<GearsInfo.MyScanResult> cacheList = gearsInfo.getWifi();
                    boolean flag = WifiInfoProvider.wifiChanged(cacheList, requestRecord.getSortedWifiScanResult());
                    LogUtils.d("Gears flag =  " + flag);
                    if (!flag) {
                        LogUtils.d("Gears wifi similar " + gearsInfo.getPostId());
                        Location cachedLocation =  gearsInfo.getLocation();
                        if (cacheList == null || ((cacheOverdue != 0) && (System.currentTimeMillis() - cachedLocation.getTime() > cacheOverdue))) {
                            LogUtils.d("getValidWifiCacheLocation cacheOverdue : " + cacheOverdue);
                            it.remove();
                        } else {
                            return gearsInfo.getLocation();
                        }
                    }

                }
            }


        }
        return null;
    }

    /**
     * Debug helper that logs the current and cached SSIDs side by side; it returns at once when
     * logging is off or either list is null.
     */
    private void printWifis(List<GearsInfo.MyScanResult> cacheList, List<ScanResult> currentList) {
        if(!LogUtils.isLogEnabled()) {
            return;
        }
        if(cacheList == null) {
            return ;
        }
        if(currentList == null) {
            return ;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("wifi hit cache detail:" + "\n");
        sb.append("current wifi list:" + "\n");
        for(ScanResult scanResult : currentList) {
            sb.append(scanResult.SSID + ",");
        }
        sb.append("\n");
        sb.append("cached wifi list:" + "\n");
        for(GearsInfo.MyScanResult result : cacheList) {
            sb.append(result.SSID + ",");
        }
        LogUtils.d(sb.toString());
    }

    /**
     * Takes one snapshot of cell, Wi‑Fi, mcc/mnc and connection state. Each read has its own
     * catch, so a failing provider leaves only that field null or false.
     */
    public RequestRecord getRequestRecord() {
        RequestRecord result = new RequestRecord();
        try {
            result.cellInfos = radioInfoProvider.getCellInfos();
        } catch (Throwable e) {
            LogUtils.log(e);
        }


        try{
            result.rawWifiScanResult = wifiInfoProvider.getWifiInfos();
            if (result.rawWifiScanResult.size() == 0) {
                LogUtils.d(TAG + " requestRecord.rawWifiScanResult.size() == 0");
            }
        } catch (Throwable e){
            LogUtils.log(e);
        }

        try {
            result.mccmnc = radioInfoProvider.getMccMnc();
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            result.connectedWifis = wifiInfoProvider.getConnectedWifiInfo();
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        try {
            result.isWifiConnected = wifiInfoProvider.wifiConnected();
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        return result;
    }

    /**
     * Snapshot used for one post; the sorted Wi‑Fi list is derived from the raw one when first
     * asked for.
     */
    public static class RequestRecord {
        private List<CellInfo> cellInfos;
        private List<ScanResult> rawWifiScanResult;
        private List<ScanResult> sortedWifiScanResult;
        private String[] mccmnc;
        private WifiInfo connectedWifis;
        private boolean isWifiConnected;

        public List<ScanResult> getRawWifiScanResult() {
            return rawWifiScanResult;
        }

        public List<CellInfo> getCellInfos() {
            return cellInfos;
        }

        public String[] getMccmnc() {
            return mccmnc;
        }

        /**
         * Sorts once and keeps the result; it stays null when there are no raw results, so callers
         * must handle null.
         */
        public List<ScanResult> getSortedWifiScanResult() {
            if (sortedWifiScanResult != null) {
                return sortedWifiScanResult;
            }
            if (rawWifiScanResult == null || rawWifiScanResult.isEmpty()) {
                return sortedWifiScanResult;
            }
            sortedWifiScanResult = WifiInfoProvider.getSortedWifis(rawWifiScanResult);
            return sortedWifiScanResult;
        }

        public WifiInfo getConnectedWifis() {
            return connectedWifis;
        }

        public boolean isWifiConnected() {
            return isWifiConnected;
        }
    }

    /**
     * Watches connectivity broadcasts between onStart and onStop; registration and unregistration
     * errors are only logged.
     */
    public class NetworkChangeTrigger {
        private String TAG = "NetworkChangeTrigger ";
        private Context context;
        private NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
        private IntentFilter filter = new IntentFilter();

        public NetworkChangeTrigger(Context context) {
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            this.context = context;
        }

        public void onStart() {
            LogUtils.d(TAG + "onStart");
            try {
                context.registerReceiver(receiver, filter);
                LogUtils.d("registerReceiver GearsLocator onStart NetworkConnectChangedReceiver ");
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }

        public void onStop() {
            LogUtils.d(TAG + "onstop");
            try {
                context.unregisterReceiver(receiver);
                LogUtils.d("unregisterReceiver GearsLocator onStart NetworkConnectChangedReceiver ");
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }

        public class NetworkConnectChangedReceiver extends BroadcastReceiver {

            private NetworkConnectChangedReceiver() {
            }

            @Override
            public void onReceive(Context context, final Intent intent) {
                FakeMainThread.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a connectivity broadcast for a connected, available Wi‑Fi or mobile
                        // network triggers notifyChange; the Wi‑Fi state actions in the filter
                        // reach here but are ignored.
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                            NetworkInfo mobNetInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                            if (mobNetInfo != null && NetworkInfo.State.CONNECTED == (mobNetInfo.getState())) {
                                // 判断当前网络是否已经连接
                                if (mobNetInfo.isAvailable()) {
                                    if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                                            || mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                        LogUtils.d(TAG + "CONNECTIVITY_ACTION notifyChange");
                                        notifyChange(true);
                                    }
                                }
                            }
                        }

                    }
                });
            }
        }
    }

    /**
     * Periodic auto‑locate. The timer calls post directly with isAutoLocate=true, so it skips the
     * cache and bypasses notifyChange's try limit and in‑flight check.
     */
    public class AutoLocTrigger {

        private TimerJob autoLocTriggerJob;

        private long DEFAULT_AUTOLOC_INTERVAL = 15 * 60 * 1000;
        private long interval;

        public AutoLocTrigger() {

            autoLocTriggerJob = new TimerJob();
            interval = DEFAULT_AUTOLOC_INTERVAL;
            // The default interval is 900,000 ms (15 minutes) until onLocateConfigChange applies
            // the configured value.
            autoLocTriggerJob.setInterval(interval).setRunnable(new Runnable() {

                @Override
                public void run() {
                    LogUtils.d("AutoLocTrigger run post");
                    post(true, true, false);
                }
            });
        }

        public void stop() {
            LogUtils.d("AutoLocTrigger stop");
            if (autoLocTriggerJob != null) {
                autoLocTriggerJob.stop();
            }
        }

        /**
         * The first run comes one interval after start, not immediately.
         */
        public void start() {
            LogUtils.d("AutoLocTrigger start, internal is " + DEFAULT_AUTOLOC_INTERVAL);
            autoLocTriggerJob.startAtNextInterval();
        }

        /**
         * Updates the running timer and the stored value together, so getInterval matches what the
         * timer uses.
         */
        public void setInterval(long interval) {
            LogUtils.d("AutoLocTrigger setinterval" + interval);
            this.autoLocTriggerJob.setInterval(interval);
            this.interval = interval;
        }

        public long getInterval() {
            return interval;
        }
    }

    /**
     * Service‑state and cell‑location changes each trigger notifyChange with an encrypted body;
     * signal changes only refresh cell data.
     */
    public class gearsPhoneListener extends PhoneStateListener {

        private gearsPhoneListener() {
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
            LogUtils.d("serviceStateChanged notifyChange");
            notifyChange(true);
        }

        @Override
        public void onCellLocationChanged(CellLocation location) {
            super.onCellLocationChanged(location);
            LogUtils.d("cellLocationChanged notifyChange");
            notifyChange(true);
        }



        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // The returned list is not used; the call only makes the radio provider read cell data
            // again.
            radioInfoProvider.getCellInfos();
            LogUtils.d("signalStrengthChanged");
        }
    }
}
