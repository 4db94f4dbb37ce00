/*
 * Static entry point that starts, feeds and shuts down a set of performance statistics managers:
 * CPU, memory, crash, load time, app startup time, FPS, traffic and a custom-event manager. A
 * start overload checks that it is on the main thread and that the Application and token are
 * present. It then stores the application context and Environment in static fields, starts
 * activity watching, and sets up only the managers that the Module bit set enables. Most public
 * reporting methods forward to one manager and silently do nothing until start has set the context
 * and that manager reports itself initialised. The release methods undo this setup in a fixed
 * order and clear the static state, so a later start can set everything up again.
 */
package com.meituan.android.common.performance;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.common.ConfigurationManager;
import com.meituan.android.common.performance.net.ReportApiRetrofit;
import com.meituan.android.common.performance.serialize.DefaultEnvironment;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.LoadingTime.AppStartupTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.LoadingTime.LoadingTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.cpu.CpuStatisticsManager;
import com.meituan.android.common.performance.statistics.crash.CrashStatisticsManager;
import com.meituan.android.common.performance.statistics.crash.ExceptionHandler;
import com.meituan.android.common.performance.statistics.customize.CustomizeStatisticsManager;
import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.android.common.performance.statistics.memory.MemoryStatisticsManager;
import com.meituan.android.common.performance.statistics.traffic.TrafficStatisticsManager;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.HttpsUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.android.common.performance.utils.ThreadPoolUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * All state is static and shared by every caller; only the two instance methods read from the
 * memory and CPU managers. Every method first asks PatchProxy whether changeQuickRedirect handles
 * the call; when it does, the call goes to PatchProxy and the body below does not run.
 */
public class PerformanceManager {

    public static final int FPS_INSPECT_3_SECOND = 3;
    public static final int FPS_INSPECT_30_SECOND = 30;
    public static final String LOG_TAG = "PerformanceManager";
    /**
     * While this stays null, each PatchProxy check fails at once and every method runs its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Guard that makes start run only once; it is set before the argument checks and cleared only
     * by sampleRelease.
     */
    private static volatile boolean init;
    /**
     * Application context, set inside start and cleared last by exitRelease; the forwarding
     * methods treat null here as "not started" and return without doing anything.
     */
    private static volatile Context mContext;
    private static volatile Environment mEnvironment;
    /**
     * Held weakly, so getStrategy can return null once the strategy object is garbage collected;
     * none of the release methods reset this reference.
     */
    private static volatile WeakReference<ExceptionHandler.Strategy> strategyWeakReference;
    /**
     * Wall-clock milliseconds from appStartupPerformanceFlagStartTime; stays 0 if that method was
     * never called before appStartupPerformanceStart reads it.
     */
    private static long mStartTime;

    public static Context getContext() {
        return mContext;
    }

    public static Environment getEnvironment() {
        return mEnvironment;
    }

    /**
     * Returns null before a strategy reference exists, when a null strategy was passed to start,
     * or once the referent has been collected.
     */
    public static ExceptionHandler.Strategy getStrategy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1737)) {
            return (ExceptionHandler.Strategy) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1737);
        }
        if (strategyWeakReference != null) {
            return strategyWeakReference.get();
        }
        return null;
    }

    /**
     * @Deprecated Use {@link #start(Application application, Environment env)}
     */
    @Deprecated
    public static void start(Application application, String token, String channel) {
        // Kept for older callers with a plain token and channel; it adds no checks of its own and
        // passes a null Module, which the four-argument form turns into all modules enabled.
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{application, token, channel}, null, changeQuickRedirect, true, 1738)) {
            PatchProxy.accessDispatchVoid(new Object[]{application, token, channel}, null, changeQuickRedirect, true, 1738);
            return;
        }
        start(application, token, channel, null);
    }

    /**
     * @Deprecated Use {@link #start(Application application, Environment env, ExceptionHandler.Strategy strategy, Module module)}
     */
    @Deprecated
    public static void start(Application application, String token, String channel, Module module) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{application, token, channel, module}, null, changeQuickRedirect, true, 1739)) {
            PatchProxy.accessDispatchVoid(new Object[]{application, token, channel, module}, null, changeQuickRedirect, true, 1739);
            return;
        }
        // A second call returns here quietly, before any check, so repeated starts are harmless
        // but cannot change the configuration.
        if (init) {
            return;
        }
        init = true;

        // Must run on the main thread; the activity watching and manager setup below are started
        // from here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("need main thread");
        }

        if (application == null) {
            throw new IllegalStateException("application is empty");
        }

        if (TextUtils.isEmpty(token)) {
            throw new IllegalStateException("token is empty");
        }

        // mContext is still null at this point, so DefaultEnvironment receives the application
        // context directly. mContext itself is assigned only a few lines later.
        if (mContext == null) {
            // 初始化环境配置
            mEnvironment = new DefaultEnvironment(application.getApplicationContext(), "", channel, "", token);

            // A null module means every statistics type is switched on.
            if (module == null) {
                module = Module.enableAll();
            }

            mContext = application.getApplicationContext();
            // Activity tracking is set up first, on every start path, before any of the optional
            // managers.
            ActivityUtil.getInstance().init(application);
            ActivityUtil.getInstance().startWatchingActivities();
            if (module.isEnableFps()) {
                FpsStatisticsManager.getInstance().init();
            }
            if (module.isEnableLoadTime()) {
                LoadingTimeStatisticsManager.getInstance().init();
            }

            if (module.isEnableAppTime()) {
                AppStartupTimeStatisticsManager.getInstance().init();
            }

            // Crash, memory, CPU and traffic managers are both initialised and started, while FPS,
            // load time and app time only get init here.
            if (module.isEnableCrash()) {
                CrashStatisticsManager.getInstance().init();
                CrashStatisticsManager.getInstance().start();
            }
            if (module.isEnableMemory()) {
                MemoryStatisticsManager.getInstance().init();
                MemoryStatisticsManager.getInstance().start();
            }
            if (module.isEnableCpu()) {
                CpuStatisticsManager.getInstance().init();
                CpuStatisticsManager.getInstance().start();
            }

            if (module.isEnableTraffic()) {
                TrafficStatisticsManager.getInstance().init();
                TrafficStatisticsManager.getInstance().start();
            }

            // customize
            CustomizeStatisticsManager.getInstance().init();

            // Configuration loading starts last, after every enabled manager exists.
            ConfigurationManager.start(mEnvironment);
        }
    }

    /**
     * Convenience form with no crash strategy and all modules enabled; it rejects a null
     * environment itself before delegating.
     */
    public static void start(Application application, Environment environment) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{application, environment}, null, changeQuickRedirect, true, 1740)) {
            PatchProxy.accessDispatchVoid(new Object[]{application, environment}, null, changeQuickRedirect, true, 1740);
            return;
        }
        if (environment == null) {
            throw new IllegalStateException("environment null");
        }
        start(application, environment, null, null);
    }

    /**
     * Main start path: it validates the input, keeps the first Environment and strategy, and
     * points the report client at the environment's call factory. It then brings up the managers
     * that the Module enables, in the same order as the deprecated form.
     */
    public static void start(Application application, Environment environment,
                             ExceptionHandler.Strategy strategy, Module module) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{application, environment, strategy,
                module}, null, changeQuickRedirect, true, 1741)) {
            PatchProxy.accessDispatchVoid(new Object[]{application, environment, strategy, module}, null,
                    changeQuickRedirect, true, 1741);
            return;
        }

        // Because init is set before the checks below, a call that throws still leaves init true.
        if (init) {//避免反复调用init函数
            return;
        }
        init = true;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("need main thread");
        }

        if (application == null) {
            throw new IllegalStateException("application is empty");
        }

        if (environment == null) {
            throw new IllegalStateException("environment is null");
        }

        // The token comes from the Environment, so an Environment with an empty or null token is
        // rejected here.
        if (TextUtils.isEmpty(environment.getToken())) {
            throw new IllegalStateException("token is empty");
        }

        // Setup runs only while no context is stored; after sampleRelease alone, mContext is still
        // set, so a new start passes the checks but skips this whole block.
        if (mContext == null) {

            if (module == null) {
                module = Module.enableAll();
            }
            //已有配置被设置
            if (mEnvironment == null) {
                // An Environment already stored is kept, so the argument is used only when no
                // earlier environment remains.
                mEnvironment = environment;
            }

            // The first strategy reference wins; a later start keeps it because nothing here
            // replaces or clears it.
            if (strategyWeakReference == null) {
                //用完自动回收
                strategyWeakReference = new WeakReference<ExceptionHandler.Strategy>(strategy);
            }

            mContext = application.getApplicationContext();

            // Uses mEnvironment, which may differ from the argument if an environment was already
            // stored, and runs before any manager is set up.
            ReportApiRetrofit.setCallFactory(mEnvironment.getCallFactory());

            ActivityUtil.getInstance().init(application);
            ActivityUtil.getInstance().startWatchingActivities();
            if (module.isEnableFps()) {
                FpsStatisticsManager.getInstance().init();
            }
            if (module.isEnableLoadTime()) {
                LoadingTimeStatisticsManager.getInstance().init();
            }

            if (module.isEnableAppTime()) {
                AppStartupTimeStatisticsManager.getInstance().init();
            }

            if (module.isEnableCrash()) {
                CrashStatisticsManager.getInstance().init();
                CrashStatisticsManager.getInstance().start();
            }
            if (module.isEnableMemory()) {
                MemoryStatisticsManager.getInstance().init();
                MemoryStatisticsManager.getInstance().start();
            }
            if (module.isEnableCpu()) {
                CpuStatisticsManager.getInstance().init();
                CpuStatisticsManager.getInstance().start();
            }

            if (module.isEnableTraffic()) {
                TrafficStatisticsManager.getInstance().init();
                TrafficStatisticsManager.getInstance().start();
            }

            // customize
            CustomizeStatisticsManager.getInstance().init();

            // Unlike the call-factory line above, this passes the argument environment, not
            // mEnvironment.
            ConfigurationManager.start(environment);
        }
    }

    /**
     * Full shutdown: sampling managers first, then the crash manager, then shared infrastructure
     * and the context. Because mContext is cleared last, sampleRelease still sees it and releases
     * its managers.
     */
    public static void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1742)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1742);
            return;
        }
        sampleRelease();
        crashRelease();
        exitRelease();
    }

    /**
     * Public partial release: it stops the sampling managers and clears the environment and init
     * flag, but leaves crash handling, activity watching and mContext in place.
     */
    public static void sampleRelease() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1743)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1743);
            return;
        }
        // Cleared before the thread check, so the init flag is reset even if this call then throws
        // off the main thread.
        init = false;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("need main thread");
        }
        mEnvironment = null;
        // The managers are only released when start got as far as storing a context; otherwise
        // only the flag and environment are reset.
        if (mContext != null) {
            LoadingTimeStatisticsManager.release();
            AppStartupTimeStatisticsManager.release();
            FpsStatisticsManager.release();
            CustomizeStatisticsManager.release();
            MemoryStatisticsManager.getInstance().release();
            CpuStatisticsManager.getInstance().release();
            TrafficStatisticsManager.getInstance().release();
            SessionManager.getInstance().realease();
        }
    }

    /**
     * Separate step so release can run it between the sampling teardown and the shared-resource
     * teardown.
     */
    private static void crashRelease() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1744)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1744);
            return;
        }
        CrashStatisticsManager.getInstance().release();
    }

    /**
     * Activity watching stops before ThreadPoolUtil and ActivityUtil are released; the network
     * client and caches go next, and mContext is cleared last.
     */
    private static void exitRelease() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1745)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1745);
            return;
        }
        ActivityUtil.getInstance().stopWatchingActivities();
        ThreadPoolUtil.release();
        ActivityUtil.release();
        ConfigurationManager.release();
        CacheManagerFactory.release();
        ReportApiRetrofit.release();
        // Once null, every forwarding method returns early and the full setup in start can run
        // again.
        mContext = null;
    }

    /**
     * Call this before appStartupPerformanceStart, which passes the stored time to the startup
     * manager; it needs no started context.
     */
    public static void appStartupPerformanceFlagStartTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1746)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1746);
            return;
        }
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Sends the startup timing key together with mStartTime; if the flag method was never called,
     * the time passed is 0.
     */
    public static void appStartupPerformanceStart(String jsonKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1747)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1747);
            return;
        }
        // Returns quietly before start or after exitRelease.
        if (getContext() == null) {
            return;
        }
        AppStartupTimeStatisticsManager manager = AppStartupTimeStatisticsManager.getInstance();
        // Also returns when the app-time module was disabled, because then the manager was never
        // initialised.
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsStart(jsonKey, mStartTime);
    }

    /**
     * Marks total startup load time on the startup manager, under the same context and init guards
     * as the other startup calls.
     */
    public static void appStartupPerformanceFlagTotalLoadTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1748)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1748);
            return;
        }
        if (getContext() == null) {
            return;
        }
        AppStartupTimeStatisticsManager manager = AppStartupTimeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsFlagTotalLoadTime();
    }

    /**
     * Marks async startup load time; it is a no-op unless started with the app-time module.
     */
    public static void appStartupPerformanceFlagAsyncLoadTime() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1749)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1749);
            return;
        }
        if (getContext() == null) {
            return;
        }
        AppStartupTimeStatisticsManager manager = AppStartupTimeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsFlagAsyncLoadTime();
    }

    /**
     * Closes the startup measurement; like the other startup calls, it does nothing before start.
     */
    public static void appStartupPerformanceEnd() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1750)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1750);
            return;
        }
        if (getContext() == null) {
            return;
        }
        AppStartupTimeStatisticsManager manager = AppStartupTimeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsEnd();
    }

    /**
     * Opens a load-time measurement for jsonKey; the later load-time calls pass the same key.
     */
    public static void loadTimePerformanceStart(String jsonKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1751)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1751);
            return;
        }
        if (getContext() == null) {
            return;
        }
        LoadingTimeStatisticsManager manager = LoadingTimeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsStart(jsonKey);
    }

    /**
     * Marks the GUI load time for jsonKey; it has the same guards as loadTimePerformanceStart.
     */
    public static void loadTimePerformanceFlagGuiLoadTime(String jsonKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1752)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1752);
            return;
        }
        if (getContext() == null) {
            return;
        }
        LoadingTimeStatisticsManager manager = LoadingTimeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsFlagGuiLoadTime(jsonKey);
    }

    /**
     * Two-key form that also passes an FPS key to the manager's total-load-time flag.
     */
    public static void loadTimePerformanceFlagTotalLoadTime(String jsonKey, String fpsKey) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{jsonKey, fpsKey}, null, changeQuickRedirect, true, 1754)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey, fpsKey}, null, changeQuickRedirect, true, 1754);
            return;
        }
        if (getContext() == null) {
            return;
        }
        LoadingTimeStatisticsManager manager = LoadingTimeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsFlagTotalLoadTime(jsonKey, fpsKey);
    }

    /**
     * Single-key form of the total-load-time flag; it goes to the manager's one-argument overload.
     */
    public static void loadTimePerformanceFlagTotalLoadTime(String jsonKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1753)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1753);
            return;
        }
        if (getContext() == null) {
            return;
        }
        LoadingTimeStatisticsManager manager = LoadingTimeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsFlagTotalLoadTime(jsonKey);
    }

    /**
     * Closes the load-time measurement for jsonKey; it is a no-op if the load-time module is off.
     */
    public static void loadTimePerformanceEnd(String jsonKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1755)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1755);
            return;
        }
        if (getContext() == null) {
            return;
        }
        LoadingTimeStatisticsManager manager = LoadingTimeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsEnd(jsonKey);
    }

    @Deprecated
    public static void fpsPerformanceStart(String jsonKey) {
    }

    @Deprecated
    public static void fpsPerformanceStart(String model, int fpsNumber) {
    }

    @Deprecated
    public static void fpsPerformanceEnd(String jsonKey) {
    }

    /**
     * Passes the tag and value maps straight to the custom manager; they are only forwarded, so
     * any check on their contents is left to that manager.
     */
    public static void customizePerformancePost(String jsonKey, Map<String, Object> tags, Map<String, Object> values) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{jsonKey, tags, values}, null, changeQuickRedirect, true, 1756)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey, tags, values}, null, changeQuickRedirect, true, 1756);
            return;
        }
        if (getContext() == null) {
            return;
        }
        CustomizeStatisticsManager manager = CustomizeStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.post(jsonKey, tags, values);
    }

    /**
     * 内存使用大小
     */
    public long memoryPerformanceCurrentSize() {
        // Instance method, unlike the rest: it needs a PerformanceManager object and reads the
        // memory manager with no context or init check.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1757)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1757)).longValue();
        }
        MemoryStatisticsManager manager = MemoryStatisticsManager.getInstance();
        return manager.getCurrentUseMemorySize();
    }


    /**
     * cpu 使用率
     */
    public double cpuPerformanceCurrentUseRate() {
        // Also an instance method with no started-state guard; it returns whatever rate the CPU
        // manager currently holds.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1758)) {
            return ((Double) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1758)).doubleValue();
        }
        CpuStatisticsManager manager = CpuStatisticsManager.getInstance();
        return manager.getCpuRate();
    }

    /**
     * trafficPerformance, 流量上报,beta阶段
     */
    @Experimental
    public static void trafficPerformanceStart(String jsonKey) {
        // Begins a traffic measurement for jsonKey; it only works when the traffic module was
        // enabled at start.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1759)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1759);
            return;
        }
        if (getContext() == null) {
            return;
        }
        TrafficStatisticsManager manager = TrafficStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsStart(jsonKey);
    }

    /**
     * Flags intermediate traffic for jsonKey, with the same started and init guards.
     */
    @Experimental
    public static void trafficPerformanceFlagTraffic(String jsonKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1760)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1760);
            return;
        }
        if (getContext() == null) {
            return;
        }
        TrafficStatisticsManager manager = TrafficStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsFlagTraffic(jsonKey);
    }

    /**
     * Ends the traffic measurement for jsonKey.
     */
    @Experimental
    public static void trafficPerformanceEnd(String jsonKey) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1761)) {
            PatchProxy.accessDispatchVoid(new Object[]{jsonKey}, null, changeQuickRedirect, true, 1761);
            return;
        }
        if (getContext() == null) {
            return;
        }
        TrafficStatisticsManager manager = TrafficStatisticsManager.getInstance();
        if (!manager.isInit()) {
            return;
        }
        manager.statisticsEnd(jsonKey);
    }

    /**
     * 崩溃信息存储
     */
    public static void storeCrash(Throwable e, String sign, boolean upload) {
        // Goes straight to the crash manager with no context or init check, so it is called
        // whether or not start has run.
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{e, sign, new Boolean(upload)}, null, changeQuickRedirect, true, 1762)) {
            PatchProxy.accessDispatchVoid(new Object[]{e, sign, new Boolean(upload)}, null, changeQuickRedirect, true, 1762);
            return;
        }
        CrashStatisticsManager.getInstance().storeCrash(e, sign, upload);
    }

    /**
     * 开启Debug模式
     */
    public static void enableDebug() {
        // Turns logging and the HTTPS helper's debug mode on together.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1763)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1763);
            return;
        }
        LogUtil.enable(true);
        HttpsUtil.setDebug(true);
    }

    /**
     * 屏蔽Debug模式
     */
    public static void disableDebug() {
        // Turns logging and the HTTPS helper's debug mode off together.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1764)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1764);
            return;
        }
        LogUtil.enable(false);
        HttpsUtil.setDebug(false);
    }

    /**
     * Mutable bit set that picks which statistics managers start sets up; each enable or disable
     * method changes one bit and returns the same object so calls can chain. For example,
     * enableAll().disableCPU() gives 254 & ~2 = 252, so isEnableCpu sees 252 & 2 = 0 and the CPU
     * manager is skipped.
     */
    public static final class Module {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final int CPU = 2;
        private static final int MEMORY = 4;
        private static final int CRASH = 8;
        private static final int LOADTIME = 16;
        private static final int FPS = 32;
        private static final int TRAFFIC = 64;
        private static final int APPTIME = 128;
        /**
         * Sum of the seven flags, 2+4+8+16+32+64+128 = 254; bit value 1 is part of no flag.
         */
        private static final int ALL = CPU | MEMORY | CRASH | LOADTIME | FPS | TRAFFIC | APPTIME;
        private static final int DISABLE = 0;
        /**
         * The enabled flags, changed in place by the chained methods.
         */
        private int moduleType;

        /**
         * New instance with every flag set.
         */
        public static Module enableAll() {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1735)) {
                return new Module(ALL);
            } else {
                return (Module) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1735);
            }
        }

        /**
         * New instance with no flags; start then initialises no optional manager, though activity
         * watching, the custom manager and configuration still start.
         */
        public static Module disableAll() {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1736)) {
                return new Module(DISABLE);
            } else {
                return (Module) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 1736);
            }
        }

        /**
         * Private so callers can only begin from enableAll or disableAll.
         */
        private Module(int moduleType) {
            this.moduleType = moduleType;
        }

        public Module enableCPU() {
            moduleType |= CPU;
            return this;
        }

        public Module disableCPU() {
            moduleType &= ~CPU;
            return this;
        }

        /**
         * The is-enabled checks are private and read only by start, so callers can set flags but
         * cannot query them.
         */
        private boolean isEnableCpu() {
            return (moduleType & CPU) != DISABLE;
        }

        public Module enableMemory() {
            moduleType |= MEMORY;
            return this;
        }

        public Module disableMemory() {
            moduleType &= ~MEMORY;
            return this;
        }

        private boolean isEnableMemory() {
            return (moduleType & MEMORY) != DISABLE;
        }

        public Module enableCrash() {
            moduleType |= CRASH;
            return this;
        }

        public Module disableCrash() {
            moduleType &= ~CRASH;
            return this;
        }

        private boolean isEnableCrash() {
            return (moduleType & CRASH) != DISABLE;
        }

        public Module enableLoadTime() {
            moduleType |= LOADTIME;
            return this;
        }

        public Module disableLoadTime() {
            moduleType &= ~LOADTIME;
            return this;
        }

        private boolean isEnableLoadTime() {
            return (moduleType & LOADTIME) != DISABLE;
        }

        public Module enableAppTime() {
            moduleType |= APPTIME;
            return this;
        }

        public Module disableAppTime() {
            moduleType &= ~APPTIME;
            return this;
        }

        private boolean isEnableAppTime() {
            return (moduleType & APPTIME) != DISABLE;
        }

        public Module enableFps() {
            moduleType |= FPS;
            return this;
        }

        public Module disableFps() {
            moduleType &= ~FPS;
            return this;
        }

        private boolean isEnableFps() {
            return (moduleType & FPS) != DISABLE;
        }

        public Module enableTraffic() {
            moduleType |= TRAFFIC;
            return this;
        }

        public Module disableTraffic() {
            moduleType &= ~TRAFFIC;
            return this;
        }

        private boolean isEnableTraffic() {
            return (moduleType & TRAFFIC) != DISABLE;
        }

    }
}
