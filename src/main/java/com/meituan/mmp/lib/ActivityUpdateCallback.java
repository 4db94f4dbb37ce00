/*
 * Forwards package-update events to a HeraActivity without keeping it alive. Each callback
 * resolves the weak reference, drops the event if the activity is gone or finishing, and otherwise
 * wraps the matching activity method in a Runnable: three events go through activity.postTask,
 * while an update failure is logged at once and delivered through runOnUiThread, with a toast in
 * debug mode. Only onPackagesUpdated and onUpdateFinished pass the packageUpdate source on to the
 * activity.
 */
package com.meituan.mmp.lib;

import android.content.Context;
import android.widget.Toast;

import com.meituan.mmp.lib.trace.TraceLogger;
import com.meituan.mmp.lib.update.MMPPackageInfo;
import com.meituan.mmp.lib.update.PackageUpdate;
import com.meituan.mmp.lib.update.UpdateCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityUpdateCallback implements UpdateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so this callback does not by itself keep the activity reachable; get() returns null
     * once the activity has been collected.
     */
    private WeakReference<HeraActivity> activityRef;

    public ActivityUpdateCallback(HeraActivity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f8757d5c91ef0ec18a3bdd7315003112", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f8757d5c91ef0ec18a3bdd7315003112");
            return;
        }
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPackagesUpdated(final PackageUpdate packageUpdate, final ArrayList<MMPPackageInfo> packages) {
        Object[] objArr = {packageUpdate, packages};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is installed in changeQuickRedirect, PatchProxy handles the call and the
        // body is skipped; every method here, including the anonymous runnables, starts with this
        // same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6dd33c572437b8293f412df4bd0cee56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6dd33c572437b8293f412df4bd0cee56");
            return;
        }
        final HeraActivity activity = activityRef.get();
        // The check runs when the event arrives, not when the posted task runs, so an activity
        // that starts finishing in between still receives the call.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The anonymous Runnable captures the activity strongly, so it stays reachable while the
        // task is queued.
        activity.postTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "ef2bdefd35b9054529d536f8870bd221", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "ef2bdefd35b9054529d536f8870bd221");
                } else {
                    activity.onPackagesUpdated(packageUpdate, packages);
                }
            }
        });
    }

    @Override
    public void onPackageUpdated(final PackageUpdate packageUpdate, final MMPPackageInfo packageInfo) {
        Object[] objArr = {packageUpdate, packageInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b374f25b14130c8f60c1ea75028881d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b374f25b14130c8f60c1ea75028881d1");
            return;
        }
        // Same liveness check as the other callbacks: a collected or finishing activity means the
        // single-package event is dropped without notice.
        final HeraActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.postTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "3cddeb026b5fd7a22379c9f034c34965", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "3cddeb026b5fd7a22379c9f034c34965");
                } else {
                    // Only the package info reaches the activity; the packageUpdate argument is
                    // not passed on here.
                    activity.onPackageUpdated(packageInfo);
                }
            }
        });
    }

    @Override
    public void onUpdateFailed(final PackageUpdate packageUpdate, final String message, final Exception ex) {
        Object[] objArr = {packageUpdate, message, ex};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f2811fecd65a117e309075e8afd581d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f2811fecd65a117e309075e8afd581d3");
            return;
        }
        final HeraActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The toast below uses this application context rather than the activity itself.
        final Context context = activity.getApplicationContext();
        // Logged before switching to the UI thread, so the error is recorded even if the posted
        // task is delayed; when ex is null the text ends with the literal null, so "timeout"
        // becomes "timeoutnull".
        TraceLogger.logError("onUpdateFailed", message + (ex != null ? ex.getMessage() : null));
        // Unlike the other events this one uses runOnUiThread, which runs the task at once when
        // already on the UI thread and otherwise queues it there.
        activity.runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "d28d665bfb5c1b78161340edfb47ce17", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "d28d665bfb5c1b78161340edfb47ce17");
                    return;
                }
                if (DebugHelper.debug) {
                    // Duration 1 is Toast.LENGTH_LONG; the toast appears only while
                    // DebugHelper.debug is set, but activity.onUpdateFailed runs either way.
                    Toast.makeText(context, message + (ex != null ? ex.getMessage() : null), 1).show();
                }
                activity.onUpdateFailed(message, ex);
            }
        });
    }

    @Override
    public void onUpdateFinished(final PackageUpdate packageUpdate) {
        Object[] objArr = {packageUpdate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "77b214a386a1c96ce7bc5da682df6736", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "77b214a386a1c96ce7bc5da682df6736");
            return;
        }
        final HeraActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.postTask(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "8121280e0fedeaca82c6491c2efb9bdb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "8121280e0fedeaca82c6491c2efb9bdb");
                } else {
                    activity.onUpdateFinished(packageUpdate);
                }
            }
        });
    }
}
