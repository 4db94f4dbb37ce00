/*
 * Runnable whose run passes one recycler view to NovaRecyclerView.reportExposure. create returns a
 * new instance bound to that view; run does the report only when the PatchProxy guard does not
 * take over the call.
 */
package com.valritor.widget.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecyclerScrollRunnable implements Runnable {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * Recycler view this task reports on, fixed at construction and used unchanged on every run.
     */
    private final NovaRecyclerView target;

    public RecyclerScrollRunnable(NovaRecyclerView target) {
        this.target = target;
    }

    public static Runnable create(NovaRecyclerView target) {
        if (PatchProxy.isSupport(new Object[]{target}, null, quickRedirect, true, "5ff8c5dd58312a72850774c16182434a", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{target}, null, quickRedirect, true, "5ff8c5dd58312a72850774c16182434a");
        }
        return new RecyclerScrollRunnable(target);
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b343718624302b9f61baef72c63993c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b343718624302b9f61baef72c63993c6");
            return;
        }
        NovaRecyclerView.reportExposure(target);
    }
}
