/*
 * Tracks cold launch timing in one lazily created instance. recordLaunchEvent and
 * recordEventNoMetrics stamp named events with the milliseconds elapsed since that instance was
 * created. reportColdLaunch makes at most one attempt and sends the collected list through
 * MonitorReporter if any event took longer than two seconds. setMetricsFlags, skipLaunchCheck and
 * the reported flag decide whether events are kept at all, while setWithAd and setGranted only
 * feed the state string from getReadyState. All state lives in plain fields with no locking, in
 * line with the class's @UiThread annotation.
 */
package com.meituan.retail.android.app;

import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.retail.android.monitor.MonitorReporter;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 冷启动指标监控
 */
@UiThread
public class LaunchMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first getInstance call, and its creation time becomes the zero point for
     * every recorded event.
     */
    private static LaunchMonitor instance;

    /**
     * Set through setMetricsFlags; when true, nothing is recorded, flushed or reported.
     */
    private boolean metricsDisabled;
    /**
     * Also set through setMetricsFlags. When true, events are not stored and no cold launch report
     * is made, but recordLaunchEvent still makes its metrics call.
     */
    private boolean skipMetrics;
    /**
     * Set by skipLaunchCheck and never cleared; it stops both event storage and the cold launch
     * report.
     */
    private boolean skipLaunchCheck;
    /**
     * withAd and granted only select which of the four strings getReadyState returns.
     */
    private boolean withAd;
    private boolean granted;
    /**
     * Once true, reportColdLaunch returns early and addLaunchEvent stops storing events.
     */
    private boolean coldLaunchReported;
    private long startTime;
    /**
     * Holds one pair per event: the name and its elapsed milliseconds since startTime. Pairs are
     * appended in call order, and duplicate names are kept.
     */
    private List<Pair<String, Long>> launchEvents;

    public LaunchMonitor() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "5da7afce136e2571340deb2de4f236bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "5da7afce136e2571340deb2de4f236bb");
            return;
        }
        this.skipLaunchCheck = false;
        this.coldLaunchReported = false;
        this.metricsDisabled = false;
        this.skipMetrics = false;
        this.withAd = false;
        this.granted = false;
        this.launchEvents = new ArrayList<>();
        // uptimeMillis does not advance during deep sleep, so elapsed values count only time the
        // device was awake.
        this.startTime = SystemClock.uptimeMillis();
    }

    private static LaunchMonitor getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3d43d4e2c3f4d92bfca54fc7f61e8bdc", 4611686018427387904L)) {
            return (LaunchMonitor) PatchProxy.accessDispatch(args, null, redirect, true, "3d43d4e2c3f4d92bfca54fc7f61e8bdc");
        }
        // Whichever static method runs first creates the instance and so fixes startTime.
        if (instance == null) {
            instance = new LaunchMonitor();
        }
        return instance;
    }

    public static void setMetricsFlags(boolean disabled, boolean skip) {
        Object[] args = {new Byte(disabled ? (byte) 1 : (byte) 0), new Byte(skip ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f01ff5e07d713e124ab9cb4641665e62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "f01ff5e07d713e124ab9cb4641665e62");
            return;
        }
        getInstance().metricsDisabled = disabled;
        getInstance().skipMetrics = skip;
    }

    /**
     * 记录冷启指标
     */
    public static void recordLaunchEvent(String eventName) {
        Object[] args = {eventName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5b9a6ce7556698f527f61f72d01c205f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "5b9a6ce7556698f527f61f72d01c205f");
            return;
        }
        // Null or empty names are dropped before any flag is checked.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (getInstance().metricsDisabled) {
            return;
        }
        // Unlike recordEventNoMetrics, this passes the name to the metrics call; whether it is
        // also stored in launchEvents still depends on the checks in addLaunchEvent.
        com.meituan.metrics.b.a().a(eventName);
        addLaunchEvent(eventName);
    }

    public static void recordEventNoMetrics(String eventName) {
        Object[] args = {eventName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1b8f6b6ac78761341b6d701bca4dce69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "1b8f6b6ac78761341b6d701bca4dce69");
            return;
        }
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (getInstance().metricsDisabled) {
            return;
        }
        addLaunchEvent(eventName);
    }

    public static void skipLaunchCheck() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1b0d5223c8bbb87211c4a7c2937e6ace", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "1b0d5223c8bbb87211c4a7c2937e6ace");
            return;
        }
        getInstance().skipLaunchCheck = true;
        Logger2.info("launcher_time", "skipCheck");
    }

    public static void flushMetrics() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ba7739acdbcbc5a39480cd15c412f7eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "ba7739acdbcbc5a39480cd15c412f7eb");
            return;
        }
        // Only metricsDisabled blocks the flush; skipMetrics and skipLaunchCheck do not.
        if (getInstance().metricsDisabled) {
            return;
        }
        com.meituan.metrics.b.a().g();
    }

    /**
     * 检查冷启时间(for android 7.0 or above) 只有在真正冷启才汇报
     */
    public static void reportColdLaunch() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "08510baa324b2795b70126af56bf2423", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "08510baa324b2795b70126af56bf2423");
            return;
        }
        // 目前只在 7.0 及以上统计冷启
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (getInstance().skipLaunchCheck) {
            return;
        }
        if (getInstance().coldLaunchReported) {
            return;
        }
        if (getInstance().skipMetrics) {
            return;
        }
        if (getInstance().metricsDisabled) {
            return;
        }
        // The flag is set before the scan, so only the first call that passes the checks does any
        // work, whether or not a report goes out.
        getInstance().coldLaunchReported = true;
        // 有事件超过 2s 才上报
        long fullLaunchLimit = TimeUnit.SECONDS.toMillis(2);
        boolean reportNeeded = false;
        List<Pair<String, Long>> events = getInstance().launchEvents;
        StringBuilder consumeTimeMsgBuilder = new StringBuilder();
        // Example: events ("a", 1500) and ("b", 2300) build the message "a = 1500\nb = 2300\n",
        // and because 2300 exceeds 2000 the whole list is reported. An entry of exactly 2000 would
        // not count, because the test is strict.
        for (Pair<String, Long> event : events) {
            consumeTimeMsgBuilder.append(event.first).append(" = ").append(event.second).append("\n");
            if (event.second > fullLaunchLimit) {
                reportNeeded = true;
            }
        }
        // When no event passes the limit nothing is sent, and because coldLaunchReported is
        // already set, no later call can report either.
        if (reportNeeded) {
            MonitorReporter.report("app", "coldLaunch", consumeTimeMsgBuilder.toString());
        }
    }

    public static void setWithAd(boolean has) {
        Object[] args = {new Byte(has ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f3820d6dfb0c1fe0c1034474f876810c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "f3820d6dfb0c1fe0c1034474f876810c");
            return;
        }
        getInstance().withAd = has;
    }

    /**
     * Private readers used only by getReadyState.
     */
    private static boolean isWithAd() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "34faf6a0a884716c957f3ddbe27d1b01", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "34faf6a0a884716c957f3ddbe27d1b01");
        }
        return getInstance().withAd;
    }

    public static void setGranted(boolean granted) {
        Object[] args = {new Byte(granted ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "4e21adc5821a73ce388c16da8a93f26c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "4e21adc5821a73ce388c16da8a93f26c");
            return;
        }
        getInstance().granted = granted;
    }

    private static boolean isGranted() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5259e34dbc02e3503f25ed21ea819cfd", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "5259e34dbc02e3503f25ed21ea819cfd");
        }
        return getInstance().granted;
    }

    public static String getReadyState() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "10c1bbdd7b6384cdce27248f2b27bf31", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, true, "10c1bbdd7b6384cdce27248f2b27bf31");
        }
        // Example: withAd true and granted false give main_ready_with_ad_ungranted; both false
        // give main_ready_ungranted.
        if (isWithAd()) {
            return isGranted() ? "main_ready_with_ad_granted" : "main_ready_with_ad_ungranted";
        } else {
            return isGranted() ? "main_ready_granted" : "main_ready_ungranted";
        }
    }

    /**
     * 添加启动事件
     */
    private static void addLaunchEvent(String eventName) {
        Object[] args = {eventName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c303396de175139f2c847d988b383190", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "c303396de175139f2c847d988b383190");
            return;
        }
        // These checks mirror reportColdLaunch except for metricsDisabled, which both public
        // recorders check before calling here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        if (getInstance().skipLaunchCheck) {
            return;
        }
        if (getInstance().coldLaunchReported) {
            return;
        }
        if (getInstance().skipMetrics) {
            return;
        }
        // Elapsed time is taken at call time against startTime, so an event recorded 1200 ms after
        // the instance was created is stored as (name, 1200).
        getInstance().launchEvents.add(new Pair<>(eventName, SystemClock.uptimeMillis() - getInstance().startTime));
    }
}
