/*
 * Runs one early network location request and hands its result to MasterLocatorImpl as soon as
 * possible. One process-wide instance, made by build(), owns a FullSpeedNetProvider and registers
 * an anonymous LocationEventHub with the master locator. The provider and master locator call back
 * into that hub with raw response bodies, finished MtLocation objects, cached results or failures.
 * Each path goes through notifyLocation, which builds or casts an MtLocation, forwards it and
 * reports whether its coordinates are valid; setResult then turns that into the static located
 * flag. start() keeps firing the request while nothing is located, until a call with fireAgain set
 * has run; stop() acts once, releases state and records timing data.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.MasterLocatorImpl;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.MtLocationInfo;
import com.meituan.android.common.locate.babel.TimeMonitorContainer;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.provider.FullSpeedNetProvider;
import com.meituan.android.common.locate.util.FakeMainThread;
import com.meituan.android.common.locate.util.LocationUtils;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;

/**
 * 接口请求加速
 */
public class FullSpeedLocator {
    public static final String TAG = "fslocator:";

    /**
     * Volatile so the double-checked locking in build publishes a fully constructed instance.
     */
    private static volatile FullSpeedLocator sInstance;
    /**
     * Taken with tryLock in start, so a concurrent caller returns at once instead of waiting.
     */
    private static ReentrantLock sLockFullSpeedLocating = new ReentrantLock(false);

    public static ReentrantLock sLockFullSpeedDelivering = new ReentrantLock(false);
    /**
     * Set by the first stop call; any later stop call returns without work.
     */
    public static volatile boolean sDelivered = false;
    /**
     * Once true, setResult never clears it and start skips the request.
     */
    private static volatile boolean sLocated = false;
    /**
     * Copied from fireAgain; once true, further start calls return and a failed result counts as
     * final.
     */
    private static volatile boolean sRetry = false;

    private static volatile Location mtLocation = null;
    /**
     * Text of the first response body; updateLocationStream reads a body only while this is empty,
     * and destroy clears it.
     */
    private static volatile String netRawLocation = null;
    private static volatile MtLocationInfo sCachedMtLocationInfo;// 通过updateCache更新的MtLocationInfo缓存
    private static volatile LocationInfo sCachedLocationInfo;// 通过updateCache更新的LocationInfo缓存
    /**
     * Holds diagnostic messages joined by "|", written out under "exception" by cleanLog.
     */
    private static StringBuilder sFailedBuff = new StringBuilder();

    /**
     * Null if its constructor threw, and after destroy.
     */
    private FullSpeedNetProvider mNetProvider;
    /**
     * elapsedRealtime of the latest start, passed with every forwarded location.
     */
    private long mStartTimeStamp;
    private LocationEventHub mLocationHub;// 接收定位结果、缓存和失败事件
    /**
     * Cleared by destroy; a later notifyLocation then throws inside its try and returns false.
     */
    private MasterLocatorImpl masterLocator;

    public interface MtLocationBuilder<T> {
        MtLocation build(T netRawData);// 这里不管localtion是啥，都要能构造出mtLocation
    }

    /**
     * 用于回调，以实现：
     * 1、netprovider结果返回后，回调给本locator进行处理,而不是直接缓存
     * 2、缓存的定位结果回调给本locator
     */
    public interface LocationEventHub {
        /**
         * 更新缓存
         * @param locationInfoOrcache MtLocationInfo 或 LocationInfo
         * @param <L> 缓存的类型
         */
        <L> void updateCache(L locationInfoOrcache);

        /**
         * 取到定位结果
         */
        void locateEvent(MtLocation location);

        /**
         * Netprovider回来的结果，是响应体而非mtlocation，在此读出原始数据后再构造定位结果
         **/
        <T> void updateLocationStream(T responseOrCall, boolean isCodeOK);

        /**
         * 定位失败
         */
        void onFailure();
    }

    /**
     * Parameters of calls after the first are ignored, since the instance already exists.
     */
    public static FullSpeedLocator build(MasterLocatorImpl masterLocator, int reqid, String url,
                                         int retryTimes, OkHttpClient okHttpClient) {
        if (sInstance == null) {
            synchronized (FullSpeedLocator.class) {
                if (sInstance == null) {
                    sInstance = new FullSpeedLocator(masterLocator, reqid, url, retryTimes, okHttpClient);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null before build has been called.
     */
    public static FullSpeedLocator get() {
        return sInstance;
    }

    public static boolean isLocated() {
        return sLocated;
    }

    // 获取缓存的定位结果
    public static MtLocationInfo getCachedMtLocation() {
        return sCachedMtLocationInfo;
    }

    // 获取缓存的定位结果
    public static LocationInfo getCachedLocation() {
        return sCachedLocationInfo;
    }

    public static Location getLocation() {
        return mtLocation;
    }

    public static String getRawLocation() {
        return netRawLocation;
    }

    /**
     * 记录是否已定位完成；已重试过时，失败也视为完成
     */
    public static void setResult(boolean result) {
        // The flag latches. Example: a start with fireAgain false fails, so sLocated stays false
        // and the next start retries; a start with fireAgain true fails, so sLocated becomes true
        // and nothing more runs.
        if (sLocated) {
            return;
        }
        if (result) {
            sLocated = true;
        } else {
            if (sRetry) {
                sLocated = true;
            } else {
                sLocated = false;
            }
        }
    }

    public FullSpeedLocator(MasterLocatorImpl masterLocator, int reqid, String url, int retryTimes, OkHttpClient okHttpClient) {
        // The hub is created first because both the provider and the master locator are handed it.
        mLocationHub = new LocationEventHub() {
            @Override
            public <L> void updateCache(L locationInfoOrcache) {
                // Stores the value by runtime type; any other type is only logged.
                if (locationInfoOrcache instanceof MtLocationInfo){
                    sCachedMtLocationInfo = (MtLocationInfo) locationInfoOrcache;
                } else if (locationInfoOrcache instanceof LocationInfo){
                    sCachedLocationInfo = (LocationInfo) locationInfoOrcache;
                } else {
                    LogUtils.d("Failed to update cache");
                }

            }

            @Override
            public void locateEvent(MtLocation location) {
                if (location != null){
                    setResult(notifyLocation(location));
                }
            }

            @Override
            public <T> void updateLocationStream(T responseOrCall, boolean isCodeOK) {
                // Reads the body only while no raw text is held, so later responses are ignored
                // until destroy.
                if (TextUtils.isEmpty(netRawLocation) && responseOrCall != null) {
                    try {
                        // Stamps the arrival in wall-clock milliseconds.
                        TimeMonitorContainer.getInstance().getTimeMonitor("locate_startup_perf").record("returnlocation", String.valueOf(System.currentTimeMillis()));
                        // Two response body types are accepted; for any other type netRawLocation
                        // stays null, notifyLocation(null) returns false and the run counts as
                        // failed.
                        if (responseOrCall instanceof ResponseBody) {
                            ResponseBody body = (ResponseBody) responseOrCall;
                            netRawLocation = body.string();
                        } else if (responseOrCall instanceof okhttp3.ResponseBody) {
                            okhttp3.ResponseBody body = (okhttp3.ResponseBody) responseOrCall;
                            netRawLocation = body.string();
                        }
                        setResult(notifyLocation(netRawLocation));
                    } catch (Throwable e) {
                        FullSpeedLocator.log("updateLocationStream" + e.getMessage());
                        setResult(false);
                    }
                }
            }

            @Override
            public void onFailure() {
                setResult(false);
            }
        };
        // If provider construction throws, mNetProvider and masterLocator stay null and the hub is
        // never registered.
        try {
            mNetProvider = new FullSpeedNetProvider(reqid, url, retryTimes, okHttpClient, mLocationHub);
            this.masterLocator = masterLocator;
            this.masterLocator.setFastLocator(mLocationHub);
        } catch (Throwable e) {
            FullSpeedLocator.log("init" + e.getMessage());
        }
    }

    public static void log(String msg) {
        // Null or empty messages are dropped, so callers can pass raw check results.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        try {
            sFailedBuff.append("|" + msg);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    private static void cleanLog() {
        if (sFailedBuff != null) {
            // Writes everything collected so far, then empties the buffer for the next run.
            TimeMonitorContainer.getInstance().getTimeMonitor("locate_startup_perf").record("exception", sFailedBuff.toString());
            int length = sFailedBuff.length();
            sFailedBuff.delete(0, length);
        }
    }

    public void start(Context context, boolean fireAgain) {
        LogUtils.d(TAG + "start.sEnableFastLocate=" + LocationUtils.sEnableFastLocate);
        // With the feature flag off, nothing is logged, requested or locked.
        if(!LocationUtils.sEnableFastLocate){
            return;
        }
        mStartTimeStamp = SystemClock.elapsedRealtime();
        // Diagnostics are recorded before the lock, so even a call that returns early leaves them.
        FullSpeedLocator.log(LocationUtils.checkPermissions(context));
        FullSpeedLocator.log(LocationUtils.checkLocationServiceStatus(context));
        FullSpeedLocator.log(LocationUtils.checkWifiScanStatus(context) + "");
        if (!sLockFullSpeedLocating.tryLock()) {
            return;
        }
        if (sRetry) {
            // The lock must be released before returning, or no later start could take it.
            sLockFullSpeedLocating.unlock();
            return;
        } else {
            // Set before the request, so a failure in this run is already final when setResult
            // sees it.
            sRetry = fireAgain;
        }
        try {
            if (!sLocated ) {
                if (mNetProvider != null) {
                    // Results come back through the hub given to the provider, not from this call.
                    mNetProvider.require();
                } else {
                    FullSpeedLocator.log("netx");
                    setResult(false);
                }

                // 有缓存的定位结果时也尝试通知
                if (sCachedMtLocationInfo != null){
                    setResult(notifyLocation(sCachedMtLocationInfo.location));
                }

            }
        } catch (Throwable e) {
            FullSpeedLocator.log("start" + e.getMessage());
            setResult(false);
        }
        sLockFullSpeedLocating.unlock();
    }

    public void stop(final boolean sucess, final long totalCost) {
        LogUtils.d(TAG + "stop.sEnableFastLocate=" + LocationUtils.sEnableFastLocate);
        if(!LocationUtils.sEnableFastLocate){
            return;
        }
        // The flag makes stop act once, releasing and reporting a single time.
        if (sDelivered) {
            return;
        } else {
            sDelivered = true;
        }
        // Clears state before reporting, so getters return null from here on.
        destroy();
        try {
            TimeMonitorContainer.getInstance().getTimeMonitor("locate_startup_perf").record("result", sucess ? "ok" : "fail");
            TimeMonitorContainer.getInstance().getTimeMonitor("locate_startup_perf").record("arrivaltime", String.valueOf(totalCost));
            // The UUID is fetched on FakeMainThread; once delivered it is recorded under
            // "location_type" and the whole monitor is printed.
            FakeMainThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    GetUUID.getInstance().getUUID(ContextProvider.getContext(), new UUIDListener() {
                        @Override
                        public void notify(Context context, String uuid) {
                            try {
                                if (!TextUtils.isEmpty(uuid)) {
                                    TimeMonitorContainer.getInstance().getTimeMonitor("locate_startup_perf").record("location_type", uuid);
                                }
                                TimeMonitorContainer.getInstance().print("locate_startup_perf");
                            } catch (Throwable e) {
                                LogUtils.log(e);
                            }
                        }
                    });

                }
            });

            // Moves buffered diagnostics into the "exception" record.
            cleanLog();
        } catch (Throwable e) {
            LogUtils.log(getClass(), e);
        }
    }

    private void destroy() {
        // Errors are only buffered, so stop always goes on to report.
        try {
            if (mNetProvider != null) {
                mNetProvider.release();
                mNetProvider = null;
            }
            mtLocation = null;
            netRawLocation = null;
            sCachedMtLocationInfo = null;
            sCachedLocationInfo = null;
            masterLocator = null;
        } catch (Throwable e) {
            FullSpeedLocator.log("stop" + e.getMessage());
        }
    }

    /**
     * 把定位结果交给MasterLocator，返回结果的经纬度是否有效
     */
    private <D> boolean notifyLocation(D data) {
        // A String is parsed by the provider; an object counts as MtLocation only when its
        // canonical class name matches exactly, so a subclass instance returns false.
        if (data == null) {
            return false;
        }
        MtLocation location;
        try {
            if (data instanceof String) {
                location = mNetProvider.build((String) data);
            } else if (MtLocation.class.getCanonicalName().equals(data.getClass().getCanonicalName())) {
                // 按规范类名判断是否为MtLocation
                location = (MtLocation) data;
            } else {
                return false;
            }
            if (location == null) {
                return false;
            }
            // Forwarded before the coordinate check, so the master locator also receives locations
            // whose coordinates are invalid, while this method returns false for them.
            masterLocator.notifyLocation(location, mStartTimeStamp, mLocationHub);
        } catch (Throwable e) {
            log("notifyLocation" + e.getMessage());
            return false;
        }
        if (LocationUtils.isValidLatLon(location)) {
            return true;
        }
        return false;
    }

    /**
     * Null after destroy or if construction failed.
     */
    public FullSpeedNetProvider getNetProvider() {
        return mNetProvider;
    }
}
