/*
 * Static front door to one EasyMonitor that tracks named commands. init must run first: it builds
 * the monitor and gives it the ResultCallback that receives CommandResult objects. start, cancel
 * and both stop overloads then check their arguments, throw if init has not run, and pass the
 * command name on to the monitor. The short stop overload wraps a code and message into a
 * MonitorResult and goes through the full one.
 */
package com.meituan.retail.android.monitor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.android.monitor.beans.CommandResult;
import com.meituan.retail.android.monitor.beans.MonitorResult;
import com.meituan.retail.android.monitor.impl.EasyMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorFacade {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until init; each later init replaces it with a new monitor, dropping whatever the old
     * one held.
     */
    private static EasyMonitor monitor;

    public interface ResultCallback {
        void onResult(@NonNull CommandResult commandResult);
    }

    public static void init(ResultCallback resultCallback) {
        Object[] objArr = {resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8d6247a464d4f7fc33771ad8bdc74434", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8d6247a464d4f7fc33771ad8bdc74434");
            return;
        }
        // The callback is attached right after creation, so it is in place before any start call
        // can reach this monitor.
        monitor = new EasyMonitor();
        monitor.setReporter(resultCallback);
    }

    public static void start(@NonNull String command, long timeout) {
        Object[] objArr = {command, Long.valueOf(timeout)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "abef81cc7561a28890841567c3140309", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "abef81cc7561a28890841567c3140309");
        } else if (TextUtils.isEmpty(command) || timeout < 0) {
            throw new IllegalArgumentException("command can't be null and timeout must > 0.");
        } else if (monitor == null) {
            // Reached only when the arguments are valid but init has not been called.
            throw new RuntimeException("init must call at first.");
        } else {
            monitor.start(command, timeout);
        }
    }

    public static void cancel(@NonNull String command) {
        Object[] objArr = {command};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b5da7a2af790041980021a4e58c263a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b5da7a2af790041980021a4e58c263a5");
        } else if (TextUtils.isEmpty(command)) {
            throw new IllegalArgumentException("command can't be empty.");
        } else if (monitor == null) {
            throw new RuntimeException("init must call at first.");
        } else {
            // Delegates only after both checks pass, so the monitor never sees an empty command
            // name.
            monitor.cancel(command);
        }
    }

    public static void stop(@NonNull String command, int code, String message) {
        Object[] objArr = {command, Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "4b81d6e97683d88317ede1aebd233902", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "4b81d6e97683d88317ede1aebd233902");
            return;
        }
        // Example: stop("pay", 2, "late") becomes a MonitorResult named "stop" with code 2 and
        // message "late", then runs the same checks as the overload below.
        stop(command, MonitorResult.newBuilder().setName("stop").setCode(code).setMessage(message).build());
    }

    /**
     * Ends a command with a caller-built result instead of a plain code and message.
     */
    public static void stop(@NonNull String command, @NonNull MonitorResult monitorResult) {
        Object[] objArr = {command, monitorResult};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "774f4d84c1a2db67ccf2127292576437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "774f4d84c1a2db67ccf2127292576437");
        } else if (TextUtils.isEmpty(command)) {
            throw new IllegalArgumentException("command can't be empty.");
        } else if (monitor == null) {
            throw new RuntimeException("init must call at first.");
        } else {
            monitor.stop(command, monitorResult);
        }
    }
}
