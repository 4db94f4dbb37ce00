/*
 * Runnable that, on each run, passes its recycler view to NovaRecyclerView.reportExposure. The
 * factory create builds a fresh instance around the given view, and run forwards it unless
 * PatchProxy dispatches the call elsewhere.
 */
package com.valritor.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecyclerRefreshRunnable implements Runnable {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Set once in the constructor and passed to reportExposure each time run executes.
     */
    private final NovaRecyclerView target;

    public RecyclerRefreshRunnable(NovaRecyclerView target) {
        this.target = target;
    }

    public static Runnable create(NovaRecyclerView target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, quickRedirect, true, "963dbfb8f41b20c1a6342a86cbc88b26", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{target}, null, quickRedirect, true, "963dbfb8f41b20c1a6342a86cbc88b26");
        }
        return new RecyclerRefreshRunnable(target);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9a97734c7c0ded647386c013660b93fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9a97734c7c0ded647386c013660b93fa");
            return;
        }
        NovaRecyclerView.reportExposure(target);
    }
}
