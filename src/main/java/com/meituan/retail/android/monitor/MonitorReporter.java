/*
 * Sends MonitorEvent objects to one Uploader off the calling thread. init creates the single
 * instance around the uploader. report either builds an event from name, category and detail, or
 * takes a ready one, then posts an upload job to the IO scheduler from SchedulerManager. All three
 * static methods are synchronized on the class, so init and report never interleave.
 */
package com.meituan.retail.android.monitor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.retail.android.common.scheduler.SchedulerManager;
import com.meituan.retail.android.monitor.beans.MonitorEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MonitorReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the first successful init and never cleared.
     */
    private static MonitorReporter instance;

    private Uploader uploader;

    public interface Uploader {
        void upload(@NonNull MonitorEvent monitorEvent);
    }

    /**
     * Only the first non-null uploader is kept; later calls with another uploader are ignored, but
     * a null one still throws.
     */
    public static synchronized void init(@NonNull Uploader uploader) {
        Object[] objArr = {uploader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2bb9d330f4e558374a3872b8a31639ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2bb9d330f4e558374a3872b8a31639ee");
        } else if (uploader == null) {
            throw new IllegalArgumentException("uploader can not be null");
        } else if (instance == null) {
            instance = new MonitorReporter(uploader);
        }
    }

    public static synchronized void report(@NonNull String name, @NonNull String category, @Nullable String detail) {
        Object[] objArr = {name, category, detail};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "52ae15045a49efd356c3a6b7a959bc09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "52ae15045a49efd356c3a6b7a959bc09");
            return;
        }
        // An empty or null name or category falls back to "unknown" in the builder; detail may be
        // null.
        report(MonitorEvent.builder().setName(name).setCategory(category).setDetail(detail).build());
    }

    public static synchronized void report(@NonNull MonitorEvent monitorEvent) {
        Object[] objArr = {monitorEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bdc65a6599d1cbb9b739400507cb7b32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bdc65a6599d1cbb9b739400507cb7b32");
            return;
        }
        // Events reported before init, and null events, are dropped without error.
        if (!(instance == null || monitorEvent == null)) {
            // Read inside the class lock, so the job keeps the uploader that was current when it
            // was posted.
            final Uploader uploader = instance.uploader;
            // A zero delay still hands the work to the IO scheduler, so upload runs on that
            // scheduler and not inside this synchronized method.
            SchedulerManager.getIoScheduler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f7779328d3588603a23d8c2b0ab7ea4e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f7779328d3588603a23d8c2b0ab7ea4e");
                        return;
                    }
                    uploader.upload(monitorEvent);
                }
            }, 0);
        }
    }

    /**
     * Public, but only the instance made by init receives the static report calls.
     */
    public MonitorReporter(Uploader uploader) {
        Object[] objArr = {uploader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "345f484540f42d192ec9dffa40d5c844", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "345f484540f42d192ec9dffa40d5c844");
        } else {
            this.uploader = uploader;
        }
    }
}
