/*
 * Holds the swipe-back gesture settings in one shared object that is created on first request. The
 * constructor fills in the defaults, and getInstance returns the shared copy. Before their own
 * logic, both methods check for a hot-patch redirect; if one is present, they return its result
 * instead. All fields are public and mutable, so callers read and change the shared settings
 * directly.
 */
package com.dianping.swipeback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SwipeBackConfig
{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until getInstance is first called.
     */
    private static SwipeBackConfig             instance;
    public boolean   enabled;
    public int       startThreshold;

    public int       fadeDuration;

    public int       edgeWidth;

    public int       scrollDuration;

    public String[]  ignoredClasses;

    public String[]  ignoredPaths;

    public SwipeBackConfig()
    {
        Object[] objectArray = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SwipeBackConfig.changeQuickRedirect;
        // Robust hot-patch dispatch: a loaded patch replaces this body
        if (PatchProxy.isSupport(objectArray, this, changeQuickRedirect, false, "4256a82f6e8dac8c2381cef5207a293c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objectArray, this, changeQuickRedirect, false, "4256a82f6e8dac8c2381cef5207a293c");
            return;
        }
        this.enabled = true;
        this.startThreshold = 100;
        this.fadeDuration = 300;
        this.edgeWidth = 80;
        this.scrollDuration = 800;
        this.enabled = true;
        this.startThreshold = 100;
        this.fadeDuration = 300;
        this.edgeWidth = 80;
        this.scrollDuration = 800;
        // Empty arrays rather than null, so code that loops over them finds no entries without
        // null checks.
        this.ignoredClasses = new String[0];
        this.ignoredPaths = new String[0];
    }

    public static SwipeBackConfig getInstance() {
        Object[] objectArray = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SwipeBackConfig.changeQuickRedirect;
        // The static path passes null as the target object and true as the static flag.
        if (PatchProxy.isSupport(objectArray, null, changeQuickRedirect, true, "537f56af43d373317c6d807f6ddcb17f", 4611686018427387904L)) {
            return (SwipeBackConfig) PatchProxy.accessDispatch(objectArray, null, changeQuickRedirect, true, "537f56af43d373317c6d807f6ddcb17f");
        }
        // Later calls return this same object, so changes made through it are seen by every later
        // caller.
        if (instance == null)
            instance = new SwipeBackConfig();
        return instance;
    }
}
