/*
 * Samples Java heap usage on a single scheduled thread and reports the ratio to listeners. init
 * stores one listener and the shared MonitorRunnable, and it must run first. onAppSwitch then
 * starts a fixed-rate schedule whose period depends on visibility, replacing any earlier schedule.
 * Each run calls monitor, which computes used/max heap in whole megabytes, logs it with thread and
 * file counts, and notifies the init listener and then every listener added through addListener.
 */
package com.meituan.retail.elephant.initimpl.oom;

import android.os.Build;

import com.meituan.crashreporter.util.ProcessUtils2;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.Logger2;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class OomMonitor {

    public static final String TAG = "";

    // sampling intervals in seconds
    private static final long foregroundInterval = AppDelegate.isFeatureEnabled() ? 1L : 16L;
    /**
     * Background samples are sparser: 4 or 32 seconds, against 1 or 16 in the foreground, chosen
     * once at class load by the feature flag.
     */
    private static final long backgroundInterval = AppDelegate.isFeatureEnabled() ? 4 : 32L;

    /**
     * volatile so the check in onAppSwitch sees init's write even when the two run on different
     * threads.
     */
    private static volatile boolean initialized = false;

    private static Runnable monitorTask;
    /**
     * The single listener passed to init; unlike the ones in the set, exceptions it throws are not
     * caught here.
     */
    private static MemoryUsageListener listener;
    /**
     * The current schedule, kept so the next app switch can cancel it before starting a new one.
     */
    private static ScheduledFuture<?> scheduledTask;
    private static ScheduledExecutorService executor = Jarvis.newScheduledThreadPool("retail-oom-monitor", 1);
    /**
     * Extra listeners; adding one already present has no effect, since a HashSet keeps no
     * duplicates.
     */
    private static Set<MemoryUsageListener> listeners = new HashSet<MemoryUsageListener>(1);

    public static void init(@Deprecated MemoryUsageListener memoryUsageListener) {
        Logger2.info(OomMonitor.TAG, "initialize initialized:" + initialized);
        // A second init call keeps the first listener and task.
        if (initialized) {
            return;
        }

        OomMonitor.listener = memoryUsageListener;
        OomMonitor.monitorTask = MonitorRunnable.getInstance();

        initialized = true;
    }

    public static void monitor() {
        // Values are truncated to whole megabytes before the ratio is taken; for example, max 256,
        // total 200 and free 40 give (200 - 40) / 256 = 0.625.
        long maxHeapByteCount = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        long totalHeapByteCount = Runtime.getRuntime().totalMemory() / (1024 * 1024);
        long freeHeapByteCount = Runtime.getRuntime().freeMemory() / (1024 * 1024);
        float memoryUsage = (1.0f * (totalHeapByteCount - freeHeapByteCount)) / maxHeapByteCount;
        StringBuilder builder = new StringBuilder();
        builder.append("maxMemory:").append(maxHeapByteCount)
               .append(", totalMemory:").append(totalHeapByteCount)
               .append(", freeMemory:").append(freeHeapByteCount)
               .append(", memoryUsage:").append(memoryUsage);

        // The detailed heap line is logged only below Android O; the thread and file counts below
        // are logged on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger2.info(OomMonitor.TAG, builder.toString());
        }

        Logger2.info(OomMonitor.TAG, "activeThreadCount is " + ProcessUtils2.getThreadCount()
                + ", and fdCount is " + ProcessUtils2.getOpenFileCount());
        if (OomMonitor.listener != null) {
            OomMonitor.listener.onMemoryUsage(memoryUsage);
        }
        OomMonitor.notifyListeners(memoryUsage);
    }

    /**
     * Null entries are skipped, and an exception from one listener does not stop the rest from
     * being called.
     */
    private static void notifyListeners(float memoryUsage) {
        for (MemoryUsageListener temp : OomMonitor.listeners) {
            if (temp == null) {
                continue;
            }
            try {
                temp.onMemoryUsage(memoryUsage);
            } catch (Exception e) {
                // catch exception cause by client.
            }
        }
    }

    public static void addListener(MemoryUsageListener listener) {
        if (listener == null) {
            return;
        }
        OomMonitor.listeners.add(listener);
    }

    public static void onAppSwitch(boolean foreground) {
        Logger2.info(OomMonitor.TAG, "appSwitch initialized:" + initialized + ", foreground:" + foreground);
        // Before init there is no task to schedule, so switches are ignored.
        if (!initialized) {
            return;
        }

        if (OomMonitor.scheduledTask != null) {
            // cancel(false) lets a sample that is already running finish; without the cancel, each
            // switch would leave another schedule running alongside the new one.
            OomMonitor.scheduledTask.cancel(false);
        }

        long interval = foreground ? foregroundInterval : backgroundInterval;
        // An initial delay of 0 takes a sample right away at the new rate.
        OomMonitor.scheduledTask = OomMonitor.executor.scheduleAtFixedRate(OomMonitor.monitorTask, 0, interval, TimeUnit.SECONDS);
    }
}
