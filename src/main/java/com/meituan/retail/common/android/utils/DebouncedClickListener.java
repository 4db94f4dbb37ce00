/*
 * Wraps an optional click listener so that a click arriving less than 500 ms after the last
 * accepted one is dropped. Each instance keeps its own timestamp, so one instance set on several
 * views debounces all of them together.
 */
package com.meituan.retail.common.android.utils;

import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DebouncedClickListener implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds, compared against SystemClock.elapsedRealtime, which counts from
     * boot and does not jump when the wall clock is changed.
     */
    private static final long CLICK_SPACE_TIME = 500;
    /**
     * Static hook read by the PatchProxy guard at the top of each method; when isSupport returns
     * true, accessDispatch handles the call and the rest of the method does not run.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Nullable
    private View.OnClickListener clickListener;
    /**
     * Time of the last accepted click; it starts at 0 and is updated only when a click gets
     * through.
     */
    private long lastClickTime;

    public DebouncedClickListener() {
        this(null);
        Object[] obj = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect, false, "08ab538204465159bcbf012758c54323", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect, false, "08ab538204465159bcbf012758c54323");
        }
    }

    public DebouncedClickListener(@Nullable View.OnClickListener clickListener) {
        Object[] obj = new Object[]{clickListener};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect, false, "99cbe4bbe69e2e689f24cea4ccd51cf2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect, false, "99cbe4bbe69e2e689f24cea4ccd51cf2");
            return;
        }
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        Object[] obj = new Object[]{view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, this, changeQuickRedirect, false, "3bdf3148f49fa0b76045018c57c4bd3a", 4611686018427387906L)) {
            PatchProxy.accessDispatch(obj, this, changeQuickRedirect, false, "3bdf3148f49fa0b76045018c57c4bd3a");
            return;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Ignore clicks that follow the previous one too quickly
        if (elapsedRealtime - lastClickTime < CLICK_SPACE_TIME) {
            return;
        }
        // The window restarts only from accepted clicks: taps at 1000, 1300 and 1600 ms give 1000
        // accepted, 1300 dropped (300 < 500) and 1600 accepted (600 after 1000).
        lastClickTime = elapsedRealtime;
        // With no delegate the click is still recorded, so it still opens a new window.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
