/*
 * Collects native log output into this collector's file from a task on a background executor.
 * onStart takes an executor, stores it, and submits a single task that runs LogUtils.collectLogs
 * into getFile(), or stops the collector when there is no file. The callback keeps collectLogs
 * going only while isActive() is true and routes its errors to handleError. onStop runs the
 * parent's stop handling first and then shuts down the stored executor.
 */
package com.meituan.android.mrn.logCollector;

import android.content.Context;

import com.meituan.android.mrn.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class NativeLogCollector extends ContextLogCollector {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Stays null when onStart never ran, which is why onStop guards its shutdown call.
     */
    private ExecutorService executor;

    public NativeLogCollector(Context context, File logFile) {
        super(context, logFile);
        Object[] objArr = new Object[]{context, logFile};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "856a2efb9e7381fc9593a5f5a1af5f6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "856a2efb9e7381fc9593a5f5a1af5f6f");
            return;
        }
        this.executor = null;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3816aadd0e3b88cf606fb1fa2f75682", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3816aadd0e3b88cf606fb1fa2f75682");
            return;
        }
        super.onStart();
        // Each start takes a new executor and keeps it here so that onStop shuts down the one this
        // start used.
        this.executor = Jarvis.a("reportLog");
        // One task per start; it lives for the length of the collectLogs call, whose progress the
        // callback below controls.
        this.executor.execute(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                final Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58c4b0191e27bd4480996b8d0f023280", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58c4b0191e27bd4480996b8d0f023280");
                    return;
                }
                // Without a target file there is nothing to collect
                if (NativeLogCollector.this.getFile() == null) {
                    // With no file, the task ends by stopping its own collector instead of calling
                    // collectLogs.
                    NativeLogCollector.this.stop();
                } else {
                    // Passing null as the first argument, where JsLogCollector passes
                    // "ReactNativeJS", is the only difference in how the two collectors call
                    // collectLogs.
                    LogUtils.collectLogs(null, null, NativeLogCollector.this.getFile(), new LogUtils.LogCallback() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public boolean shouldContinue(String taskId) {
                            final Object[] objArr = new Object[]{taskId};
                            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "32f3dfe71d4961c8a95afcd0cfd3a00f", 4611686018427387904L)) {
                                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "32f3dfe71d4961c8a95afcd0cfd3a00f")).booleanValue();
                            }
                            // The task id is not used; collectLogs is told to continue only while
                            // this collector is active.
                            return NativeLogCollector.this.isActive();
                        }

                        @Override
                        public void onError(Throwable err) {
                            final Object[] objArr = new Object[]{err};
                            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0389fb1b2f8720a9084703584c4fb415", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0389fb1b2f8720a9084703584c4fb415");
                                return;
                            }
                            // Any error collectLogs reports is passed to handleError from the base
                            // class rather than rethrown from the callback.
                            NativeLogCollector.this.handleError(err);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onStop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "614628728b770e50d67f6d92f27fcd7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "614628728b770e50d67f6d92f27fcd7a");
            return;
        }
        // Parent stop handling comes first. shutdown() lets the already-submitted task run on
        // without interruption, so it ends only when shouldContinue above returns false.
        super.onStop();
        if (this.executor != null) {
            this.executor.shutdown();
        }
    }
}
