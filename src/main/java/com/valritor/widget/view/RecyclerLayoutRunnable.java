/*
 * Runnable that, when run, asks NovaRecyclerView.reportExposure to report exposure for one
 * recycler view. create wraps the given view in a new instance, and run hands that view to the
 * static method once the PatchProxy check passes.
 */
package com.valritor.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecyclerLayoutRunnable implements Runnable {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Recycler view given to reportExposure on every run; fixed when the task is built.
     */
    private final NovaRecyclerView target;

    public RecyclerLayoutRunnable(NovaRecyclerView target) {
        this.target = target;
    }

    public static Runnable create(NovaRecyclerView target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, quickRedirect, true, "62b3e551d74e8081117bec32d7c45c23", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{target}, null, quickRedirect, true, "62b3e551d74e8081117bec32d7c45c23");
        }
        return new RecyclerLayoutRunnable(target);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "371e3423f010471f412b1b00c820e3cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "371e3423f010471f412b1b00c820e3cf");
            return;
        }
        NovaRecyclerView.reportExposure(target);
    }
}
