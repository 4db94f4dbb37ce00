/*
 * Acts as a support-library Loader that delivers device locations by listening to a MasterLocator
 * and letting a LocationStrategy (the adopter) decide which results to pass on and when. The
 * constructor applies strategy settings at once and posts init to FakeMainThread. onStartLoading
 * checks permissions, tries the FullSpeedLocator shortcut, then posts listener registration and
 * the timeout, interval and first-GPS timers that LoaderHandler runs. Each accepted result goes
 * through sendOutResult to deliverLocationResult, which updates cachedLocation and
 * offlineStartLocation and posts the actual deliverResult to a dispatch looper or the main thread.
 * Those fields and startLoadingTime are read and written from the calling thread, FakeMainThread,
 * LocateThreadPool and the delivery thread.
 */
package com.meituan.android.common.locate.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.babel.CategoryConstant;
import com.meituan.android.common.locate.babel.TimeMonitorContainer;
import com.meituan.android.common.locate.loader.strategy.Instant;
import com.meituan.android.common.locate.loader.strategy.Newest;
import com.meituan.android.common.locate.loader.strategy.Timer;
import com.meituan.android.common.locate.locator.FullSpeedLocator;
import com.meituan.android.common.locate.log.Alog;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.provider.GearsHeadingForceAppender;
import com.meituan.android.common.locate.provider.OfflineProvider;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.SnifferErrorProvider;
import com.meituan.android.common.locate.provider.WifiInfoProvider;
import com.meituan.android.common.locate.reporter.ConfigCenter;
import com.meituan.android.common.locate.reporter.SnifferReporter;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocateThreadPool;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.ProcessUtils;
import com.meituan.uuid.UUIDListener;

/**
 * Receives results through onLocationGot once onStartLoading has registered it with masterLocator,
 * and publishes them with Loader.deliverResult.
 */
public class LocationLoader extends Loader<Location> implements LocationInfo.LocationInfoListener {
    /**
     * When set, the PatchProxy.isSupport check at the top of each method below can send the call
     * to PatchProxy.accessDispatch, and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LocationLoader ";
    private static final String LOG_TAG = "load";
    /**
     * Bound to the main looper; it is the fallback target for deliverTask and the only target for
     * the stopLoading post.
     */
    private Handler mainThreadHandler;
    /**
     * A LoaderHandler on FakeMainThread's looper that carries the timeout, interval-delivery and
     * first-GPS messages.
     */
    private Handler loaderHandler;

    /**
     * The strategy object; whether it is an Instant, Newest or Timer picks which timers are armed,
     * how onLocationGot delivers, and whether loading stops after one result.
     */
    private LocationStrategy adopter;
    private RadioInfoProvider radioInfoProvider;
    private WifiInfoProvider wifiInfoProvider;

    /**
     * The location last passed to deliverLocationResult, null included; onLocationGot treats null
     * as "nothing delivered yet", so a null delivery reopens the first-result paths.
     */
    private Location deliverLocation;
    /**
     * Seed coordinates for the offline lookup: read from the offline seek at start, replaced by
     * each correct delivered location, and written back to the offline seek on stop.
     */
    private Location offlineStartLocation;
    /**
     * The latest usable location, sent again by the timeout, interval and first-GPS messages when
     * nothing newer is at hand; it is cleared on stop only for Timer strategies.
     */
    private Location cachedLocation;
    /**
     * Optional handler on a caller-supplied looper for deliverTask; it is set only by the
     * four-argument constructor and nulled in onStopLoading, after which deliveries go to the main
     * thread.
     */
    private Handler mDispatchWorker;
    /**
     * LoaderHandler.handleMessage switches on the literals 2, 3 and 4, so these values must stay
     * equal to those cases.
     */
    private int MSG_START_SCAN_WIFI = 1;
    private int MSG_SECOND_WAITING_TIMEOUT = 2;
    private int MSG_INTERVAL_DELIVER = 3;
    private int MSG_GPS_FIX_FIRST_TIME = 4;
    /**
     * Defaults to 30 000 ms and is replaced in init by the interval read from the wifi provider's
     * config.
     */
    private long mWifiScanInterval = 1000 * 30;

    private MasterLocator masterLocator;
    private Context context;
    private SharedPreferences sp;
    /**
     * elapsedRealtime at the last start; reset to 0 in onStopLoading, and used as the start of the
     * first-GPS wait window.
     */
    private long startLoadingTime = 0;
    /**
     * Copied from BaseLocationStrategy.isNeedGps in build and passed to masterLocator.addListener
     * as the GPS flag.
     */
    private boolean isUseGps = true;
    private boolean isGearsNeedBearingForce = false;

    public boolean isUseGps() {
        return isUseGps;
    }

    /**
     * Returns null whenever the network is connected or the useOffline preference is false.
     * Otherwise it tries the user offline result first, then, only for an Instant strategy with a
     * correct offlineStartLocation, a lookup seeded by that location's coordinates. It reads sp
     * and both providers, so it needs init to have run.
     */
    private Location getOfflineLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba76f522f77453b7ac89b453470d3de3", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba76f522f77453b7ac89b453470d3de3");
        }
        Location l = null;
        if (LocationUtils.isNetworkConnected(this.context)) {
            return null;
        }
        LogUtils.d("network unconnected!");
        // sp is the shared config preference file loaded in init; a missing key counts as false,
        // so offline results are off by default.
        boolean useOffline = this.sp.getBoolean("useOffline", false);
        if (useOffline) {
            Location offlineUserLocation = null;
            if (OfflineProvider.getOfflineSeek() != null) {
                offlineUserLocation = OfflineProvider.getOfflineSeek().getOfflineUserResult(context, this.radioInfoProvider.getCellInfos(), this.wifiInfoProvider.getWifiInfos());
                LogUtils.d("LocationLoader.getOfflineLocation() getOfflineUserResult() != null & offlineUserLocation = " + offlineUserLocation);
            } else {
                LogUtils.d("LocationLoader.getOfflineLocation() getOfflineSeek()=null ");
            }
            // Precedence is fixed: a correct user offline result wins, and the coordinate-seeded
            // lookup is tried only when that one fails locCorrect.
            if (LocationUtils.locCorrect(offlineUserLocation)) {
                l = offlineUserLocation;
            } else if (LocationUtils.locCorrect(offlineStartLocation) && this.adopter instanceof Instant) {
                Location result = null;
                String offlineResultStr = "";
                LogUtils.d("LocationLoader getOfflineLocation()  (LocationUtils.locCorrect(offlineStartLocation) && adopter instanceof Instant)=true  offlineStartLocation=" + offlineStartLocation);
                if (OfflineProvider.getOfflineSeek() != null) {
                    result = OfflineProvider.getOfflineSeek().getOfflineResult(context, this.radioInfoProvider.getCellInfos(), this.wifiInfoProvider.getWifiInfos(), offlineStartLocation.getLatitude(), offlineStartLocation.getLongitude());
                    LogUtils.d("LocationLoader getOfflineLocation() OfflineProvider.getOfflineSeek() != null & result = " + result);
                    // The "from" extra is only read here for logging; it does not affect which
                    // location is returned.
                    if (result.getExtras() == null) {
                        offlineResultStr = null;
                    } else {
                        offlineResultStr = result.getExtras().getString("from");
                    }
                    LogUtils.d("LocationLoader getOfflineLocation() result.getString(\"from\")=" + offlineResultStr);
                } else {
                    offlineResultStr = null;
                    LogUtils.d("LocationLoader getOfflineLocation() OfflineSeekProvider.getOfflineSeek()=null & result = " + result);
                    LogUtils.d("LocationLoader getOfflineLocation() result.getString(\"from\")=" + offlineResultStr);
                }
                // A seeded result that fails locCorrect is dropped, so the method returns null and
                // callers fall back to cachedLocation.
                if (LocationUtils.locCorrect(result)) {
                    l = result;
                }
            } else {
                LogUtils.d("LocationLoader getOfflineLocation()  (LocationUtils.locCorrect(offlineStartLocation) && adopter instanceof Instant)=false");
            }
            return l;
        }
        return l;
    }

    /**
     * build runs on the calling thread, but init is posted to FakeMainThread, so masterLocator, sp
     * and the radio and wifi providers stay null until that task runs. The start task posted later
     * by onStartLoading uses the same FakeMainThread post, which puts it behind init when tasks
     * run in order.
     */
    public LocationLoader(Context context, MasterLocator locator, LocationStrategy adopterCopyFrom) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, locator, adopterCopyFrom}, this, changeQuickRedirect, false, "c478d014a3059dc7ccfbb3a6e506c4c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, locator, adopterCopyFrom}, this, changeQuickRedirect, false, "c478d014a3059dc7ccfbb3a6e506c4c6");
            return;
        }
        build(context, adopterCopyFrom);
        FakeMainThread.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46ac2d51184edbce19454e389a801c77", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46ac2d51184edbce19454e389a801c77");
                } else {
                    LocationLoader.this.init(context, locator);
                }
            }
        });
    }

    /**
     * Same as the three-argument constructor, but a non-null looper becomes the thread on which
     * deliverTask is posted.
     */
    public LocationLoader(Context context, MasterLocator locator, LocationStrategy adopterCopyFrom, Looper looper) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, locator, adopterCopyFrom, looper}, this, changeQuickRedirect, false, "b1f42218ad20ac4b04614701089d6f93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, locator, adopterCopyFrom, looper}, this, changeQuickRedirect, false, "b1f42218ad20ac4b04614701089d6f93");
            return;
        }
        // A null looper leaves mDispatchWorker null, so each delivery goes to the main looper.
        if (looper != null) {
            mDispatchWorker = new Handler(looper);
        }
        build(context, adopterCopyFrom);
        FakeMainThread.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d532e9f8f35262ace3b162c0c785cf9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d532e9f8f35262ace3b162c0c785cf9");
                } else {
                    LocationLoader.this.init(context, locator);
                }
            }
        });
    }

    /**
     * Stores the strategy and context and reads strategy flags. Each read sits in its own try
     * block, so a strategy that is not a BaseLocationStrategy only skips that read: the cast
     * throws, isUseGps stays true, the gears preference is not written and the force flag stays
     * false.
     */
    private void build(Context context, LocationStrategy locationStrategy) {
        if (PatchProxy.isSupport(new Object[]{context, locationStrategy}, this, changeQuickRedirect, false, "0ad08473152f2a34025c3df49f3f41e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, locationStrategy}, this, changeQuickRedirect, false, "0ad08473152f2a34025c3df49f3f41e8");
            return;
        }
        this.adopter = locationStrategy;
        this.context = context;

        try {
            // Created in the same try as the isNeedGps read, so if creating either handler throws,
            // isUseGps keeps its default.
            loaderHandler = new LoaderHandler(FakeMainThread.getInstance().getLooper());
            mainThreadHandler = new Handler(context.getMainLooper());
            if (adopter instanceof BaseLocationStrategy) {
                isUseGps = ((BaseLocationStrategy) adopter).isNeedGps;
            }
        } catch (Throwable unknow) {
            LogUtils.log(unknow);
        }
        try {
            boolean isGearsResultNeedBearing = ((BaseLocationStrategy) adopter).isGearsResultNeedBearingAuto;
            // Persists the strategy's automatic-bearing flag under gears_has_additional_info in
            // the shared config preferences, on each construction.
            ConfigCenter.getConfigSharePreference(context).edit().putBoolean("gears_has_additional_info", isGearsResultNeedBearing).apply();
        } catch (Throwable ignore) {
            LogUtils.log(ignore);
        }
        try {
            this.isGearsNeedBearingForce = ((BaseLocationStrategy) adopter).isGearsResultNeedBearingForce;
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Runs on FakeMainThread after construction. RadioInfoProvider is created per loader, while
     * the wifi provider is a shared singleton that may be null, in which case the default scan
     * interval is kept.
     */
    public void init(Context context, MasterLocator masterLocator) {
        if (PatchProxy.isSupport(new Object[]{context, masterLocator}, this, changeQuickRedirect, false, "3c9444207abdaf58351c0541af39e73f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, masterLocator}, this, changeQuickRedirect, false, "3c9444207abdaf58351c0541af39e73f");
            return;
        }
        this.masterLocator = masterLocator;
        radioInfoProvider = new RadioInfoProvider(context);
        wifiInfoProvider = WifiInfoProvider.getSingleton(context);
        if (wifiInfoProvider != null) {
            mWifiScanInterval = wifiInfoProvider.getWifiScanIntervalTimeFromConfig();
        }
        sp = ConfigCenter.getConfigSharePreference(context);
    }

    /**
     * Tries to feed an early result from FullSpeedLocator into onLocationGot. It uses, in order, a
     * cached LocationInfo, a raw location converted by the locator's net provider, or else it
     * starts the locator when it has not yet located. Each path runs on LocateThreadPool, so
     * onLocationGot can run there at the same time as MasterLocator callbacks.
     */
    private void fullspeedLocate(final long starttime) {
        if (PatchProxy.isSupport(new Object[]{new Long(starttime)}, this, changeQuickRedirect, false, "c9634502e68df2b1d9b827720e9056cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(starttime)}, this, changeQuickRedirect, false, "c9634502e68df2b1d9b827720e9056cb");
            return;
        }
        LogUtils.d("fslocator:fullspeedLocate.sEnableFastLocate=" + LocationUtils.sEnableFastLocate);
        if (!LocationUtils.sEnableFastLocate) {
            return;
        }

        // tryLock does not block: if another loader holds the lock, this load skips the shortcut
        // entirely instead of waiting.
        if (FullSpeedLocator.sLockFullSpeedDelivering.tryLock()) {
            if (ProcessUtils.isMainProcess(context)) {
                // Only runs when a FullSpeedLocator instance exists and has not already delivered;
                // otherwise the lock is released with nothing submitted.
                if (FullSpeedLocator.get() != null && !FullSpeedLocator.sDelivered) {
                    if (FullSpeedLocator.getCachedLocation() != null) {
                        try {
                            LocateThreadPool.getInstance().submit(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "334b7e088c49d969a5cd8b770e212324", 4611686018427387904L)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "334b7e088c49d969a5cd8b770e212324");
                                        return;
                                    }
                                    // Reads the cache again inside the task, because it may have
                                    // been cleared between the check above and this run.
                                    LocationInfo locationInfo = FullSpeedLocator.getCachedLocation();
                                    if (locationInfo != null) {
                                        LocationLoader.this.onLocationGot(locationInfo);
                                    }
                                }
                            });
                        } catch (Throwable t) {
                            FullSpeedLocator.log(LOG_TAG + t.getMessage());
                        }
                    } else if (FullSpeedLocator.getRawLocation() != null) {
                        try {
                            // The conversion runs on the calling thread; only onLocationGot is
                            // deferred, and a null conversion result submits nothing.
                            final MtLocation loc = FullSpeedLocator.get().getNetProvider().build(FullSpeedLocator.getRawLocation());
                            if (loc != null) {
                                LocateThreadPool.getInstance().submit(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f719b3c7ea35bd17e644841997091931", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f719b3c7ea35bd17e644841997091931");
                                            return;
                                        }
                                        if (LocationUtils.isValidLatLon(loc)) {
                                            // Copied into a plain Location and wrapped with this
                                            // load's start time and the current elapsedRealtime as
                                            // the result time.
                                            Location l = new Location(loc);
                                            LocationLoader.this.onLocationGot(new LocationInfo(l, false, starttime, SystemClock.elapsedRealtime()));
                                        }
                                    }
                                });
                            }
                        } catch (Throwable t) {
                            FullSpeedLocator.log(LOG_TAG + t.getMessage());
                        }
                    } else {
                        try {
                            if (!FullSpeedLocator.isLocated()) {
                                LocateThreadPool.getInstance().submit(new Runnable() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void run() {
                                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae49417d25059e4e6cd66b082e13a479", 4611686018427387904L)) {
                                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae49417d25059e4e6cd66b082e13a479");
                                        } else {
                                            // Started on the pool; any result it yields is not
                                            // routed here in this call, only through later calls
                                            // that find it cached or raw.
                                            FullSpeedLocator.get().start(context, true);
                                        }
                                    }
                                });
                            }
                        } catch (Throwable t) {
                            FullSpeedLocator.log(LOG_TAG + t.getMessage());
                        }
                    }
                }
            }
            // Released inside the tryLock branch, so only a thread that actually took the lock
            // unlocks it.
            FullSpeedLocator.sLockFullSpeedDelivering.unlock();
        }
    }

    /**
     * If location services are off or either location permission is missing, a null result is
     * delivered on the pool and the method returns before startLoadingTime is set, so no listener
     * or timer is set up. Otherwise it stamps the start time, tries the shortcut and posts the
     * registration task.
     */
    @Override
    public void onStartLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c8f5cce051f5602ee22a1528d88902b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c8f5cce051f5602ee22a1528d88902b");
            return;
        }
        long start = System.currentTimeMillis();
        TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(CategoryConstant.FirstLocate.sBusinessLocate.startTag(), String.valueOf(start));
        TimeMonitorContainer.getInstance().getTimeMonitor("locate_startup_perf").record("startloadertime", String.valueOf(start));
        try {
            // enable_permcheck_inload defaults to true; setting it false skips the check, and an
            // exception in the check is logged and loading continues.
            if (ConfigCenter.getConfigSharePreference(context).getBoolean("enable_permcheck_inload", true)) {
                String permissions[] = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                if (!LocationUtils.isLocationServiceStart(context) || !LocationUtils.checkPermissions(context, permissions)) {
                    SnifferErrorProvider.appendError("location service close no perm", 1);
                    LocateThreadPool.getInstance().submit(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "780d3bd7783b12c53e4dcea13d942534", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "780d3bd7783b12c53e4dcea13d942534");
                                return;
                            }
                            // Delivering null first lets clients see a failed result right away;
                            // for strategies other than Instant, checkCurrentLoadState then stops
                            // the loader.
                            deliverLocationResult(null);
                            snifferReport(null);
                            LocationUtils.recordHolderHasSignal(null);
                        }
                    });
                    LogUtils.d("LocationLoader Location service close no perm");
                    return;
                }
            }
        } catch (Throwable ignore) {
            LogUtils.log(ignore);
        }
        // Set before fullspeedLocate so shortcut results carry this start time, and it anchors the
        // first-GPS wait in onLocationGot.
        this.startLoadingTime = SystemClock.elapsedRealtime();
        fullspeedLocate(startLoadingTime);
        FakeMainThread.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3577ebfaf8119b0e76aa823b76e03acf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3577ebfaf8119b0e76aa823b76e03acf");
                    return;
                }
                TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(new CategoryConstant.FirstLocate().startTag(),
                        String.valueOf(System.currentTimeMillis()));
                if (OfflineProvider.getOfflineSeek() != null) {
                    // offlineStartLocation is loaded here at each start, so the value saved back
                    // in onStopLoading carries over to the next load.
                    offlineStartLocation = OfflineProvider.getOfflineSeek().getOfflineStartLocation();
                    LogUtils.d("LocationLoader onStartLoading() -> OfflineProvider.getOfflineSeek() != null");
                    LogUtils.d("LocationLoader onStartLoading() -> offlineStartLocation = " + offlineStartLocation);
                } else {
                    LogUtils.d("LocationLoader onStartLoading（）时 offlineSeek为空");
                }
                LogUtils.d("Locate Strategy " + adopter.getClass().getSimpleName());
                // An Instant strategy queues the wifi-scan message; a Newest strategy records its
                // load time; other strategies do neither.
                if (adopter instanceof Instant) {
                    loaderHandler.sendEmptyMessage(MSG_START_SCAN_WIFI);
                } else if (adopter instanceof Newest) {
                    ((Newest) adopter).updateLoadTime();
                }
                if (isGearsNeedBearingForce) {
                    GearsHeadingForceAppender.getInstance().start();
                }
                // GPS time and distance gaps are pushed before addListener so the registration
                // uses this strategy's values.
                masterLocator.setGpsInfo(adopter.getGpsTimeGap(), adopter.getGpsDistanceGap());
                LogUtils.d("gpsTimeGap = " + adopter.getGpsTimeGap() + " gpsDistanceGap = " + adopter.getGpsDistanceGap());
                masterLocator.addListener(LocationLoader.this, false, isUseGps);
                // Every strategy except Timer gets one timeout; the hasMessages guard keeps a
                // second start from queueing a duplicate. Example: with a 10 000 ms timeout and no
                // result, case 2 fires at 10 s and sends an offline result, the cache, or null.
                if (!loaderHandler.hasMessages(MSG_SECOND_WAITING_TIMEOUT) && !(adopter instanceof Timer)) {
                    LogUtils.d("LocationLoader startLoading and send Message " + loaderHandler.toString());
                    LogUtils.d("adopter LocationTimeout :" + adopter.getLocationTimeout());
                    loaderHandler.sendEmptyMessageDelayed(MSG_SECOND_WAITING_TIMEOUT, adopter.getLocationTimeout());
                }
                // A Timer strategy sends its first interval tick at once; case 3 then reschedules
                // itself every getDeliverInterval.
                if (adopter instanceof Timer) {
                    if (!loaderHandler.hasMessages(MSG_INTERVAL_DELIVER)) {
                        loaderHandler.sendEmptyMessage(MSG_INTERVAL_DELIVER);
                    }
                }
                long gpsFixFirstWait = adopter.getGpsFixFirstWait();
                // A wait of 0 turns off the first-GPS hold; otherwise case 4 fires once after the
                // wait to release what was held.
                if (!loaderHandler.hasMessages(MSG_GPS_FIX_FIRST_TIME) && gpsFixFirstWait != 0) {
                    LogUtils.d("LocationLoader gps fix first time: " + gpsFixFirstWait);
                    loaderHandler.sendEmptyMessageDelayed(MSG_GPS_FIX_FIRST_TIME, gpsFixFirstWait);
                }
            }
        });
    }

    /**
     * The cleanup is posted to FakeMainThread, but mDispatchWorker and startLoadingTime are
     * cleared right away on the calling thread, before that cleanup runs.
     */
    @Override
    public void onStopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56b6823bb79209a7357860a9ac15b8af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56b6823bb79209a7357860a9ac15b8af");
            return;
        }
        FakeMainThread.getInstance().post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7321cc4585b69772f453857719239001", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7321cc4585b69772f453857719239001");
                    return;
                }

                // With the screen-lock flag set and an Instant strategy, the whole cleanup is
                // skipped, leaving the listener registered and the timers queued.
                if (LocationUtils.getLocateScreenLock() && (adopter instanceof Instant)) {
                    return;
                }
                LogUtils.d("onStopLoading");
                if (OfflineProvider.getOfflineSeek() != null) {
                    // Saves the latest seed back to the offline seek so the next onStartLoading
                    // starts from it.
                    OfflineProvider.getOfflineSeek().updateOfflineStartLocation(offlineStartLocation);
                    LogUtils.d("LocationLoader onStopLoading()时：OfflineSeekProvider.getOfflineSeek()！=null & offlineStartLocation=" + offlineStartLocation);
                } else {
                    LogUtils.d("LocationLoader onStopLoading()时：OfflineSeekProvider.getOfflineSeek()=null ");
                }
                masterLocator.removeListener(LocationLoader.this);
                loaderHandler.removeMessages(MSG_SECOND_WAITING_TIMEOUT);
                if (adopter instanceof Instant) {
                    loaderHandler.removeMessages(MSG_START_SCAN_WIFI);
                }
                if (adopter instanceof Timer) {
                    // Timer strategies drop their cache so a later start does not resend a
                    // location from this session.
                    cachedLocation = null;
                    loaderHandler.removeMessages(MSG_INTERVAL_DELIVER);
                }
                if (adopter.getGpsFixFirstWait() != 0) {
                    loaderHandler.removeMessages(MSG_GPS_FIX_FIRST_TIME);
                }

                if (isGearsNeedBearingForce) {
                    GearsHeadingForceAppender.getInstance().stop();
                }
            }
        });
        // With startLoadingTime at 0, elapsedRealtime minus it is the time since boot, so the
        // first-GPS wait in onLocationGot is skipped unless the wait exceeds that.
        mDispatchWorker = null;
        startLoadingTime = 0;
    }

    /**
     * Called by MasterLocator and by the shortcut tasks. A Timer strategy delivers its first
     * adopted result at once and then only caches. Other strategies cache valid results not from
     * mars, hold the first result while the first-GPS wait is open, and otherwise deliver any with
     * a valid latitude and longitude. Returns false only when an adopted result reaches a strategy
     * that is not Instant; otherwise true.
     */
    @Override
    public boolean onLocationGot(LocationInfo locationInfo) {
        if (PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, "bdefdb33b1750bd97210c13f299d9d5d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, "bdefdb33b1750bd97210c13f299d9d5d")).booleanValue();
        }
        LogUtils.d("LocationLoader onLocationGot");
        if (locationInfo == null || locationInfo.location == null) {
            LogUtils.d("LocationLoader location is null and ts :" + SystemClock.elapsedRealtime());
        } else {
            LogUtils.d("LocationLoader  locationInfo from = " + (locationInfo.location.getExtras() == null ? null : locationInfo.location.getExtras().get("from")));
        }
        if (adopter.adopt(locationInfo)) {
            if (adopter instanceof Timer) {
                // deliverLocation is null only before the first delivery or after a null one, so
                // later Timer results wait for the interval tick.
                if (deliverLocation == null) {
                    LogUtils.d("no wait first time accurate success");
                    sendOutResult(locationInfo.location);
                    // Moves the pending interval tick so the next one comes a full interval after
                    // this immediate delivery.
                    restartIntervalDeliver();
                }
                cachedLocation = locationInfo.location;
            } else {
                long gpsFixFirstWait = adopter.getGpsFixFirstWait();
                if (!LocationUtils.isValidLatLon(locationInfo.location)) {
                    LogUtils.d("LocationLoader onLocationGot not valid");
                } else if ("mars".equals(locationInfo.location.getProvider())) {
                    LogUtils.d("LocationLoader onLocationGot from mars");
                } else {
                    LogUtils.d("LocationLoader onLocationGot update cache");
                    cachedLocation = locationInfo.location;
                }

                // Example: with gpsFixFirstWait 3000 ms, a result 1200 ms after start is held
                // (already cached above) and case 4 sends the cache at 3000 ms; a result at 3500
                // ms is delivered directly.
                if (deliverLocation == null && (SystemClock.elapsedRealtime() - startLoadingTime < gpsFixFirstWait) && !"mars".equals(locationInfo.location.getProvider())) {
                    LogUtils.d("wait for first gps fix");
                    return true;
                }
                LogUtils.d("no wait");
                if (LocationUtils.isValidLatLon(locationInfo.location)) {
                    LogUtils.d("LocationLoader no wait");
                    sendOutResult(locationInfo.location);
                }
            }
            // The return tells the caller whether an Instant strategy accepted the result; all
            // other adopted results return false.
            if (adopter instanceof Instant) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes any pending tick and schedules a new one. Example: with a 5000 ms interval and an
     * immediate delivery at t, the next tick fires at t plus 5000 ms rather than at the old time.
     */
    private void restartIntervalDeliver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "abeaafb54d82d7745340f42a85c7df05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "abeaafb54d82d7745340f42a85c7df05");
            return;
        }
        if (loaderHandler != null) {
            if (loaderHandler.hasMessages(MSG_INTERVAL_DELIVER)) {
                loaderHandler.removeMessages(MSG_INTERVAL_DELIVER);
            }
            loaderHandler.sendEmptyMessageDelayed(MSG_INTERVAL_DELIVER, adopter.getDeliverInterval());
        }
    }

    /**
     * Returns 0 when forced heading is off; otherwise it reads the GearsHeadingForceAppender
     * singleton started in the start task.
     */
    public float getCurrentHeading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d732f12ba15248971fc75af1e71dc685", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d732f12ba15248971fc75af1e71dc685")).floatValue();
        }
        if (!isGearsNeedBearingForce) {
            return 0.0F;
        }
        return GearsHeadingForceAppender.getInstance().getCurrentHeading();
    }


    /**
     * Passes the location, possibly null, together with the strategy to SnifferReporter.error.
     */
    private void snifferReport(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "11368ae0cd2742a0041e24543dcc7fd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "11368ae0cd2742a0041e24543dcc7fd7");
            return;
        }
        SnifferReporter.error(location, adopter);
    }

    /**
     * Updates the cache and offline seed, appends heading when forced, records timing, then posts
     * deliverTask. It records deliverLocation and, for Instant strategies, rearms the timeout so a
     * new result goes out within each timeout period.
     */
    private void deliverLocationResult(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "5c1bddf3e6ec888c27e57688432091a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "5c1bddf3e6ec888c27e57688432091a1");
            return;
        }
        LogUtils.d("LocationLoader  enter sendOutResult ");
        if (location == null) {
            LogUtils.d("LocationLoader deliverResult location is null");
        } else if (LocationUtils.locCorrect(location) && !"mars".equalsIgnoreCase(location.getProvider())) {
            if (!(adopter instanceof Timer)) {
                cachedLocation = location;
                if (LocationUtils.locCorrect(cachedLocation)) {
                    offlineStartLocation = cachedLocation;
                }
            }
        }
        // Any correct location, mars included, becomes the offline seed; null or incorrect ones
        // leave the old seed.
        if (LocationUtils.locCorrect(location)) {
            offlineStartLocation = location;
        }
        try {
            if (isGearsNeedBearingForce) {
                // Errors while appending heading are logged so they do not stop the delivery
                // below.
                GearsHeadingForceAppender.getInstance().appendHeadingInfo(location);
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        long cost = System.currentTimeMillis();
        TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(new CategoryConstant.FirstLocate().costTag(),
                String.valueOf(cost));
        TimeMonitorContainer.getInstance().getTimeMonitor("locate_startup_perf").record("posttasktime", String.valueOf(cost));
        // Runs on the dispatch worker or the main thread. It delivers to Loader clients, stops
        // FullSpeedLocator with a success flag, prints first-locate timing once the UUID callback
        // returns, then may stop loading.
        Runnable deliverTask = new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c736fe37510b4d613c411fddeb54c994", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c736fe37510b4d613c411fddeb54c994");
                    return;
                }
                TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").end(CategoryConstant.FirstLocate.sBusinessLocate, true);
                TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(
                        CategoryConstant.FirstLocate.sBusinessInit.startTag(), location != null ? "ok" : "fail");
                final long cost = System.currentTimeMillis();
                try {
                    // deliverResult drops the result when the loader is no longer started, so a
                    // task that runs after stopLoading delivers nothing.
                    LocationLoader.this.deliverResult(location);
                } catch (Throwable ignore) {
                    LogUtils.log(this.getClass(), ignore);
                }

                try {
                    if (FullSpeedLocator.get() != null) {
                        // The locator is told whether a non-null location went out, along with the
                        // delivery timestamp.
                        FullSpeedLocator.get().stop(location != null, cost);
                    }
                } catch (Throwable e) {
                    LogUtils.log(e);
                }

                FakeMainThread.getInstance().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "030a0e270bc77f53395ab02f7292b4dc", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "030a0e270bc77f53395ab02f7292b4dc");
                            return;
                        }
                        // The UUID is recorded only when non-empty; the timing report is printed
                        // either way.
                        GetUUID.getInstance().getUUID(ContextProvider.getContext(), new UUIDListener() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void notify(Context applicationContext, String uuid) {
                                if (PatchProxy.isSupport(new Object[]{applicationContext, uuid}, this, changeQuickRedirect, false, "ffcf9c8e74545e0241d5fc53623f214c", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(new Object[]{applicationContext, uuid}, this, changeQuickRedirect, false, "ffcf9c8e74545e0241d5fc53623f214c");
                                    return;
                                }
                                try {
                                    if (!TextUtils.isEmpty(uuid)) {
                                        TimeMonitorContainer.getInstance().getTimeMonitor("locator_first_locate").record(
                                                CategoryConstant.FirstLocate.sBusinessLoaderInit.startTag(), uuid);
                                    }
                                    TimeMonitorContainer.getInstance().print("locator_first_locate");
                                } catch (Throwable e) {
                                    LogUtils.log(e);
                                }
                            }
                        });
                    }
                });
                // Runs after the delivery above, so a strategy that is not Instant stops after
                // exactly one posted result.
                checkCurrentLoadState();
            }
        };
        // Uses the dispatch worker only while its looper thread is alive; when post returns false
        // or the check throws, the task goes to the main thread.
        if (mDispatchWorker != null) {
            try {
                if (mDispatchWorker.getLooper().getThread().isAlive()) {
                    if (!mDispatchWorker.post(deliverTask)) {
                        mainThreadHandler.post(deliverTask);
                    }
                }
            } catch (Exception e) {
                mainThreadHandler.post(deliverTask);
            }
        } else {
            mainThreadHandler.post(deliverTask);
        }
        // Set on the calling thread right after posting, before deliverTask has necessarily run.
        deliverLocation = location;
        if (adopter instanceof Instant && !(adopter instanceof Timer)) {
            loaderHandler.removeMessages(MSG_SECOND_WAITING_TIMEOUT);
            if (!loaderHandler.hasMessages(MSG_SECOND_WAITING_TIMEOUT)) {
                // Example: with a 10 000 ms timeout, a delivery at t moves the pending timeout to
                // t plus 10 s, so case 2 sends the offline result or the cache if nothing newer
                // arrives.
                loaderHandler.sendEmptyMessageDelayed(MSG_SECOND_WAITING_TIMEOUT, adopter.getLocationTimeout());
            }
        }
    }

    /**
     * Reports to the sniffer before delivery, for every location sent, null included.
     */
    private void sendOutResult(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "f4f7c71db399be961f1ff98c43a4ea1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "f4f7c71db399be961f1ff98c43a4ea1e");
            return;
        }
        snifferReport(location);
        deliverLocationResult(location);
    }

    /**
     * Instant strategies keep loading; other strategies post stopLoading to the main looper, since
     * Loader.stopLoading is meant to be called on the main thread.
     */
    private void checkCurrentLoadState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb7902956f0d8cd1683c484ca82edf2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb7902956f0d8cd1683c484ca82edf2a");
            return;
        }
        try {
            if (!(adopter instanceof Instant)) {
                LogUtils.d("Enter onStop");
                mainThreadHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b94eadbc1e201926ab1d2e40f9c77f8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b94eadbc1e201926ab1d2e40f9c77f8");
                        } else {
                            stopLoading();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }


    /**
     * Results are dropped once the loader is not started; exceptions from the base class or its
     * listeners are logged, not rethrown.
     */
    @Override
    public void deliverResult(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "4b9e9364d39d34344711048650c077df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "4b9e9364d39d34344711048650c077df");
            return;
        }
        if (!isStarted()) {
            return;
        }
        try {
            super.deliverResult(location);
            uploadLocation2ALog(location);
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
    }

    /**
     * Null locations are skipped; a copy is logged so the Location handed to clients is not
     * touched here.
     */
    private void uploadLocation2ALog(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "d9c4185395f07a4bd90a1534420d334f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "d9c4185395f07a4bd90a1534420d334f");
            return;
        }
        if (location == null) {
            return;
        }
        try {
            Location l = new Location(location);
            Alog.wLoc("ClientCacheLocation", l);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Runs on FakeMainThread's looper, so the timeout, interval and first-GPS steps run one at a
     * time there.
     */
    public class LoaderHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LoaderHandler(Looper looper) {
            super(looper);
            if (PatchProxy.isSupport(new Object[]{LocationLoader.this, looper}, this, changeQuickRedirect, false, "6ffaee52b199b21fbb50dd9d74bf6773", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{LocationLoader.this, looper}, this, changeQuickRedirect, false, "6ffaee52b199b21fbb50dd9d74bf6773");
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "e4c4f92fbf55ac83eeef39ff87719556", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "e4c4f92fbf55ac83eeef39ff87719556");
                return;
            }
            switch (msg.what) {
                case 2:
                    LogUtils.d("second_waiting_timeout");
                    // An offline result, when present, takes precedence over the cache.
                    Location l = getOfflineLocation();
                    LogUtils.d("LocationLoader  -- handleMessage -- getOfflineLocation=" + l);
                    if (l == null) {
                        if (cachedLocation != null) {
                            Bundle extras = cachedLocation.getExtras();
                            if (extras == null) {
                                extras = new Bundle();
                                cachedLocation.setExtras(extras);
                            }
                            // Marks the cache itself as from "cache" and restamps its time, which
                            // changes the shared cachedLocation object and not only what is sent.
                            extras.putString("from", "cache");
                            cachedLocation.setTime(System.currentTimeMillis());
                            l = cachedLocation;
                        }
                        LogUtils.d("LocationLoader  -- handleMessage -- cachedLocation=" + cachedLocation);
                        LogUtils.d("LocationLoader  -- handleMessage -- l=" + l);
                    }
                    // Sends a copy, or null when there is neither an offline result nor a cache,
                    // so clients still get a result at the timeout.
                    Location lClone = l == null ? null : new Location(l);
                    sendOutResult(lClone);
                    break;
                // Timer tick: it sends the offline result or the cache only when one exists, then
                // reschedules itself unconditionally until onStopLoading removes the message.
                case 3:
                    LogUtils.d("MSG_INTERVAL_DELIVER");
                    Location loc = getOfflineLocation();
                    if (loc == null) {
                        loc = cachedLocation;
                    }
                    Location cloneLoc = loc == null ? null : new Location(loc);
                    if (cloneLoc != null) {
                        sendOutResult(cloneLoc);
                    }
                    sendEmptyMessageDelayed(MSG_INTERVAL_DELIVER, adopter.getDeliverInterval());
                    break;
                case 4:
                    LogUtils.d("MSG_GPS_FIX_FIRST_TIME");
                    // Sends cachedLocation itself, not a copy. If no result arrived during the
                    // wait, nothing is sent, and later results go out directly because the window
                    // has passed.
                    if (cachedLocation != null) {
                        sendOutResult(cachedLocation);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
