/*
 * Holds one process-wide copy of the remote sampling switches and fetches them on a background
 * thread. getInstance hands out the shared instance; the caller sets the token and device id and a
 * ConfigCallbackListener, then calls start. start runs getConfigInfo on a new thread, and
 * mIsReporting keeps a second fetch from overlapping the first. getConfigInfo replaces mConfig and
 * the sample-hit, error and status fields from the response body, then tells the listener whether
 * a body was applied.
 */
package com.meituan.android.common.performance.common;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.net.ReportApiRetrofit;
import com.meituan.android.common.performance.utils.AppUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class Configuration {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the object made in Stub's static block, so every caller shares one instance. When a
     * redirect is installed and claims this method, PatchProxy supplies the result and the body is
     * skipped; every method below begins with the same check.
     */
    public static Configuration getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1868)) {
            return (Configuration) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1868);
        }
        return Stub.INSTANCE;
    }

    /**
     * Called at the end of every getConfigInfo run, on the fetching thread rather than the thread
     * that called start.
     */
    public interface ConfigCallbackListener {
        void onCall(boolean isSuccess);
    }

    /**
     * Gson fills these fields from the response's config object, and a key missing from the JSON
     * leaves its field at false or 0. When the response has no config at all, getConfigInfo puts
     * in a fresh Config, so every switch reads as off.
     */
    public class Config {
        public ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("fps")
        public volatile boolean fps;
        @SerializedName("page")
        public volatile boolean page;
        @SerializedName("network")
        public volatile boolean network;
        @SerializedName("crash")
        public volatile boolean crash;
        @SerializedName("fpsThreshold")
        private long fpsThreshold;
        @SerializedName("cpu")
        public volatile boolean cpu;
        @SerializedName("anr")
        public volatile boolean anr;
        @SerializedName("max")
        public volatile int max;
        @SerializedName("min")
        public volatile int min;
        @SerializedName("memory")
        public volatile boolean memory;
        @SerializedName("crashWifi")
        private boolean crashWifi;
        @SerializedName("loadtime")
        private boolean loadtime;
        @SerializedName("traffic")
        private boolean traffic;
        @SerializedName("apptime")
        private boolean apptime;

        public boolean isCpu() {
            return cpu;
        }

        public void setCpu(boolean cpu) {
            this.cpu = cpu;
        }

        public boolean isMemory() {
            return memory;
        }

        public void setMemory(boolean memory) {
            this.memory = memory;
        }

        public boolean isNetwork() {
            return network;
        }

        public void setNetwork(boolean network) {
            this.network = network;
        }

        public boolean isPage() {
            return page;
        }

        public void setPage(boolean page) {
            this.page = page;
        }

        public boolean isFps() {
            return fps;
        }

        public void setFps(boolean fps) {
            this.fps = fps;
        }

        public boolean isAnr() {
            return anr;
        }

        public void setAnr(boolean anr) {
            this.anr = anr;
        }

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public boolean isCrashWifi() {
            return crashWifi;
        }

        public void setCrashWifi(boolean crashWifi) {
            this.crashWifi = crashWifi;
        }

        public boolean isLoadTime() {
            return loadtime;
        }

        public void setLoadTime(boolean loadtime) {
            this.loadtime = loadtime;
        }

        public boolean isAppTime() {
            return apptime;
        }

        public void setAppTime(boolean apptime) {
            this.apptime = apptime;
        }

        public boolean isTraffic() {
            return traffic;
        }

        public void setTraffic(boolean traffic) {
            this.traffic = traffic;
        }

        public boolean isCrash() {
            return crash;
        }

        public void setCrash(boolean crash) {
            this.crash = crash;
        }

        public long getFpsThreshold() {
            return fpsThreshold;
        }

        public void setFpsThreshold(long fpsThreshold) {
            this.fpsThreshold = fpsThreshold;
        }
    }

    /**
     * Top-level response body. Its keys are Constants values, so they match the names used
     * elsewhere in the package.
     */
    public class ConfigResult {
        @SerializedName(Constants.SAMPLE_HIT)
        public boolean sampleHit;
        @SerializedName(Constants.CONFIG)
        public Config config;
        @SerializedName(Constants.API_ERROR)
        public boolean apiError;
        @SerializedName(Constants.STATUS)
        public int status;
    }

    /**
     * Holder class for the singleton. The JVM runs its static block once, on first use, so
     * concurrent first calls to getInstance still get the same object.
     */
    public static class Stub {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static Configuration INSTANCE;

        static {
            INSTANCE = new Configuration();
        }
    }

    private final String LOG_TAG = "Configuration";
    /**
     * Uses the Constants.Status numbers: 0 after construction, 1 after a response with apiError
     * set, and 2 after any other applied response.
     */
    private int mStatus;
    private Long mStartTime;
    private String mUUID;
    private String mToken;
    /**
     * Set with compareAndSet inside the fetch thread, so of two overlapping start calls only one
     * runs getConfigInfo.
     */
    private AtomicBoolean mIsReporting = new AtomicBoolean(false);
    private Config mConfig;
    private volatile boolean mSampleHit;
    /**
     * Becomes true only when a response body has been applied. ConfigurationManager reads it on
     * timeout to decide whether to shut sampling down.
     */
    private volatile boolean mIsGetServerConfig;
    private volatile boolean mApiError;
    private ConfigCallbackListener mConfigCallbackListener;

    public void setApiError(boolean isError) {
        this.mApiError = isError;
    }


    public boolean isSampleHit() {
        return mSampleHit;
    }

    public void setSampleHit(boolean sampleHit) {
        this.mSampleHit = sampleHit;
    }


    public Config getConfig() {
        return mConfig;
    }


    /**
     * Starts with an all-off Config and status 0, so the getters return defaults before any fetch
     * finishes.
     */
    public Configuration() {
        mStartTime = System.currentTimeMillis();
        mConfig = new Config();
        setStatus(0);
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String mToken) {
        this.mToken = mToken;
    }

    public void setUUID(String UUID) {
        this.mUUID = UUID;
    }

    public String getUUID() {
        return this.mUUID;
    }

    public Long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(Long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * The early check only saves creating a thread. Two calls can both pass it, and the
     * compareAndSet inside run then lets one thread fetch while the other exits without doing
     * anything.
     */
    public void start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1869)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1869);
            return;
        }
        if (mIsReporting.get()) {
            return;
        }
        new Thread(new Runnable() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1871)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1871);
                    return;
                }
                if (mIsReporting.compareAndSet(false, true)) {
                    getConfigInfo();
                    mIsReporting.set(false);
                }
            }
        }).start();
    }

    /**
     * Makes a blocking HTTP call, so it runs only on the thread that start spawns.
     */
    private void getConfigInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1870)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1870);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("os", "Android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("appVersion", AppUtil.getVersionName(PerformanceManager.getContext()));
        params.put("deviceId", getUUID());
        // Cleared before the request, so a failed fetch reports false even after an earlier fetch
        // succeeded.
        mIsGetServerConfig = false;
        try {
            Call<ConfigResult> call = ReportApiRetrofit.getInstance(PerformanceManager.getContext()).getConfig(params);
            Response<ConfigResult> response = call.execute();
            if (response != null) {
                ConfigResult result = response.body();
                if (result != null) {
                    // A null config becomes a fresh Config, which leaves every switch false and
                    // max and min at 0. Readers therefore see features as disabled and never get a
                    // null.
                    mConfig = result.config != null ? result.config : new Config();
                    setSampleHit(result.sampleHit);
                    boolean apiError = result.apiError;
                    setApiError(apiError);
                    if (apiError) {
                        setStatus(1);
                    } else {
                        setStatus(2);
                    }
                    mIsGetServerConfig = true;
                }
            }
        } catch (Exception ex) {
            // Exceptions are only logged. The listener below still runs, with false, so the
            // manager can release sampling right away instead of waiting for its timeout.
            LogUtil.e(LOG_TAG, "Config - run: " + ex.getMessage(), ex);
        }
        // Runs on every path: after a null response, a null body, an exception or success. The
        // argument is true only when a body was applied.
        if (mConfigCallbackListener != null) {
            mConfigCallbackListener.onCall(mIsGetServerConfig);
        }
    }

    public boolean getIsGetServerConfig() {
        return mIsGetServerConfig;
    }

    public ConfigCallbackListener getConfigCallbackListener() {
        return mConfigCallbackListener;
    }

    public void setConfigCallbackListener(ConfigCallbackListener mConfigCallbackListener) {
        this.mConfigCallbackListener = mConfigCallbackListener;
    }
}
