/*
 * Holds one process-wide set of schedulers: a main-thread HandlerScheduler, one IoScheduler, and
 * NamedSchedulers created on demand. The static getters reach the single instance through
 * InstanceHolder, whose static field is set when that class is first used. Named schedulers are
 * cached by the NamedThread id under a lock on the manager, so repeat requests for an id share one
 * executor.
 */
package com.meituan.retail.android.common.scheduler;

import android.os.Looper;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SchedulerManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with the manager and shared by every getIoScheduler caller.
     */
    private IoScheduler ioScheduler;
    private HandlerScheduler mainScheduler;
    /**
     * Maps NamedThread id to its scheduler; guarded by synchronized (this) in
     * obtainNamedScheduler.
     */
    private SparseArray<NamedScheduler> namedSchedulers;

    private SchedulerManager() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, false, "4f122499947d4bf826e147a940186a3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, false, "4f122499947d4bf826e147a940186a3b");
            return;
        }
        // Tasks given to this scheduler run on the Android main thread.
        this.mainScheduler = new HandlerScheduler(Looper.getMainLooper());
        this.ioScheduler = new IoScheduler();
        this.namedSchedulers = new SparseArray<>();
    }

    public static class InstanceHolder {
        /**
         * Built once, on first use of InstanceHolder, so the constructor runs a single time.
         */
        private static SchedulerManager instance = new SchedulerManager();

        public static SchedulerManager getInstance() {
            return instance;
        }
    }

    public static Scheduler getMainScheduler() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, true, "9cd21ee03aea9c94fee5123210dc1277", 4611686018427387904L) ? (Scheduler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, true, "9cd21ee03aea9c94fee5123210dc1277") : getInstance().mainScheduler;
    }

    public static Scheduler getIoScheduler() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, true, "5a6c2747721882e1bbcdd2c44f6750bb", 4611686018427387904L)) {
            return (Scheduler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, true, "5a6c2747721882e1bbcdd2c44f6750bb");
        }
        return getInstance().ioScheduler;
    }

    public static Scheduler getNamedScheduler(NamedThread namedThread) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[]{namedThread}, null, changeQuickRedirect2, true, "608c0d836d25218b158b1b240ea533a1", 4611686018427387904L) ? (Scheduler) PatchProxy.accessDispatch(new Object[]{namedThread}, null, changeQuickRedirect2, true, "608c0d836d25218b158b1b240ea533a1") : getInstance().obtainNamedScheduler(namedThread);
    }

    private Scheduler obtainNamedScheduler(NamedThread namedThread) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{namedThread}, this, changeQuickRedirect2, false, "7d411618c61aa130bc48624860da8e6c", 4611686018427387904L)) {
            return (Scheduler) PatchProxy.accessDispatch(new Object[]{namedThread}, this, changeQuickRedirect2, false, "7d411618c61aa130bc48624860da8e6c");
        }
        // The lock makes lookup and insert one step, so two threads asking for the same id get the
        // same scheduler.
        synchronized (this) {
            NamedScheduler namedScheduler = this.namedSchedulers.get(namedThread.id);
            // Only the first request for an id builds a scheduler; later calls with that id get it
            // back even if their name, priority, count or limited differ.
            if (namedScheduler == null) {
                // The limited flag is passed as scheduled, choosing the delaying executor.
                namedScheduler = new NamedScheduler(namedThread.name, namedThread.priority, namedThread.count, namedThread.limited);
                this.namedSchedulers.put(namedThread.id, namedScheduler);
            }
            return namedScheduler;
        }
    }

    /**
     * Private twin of InstanceHolder.getInstance used by the static getters.
     */
    private static SchedulerManager getInstance() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, true, "091850315e128eda22af7b4f0fd454e9", 4611686018427387904L) ? (SchedulerManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, true, "091850315e128eda22af7b4f0fd454e9") : InstanceHolder.getInstance();
    }
}
