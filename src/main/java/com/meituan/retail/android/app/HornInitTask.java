/*
 * Runnable that carries a HornCreator and its application onto a scheduler thread.
 * HornCreator.attach builds it through create and schedules it, and run calls HornCreator.initHorn
 * with the two captured values.
 */
package com.meituan.retail.android.app;

import com.meituan.retail.common.android.pandora.PandoraApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HornInitTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured at creation. initHorn reads this creator's key fields, so those fields must already
     * hold their values when the task runs.
     */
    private final HornCreator creator;
    private final PandoraApplication application;

    public HornInitTask(HornCreator creator, PandoraApplication application) {
        this.creator = creator;
        this.application = application;
    }

    public static Runnable create(HornCreator creator, PandoraApplication application) {
        Object[] args = {creator, application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "b3a53a94101965ea60556ee2513462f8", 4611686018427387904L)) {
            return (Runnable) PatchProxy.accessDispatch(args, null, redirect, true, "b3a53a94101965ea60556ee2513462f8");
        }
        return new HornInitTask(creator, application);
    }

    @Override
    public void run() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4670a7a184eef18dfbece42b1605e729", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4670a7a184eef18dfbece42b1605e729");
            return;
        }
        // All Horn setup work happens here, on the IO scheduler's thread rather than the thread
        // that called attach.
        HornCreator.initHorn(creator, application);
    }
}
