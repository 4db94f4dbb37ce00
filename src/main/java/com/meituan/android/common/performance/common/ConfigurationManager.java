/*
 * Starts remote configuration once and turns the result into which statistics keep running. start
 * creates a Handler on the calling thread, a 90-second timeout timer and a Configuration listener,
 * then launches the fetch. The fetch result arrives as message 1 and the timeout as message 2,
 * both on that Handler. The Handler cancels the timer and then either releases all sampling or
 * releases only the features that are switched off and notifies the registered ConfigCallbacks.
 * release detaches everything, so later messages are dropped.
 */
package com.meituan.android.common.performance.common;

import android.os.Handler;
import android.os.Message;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.cache.CacheManagerFactory;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.serialize.SessionManager;
import com.meituan.android.common.performance.statistics.LoadingTime.AppStartupTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.LoadingTime.LoadingTimeStatisticsManager;
import com.meituan.android.common.performance.statistics.cpu.CpuStatisticsManager;
import com.meituan.android.common.performance.statistics.crash.CrashStatisticsManager;
import com.meituan.android.common.performance.statistics.fps.FpsStatisticsManager;
import com.meituan.android.common.performance.statistics.memory.MemoryStatisticsManager;
import com.meituan.android.common.performance.statistics.traffic.TrafficStatisticsManager;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConfigurationManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Notified only after a successful fetch with sampleHit true. Entries stay in insertion order,
     * duplicates included, until release clears them.
     */
    private static List<ConfigCallback> configCallbacks = new LinkedList<>();
    private static Handler mHandler;
    private static Timer mTimer;
    private static volatile boolean mStarted;
    /**
     * The listener writes this on the fetch thread before it posts message 1, and the handler
     * reads it afterwards.
     */
    private static volatile boolean mIsSuccess;

    public static void start(Environment environment) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{environment}, null, changeQuickRedirect, true, 1865)) {
            PatchProxy.accessDispatchVoid(new Object[]{environment}, null, changeQuickRedirect, true, 1865);
            return;
        }
        // Only the first call does any work. release never resets mStarted, so later calls also
        // return here.
        if (mStarted) return;
        mStarted = true;
        // The no-argument Handler binds to the Looper of the thread calling start, so that thread
        // must have one, and every branch below runs on it.
        mHandler = new Handler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1863)) {
                    PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 1863);
                    return;
                }
                super.handleMessage(msg);
                // Either message settles the outcome, so the pending timeout is cancelled. After
                // message 2 the timer has already fired, and this only drops the reference.
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (msg.what == 1) {
                    // If sampleHit is false, everything is released. Otherwise each feature whose
                    // switch is off is released on its own, and the CPU, memory, traffic and crash
                    // managers apply the config themselves. The session is then reported, and only
                    // after that are the callbacks called.
                    if (mIsSuccess) {
                        LogUtil.d("PerformanceManager", "拉取配置成功");
                        if (!Configuration.getInstance().isSampleHit()) {
                            LogUtil.d("PerformanceManager", "isSampleHit==false 关闭所有采样服务");
                            PerformanceManager.sampleRelease();
                        } else {
                            if (!Configuration.getInstance().getConfig().isFps()) {
                                LogUtil.d("PerformanceManager", "isFps==false 关闭fps服务");
                                FpsStatisticsManager.release();
                            }
                            if (!Configuration.getInstance().getConfig().isLoadTime()) {
                                LogUtil.d("PerformanceManager", "isLoadTime==false 关闭loadTime服务");
                                LoadingTimeStatisticsManager.release();
                            }
                            if (!Configuration.getInstance().getConfig().isAppTime()) {
                                LogUtil.d("PerformanceManager", "isAppTime==false 关闭appTime服务");
                                AppStartupTimeStatisticsManager.release();
                            }
                            CpuStatisticsManager.getInstance().stopWithConfig();
                            MemoryStatisticsManager.getInstance().stopWithConfig();
                            TrafficStatisticsManager.getInstance().stopWithConfig();
                            CrashStatisticsManager.getInstance().stopWithConfig();
                            SessionManager.getInstance().reportSession();
                            if (configCallbacks != null) {
                                for (ConfigCallback callback : configCallbacks) {
                                    if (callback != null) {
                                        callback.onConfigBack();
                                    }
                                }
                            }
                        }
                    } else {
                        LogUtil.d("PerformanceManager", "拉取配置失败，关闭所有采样服务");
                        PerformanceManager.sampleRelease();
                    }
                } else if (msg.what == 2) {
                    // Releases sampling only if no response body has been applied yet. A success
                    // message that arrives after the timeout still runs the branch above.
                    if (!Configuration.getInstance().getIsGetServerConfig()) {
                        LogUtil.d("PerformanceManager", "拉取配置超时，关闭所有采样服务");
                        PerformanceManager.sampleRelease();
                    }
                }
            }

        };

        // Daemon timer, so it does not keep the process alive. It fires once after 90 * 1000 =
        // 90000 ms.
        mTimer = new Timer(true);
        mTimer.schedule(new TimerTask() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1872)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1872);
                    return;
                }
                // mHandler is null after release, so a timeout that fires late posts nothing.
                if (mHandler != null) {
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        }, 90 * 1000);
        Configuration instance = Configuration.getInstance();
        // These must be set before instance.start, because getConfigInfo copies them into the
        // request parameters. A null uuid is sent as an empty string.
        instance.setToken(environment.getToken());
        instance.setUUID(environment.getUuid() == null ? "" : environment.getUuid());
        // An existing listener is kept. In that case this class never posts message 1, and only
        // the timeout reaches the handler.
        if (instance.getConfigCallbackListener() == null) {
            instance.setConfigCallbackListener(new Configuration.ConfigCallbackListener() {
                public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCall(boolean isSuccess) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(isSuccess)}, this, changeQuickRedirect, false, 1864)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(isSuccess)}, this, changeQuickRedirect, false, 1864);
                        return;
                    }
                    if (mHandler != null) {
                        mIsSuccess = isSuccess;
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                }
            });
        }
        instance.start();
        CacheManagerFactory.getInstance().startCrashReport();
    }

    public static void registConfigCallback(ConfigCallback configCallback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{configCallback}, null, changeQuickRedirect, true, 1866)) {
            PatchProxy.accessDispatchVoid(new Object[]{configCallback}, null, changeQuickRedirect, true, 1866);
            return;
        }
        if (configCallbacks != null) {
            configCallbacks.add(configCallback);
        }
    }

    /**
     * Once the listener is detached and mHandler is null, an in-flight fetch or a pending timeout
     * no longer reaches any handler.
     */
    public static void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 1867)) {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 1867);
            return;
        }
        Configuration.getInstance().setConfigCallbackListener(null);
        configCallbacks.clear();
        mHandler = null;
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
