/*
 * Forwards activity lifecycle events to the GAExposeTracker singleton so exposure tracking follows
 * each page: onActivityStarted calls onPageStart, onActivityStopped calls onPageStop and
 * onActivityDestroyed calls onPageDestroy, in the order the platform delivers them. Only
 * activities that implement ExposeHost are forwarded; any other activity is ignored. Created,
 * paused, resumed and save-state events do no tracking work. Every hooked callback first checks
 * PatchProxy and, when a patch applies, runs it and returns without the default handling.
 */
package com.valritor.judas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.valritor.judas.expose.ExposeHost;
import com.valritor.widget.view.GAExposeTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExposeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    // Robust hot-patch hook
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Apart from a possible patch, creation does nothing; tracking for a page begins when it
        // starts.
        if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, patchRedirect, false, "338a4d666dcac0f2d68237d2429ae621", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, patchRedirect, false, "338a4d666dcac0f2d68237d2429ae621");
            return;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "3ce5034dd4e0da312e8b919c7291fbe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "3ce5034dd4e0da312e8b919c7291fbe7");
            return;
        }
        // The instanceof check keeps pages that do not implement ExposeHost out of the tracker.
        if (activity instanceof ExposeHost) {
            GAExposeTracker.getInstance().onPageDestroy(activity);
        }
    }

    /**
     * Pause and resume are not forwarded, so the tracker sees a page's visibility only through
     * start and stop.
     */
    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "9c81382d6190ce99a35724cd9b5cdd6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "9c81382d6190ce99a35724cd9b5cdd6a");
            return;
        }
        if (activity instanceof ExposeHost) {
            GAExposeTracker.getInstance().onPageStart(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "23eb09e43cfc0dcd65be8a7c979dd092", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "23eb09e43cfc0dcd65be8a7c979dd092");
            return;
        }
        // Stop pairs with the onPageStart call above; destruction arrives later as a separate
        // onPageDestroy call.
        if (activity instanceof ExposeHost) {
            GAExposeTracker.getInstance().onPageStop(activity);
        }
    }
}
