/*
 * Keeps one SpeedTracker per page key in a singleton's map and drives each tracker through static
 * helpers. addEvent creates a tracker for an unseen page on demand, addEventIfTracked only records
 * into an existing one, and finishTracker finishes the tracker and then removes it, so a later
 * addEvent for that page starts a fresh tracker. Null or empty page keys are ignored by all three
 * helpers.
 */
package com.meituan.android.neohybrid.report;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class ReportManager {
    private volatile static ReportManager instance;

    /**
     * Trackers keyed by page; an entry stays until finishTracker or removeTracker removes it.
     */
    private HashMap<String, SpeedTracker> trackers;

    public static ChangeQuickRedirect patchRedirect;
    public ReportManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }

        trackers = new HashMap<>();
    }

    public static ReportManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L)) {
            return (ReportManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "");
        }

        // Double-checked locking as in ParamTunnel: the volatile field and the second null check
        // keep concurrent first calls from building two managers.
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public SpeedTracker getTracker(final String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (SpeedTracker) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "");
        }

        return trackers.get(key);
    }

    public SpeedTracker removeTracker(final String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (SpeedTracker) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "");
        }

        return trackers.remove(key);
    }

    /**
     * 新建Tracker
     */
    private SpeedTracker createTracker(final String key, final int pageType) {
        if (PatchProxy.isSupport(new Object[]{key, pageType}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (SpeedTracker) PatchProxy.accessDispatch(new Object[]{key, pageType}, this, patchRedirect, false, "");
        }

        // pageType 1 selects a different factory call; 2 and any other value share the same call,
        // so an unknown type behaves like 2.
        if (pageType == 1) {
            return new SpeedTracker(com.meituan.metrics.speedmeter.b.b(key));
        } else if (pageType == 2){
            return new SpeedTracker(com.meituan.metrics.speedmeter.b.a(key));
        } else {
            return new SpeedTracker(com.meituan.metrics.speedmeter.b.a(key));
        }
    }

    private SpeedTracker getOrCreateTracker(final String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (SpeedTracker) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "");
        }

        SpeedTracker tracker = trackers.get(key);
        if (tracker == null) {
            // Trackers created on demand always use page type 2.
            tracker = createTracker(key, 2);
            trackers.put(key, tracker);
        }
        return tracker;
    }

    public static void addEvent(final String page, final String item) {
        if (PatchProxy.isSupport(new Object[]{page, item}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page, item}, null, patchRedirect, true, "");
            return;
        }

        if (!TextUtils.isEmpty(page)) {
            // item goes to the tracker's addName, which ignores repeated names and anything added
            // after the tracker is finished.
            getInstance().getOrCreateTracker(page).addName(item);
        }
    }

    /**
     * 添加事件，不会新建Tracker
     */
    public static void addEventIfTracked(final String page, final String item) {
        if (PatchProxy.isSupport(new Object[]{page, item}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page, item}, null, patchRedirect, true, "");
            return;
        }

        if (!TextUtils.isEmpty(page)) {
            SpeedTracker tracker = getInstance().getTracker(page);
            if (tracker != null) {
                tracker.addName(item);
            }
        }
    }

    public static void finishTracker(final String page) {
        if (PatchProxy.isSupport(new Object[]{page}, null, patchRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{page}, null, patchRedirect, true, "");
            return;
        }

        if (!TextUtils.isEmpty(page)) {
            SpeedTracker tracker = getInstance().getTracker(page);
            if (tracker != null) {
                // The tracker is finished before removal; afterwards getTracker returns null for
                // this page, so addEventIfTracked does nothing until addEvent creates a new
                // tracker.
                tracker.finish();
                getInstance().removeTracker(page);
            }
        }
    }
}
