/*
 * Keeps weak references to activities whose exact class name is in a fixed whitelist, so holders
 * of the singleton can see which of those screens are alive without keeping them in memory. track
 * and untrack apply the same gate: AppDelegate must be initialized, tracking must be enabled, and
 * the activity must be non-null and listed; anything else is ignored.
 */
package com.meituan.retail.android.app;

import android.app.Activity;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class ActivityTracker {
    /**
     * ActivityTracker's own methods first ask PatchProxy whether this redirect handles the call
     * and, if so, return its dispatched result instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One entry is added per track call, so tracking the same activity twice leaves two entries; a
     * reference whose activity was collected returns null from get() and no longer matches in
     * untrack.
     */
    private List<WeakReference<Activity>> activityRefs;

    public static ActivityTracker getInstance() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1e31e7c4e792fe648b9a8042410b030b", 4611686018427387904L) ? (ActivityTracker) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1e31e7c4e792fe648b9a8042410b030b") : ActivityTracker.Holder.getInstance();
    }

    private ActivityTracker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb90f8bc66623bbc9700de93f6c30795", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb90f8bc66623bbc9700de93f6c30795");
        } else {
            this.activityRefs = new ArrayList<>();
        }
    }

    /**
     * Compares getClass().getName() exactly, so a subclass of a listed activity is not tracked.
     */
    private boolean isTracked(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "1201d66dffc25e064ad22d4a056bdf63", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "1201d66dffc25e064ad22d4a056bdf63")).booleanValue();
        } else if (AppDelegate.isTrackingEnabled() && activity != null) {
            return WHITELIST.contains(activity.getClass().getName());
        } else {
            return false;
        }
    }

    public void track(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "412df71b5f865bac509aab0750041916", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "412df71b5f865bac509aab0750041916");
        } else if (AppDelegate.isInitialized() && isTracked(activity)) {
            this.activityRefs.add(new WeakReference<>(activity));
        }
    }

    public void untrack(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "8c24bb817e7929b8fe498f26f21509d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "8c24bb817e7929b8fe498f26f21509d2");
        } else if (AppDelegate.isInitialized() && isTracked(activity)) {
            // Removes through the iterator to avoid ConcurrentModificationException, and stops
            // after the first reference to this same instance, leaving any duplicate in place.
            Iterator<WeakReference<Activity>> it = this.activityRefs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WeakReference<Activity> next = it.next();
                if (next != null && next.get() == activity) {
                    it.remove();
                    break;
                }
            }
        }
    }

    private static final List<String> WHITELIST = Arrays.asList("com.meituan.retail.c.android.newhome.newmain.NewMainActivity", "com.meituan.retail.c.android.mrn.mrn.MallMrnActivity", "com.meituan.retail.c.android.mrn.mrn.MallMrnModal", "com.meituan.retail.c.android.category.components.list.newlist.NewGoodsCategoryActivity", "com.meituan.retail.elephant.web.CommonWebActivity");

    /**
     * The JVM creates INSTANCE once, when getInstance first touches Holder.
     */
    public static final class Holder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }
}
