/*
 * Collects JavaScript log output into this collector's file on a background executor. onStart
 * obtains an executor and submits one task that calls LogUtils.collectLogs with the
 * "ReactNativeJS" argument, writing into getFile(). The callback ties that call to this
 * collector's state: collectLogs goes on only while isActive() is true, and its errors go to
 * handleError. onStop runs the parent's stop handling and then shuts the executor down.
 */
package com.meituan.android.mrn.logCollector;

import android.content.Context;

import com.meituan.android.mrn.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class JsLogCollector extends ContextLogCollector {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null until onStart runs; onStop checks for null, so stopping a collector that never started
     * does not fail here.
     */
    private ExecutorService executor;

    public JsLogCollector(Context context, File logFile) {
        super(context, logFile);
        Object[] objArr = new Object[]{context, logFile};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bd4e6c016cf1950134834cc842ef5c83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bd4e6c016cf1950134834cc842ef5c83");
            return;
        }
        this.executor = null;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "530dbea057abdbff1616b38e1f96db74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "530dbea057abdbff1616b38e1f96db74");
            return;
        }
        super.onStart();
        // A fresh executor is taken on each start and kept in the field, so onStop shuts down this
        // same one.
        this.executor = Jarvis.a("reportLog");
        // Only one task is submitted, and it lasts as long as collectLogs does, with the callback
        // below deciding whether collectLogs keeps going.
        this.executor.execute(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                final Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c6bc66c807ed7232a0d5fd690708677", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c6bc66c807ed7232a0d5fd690708677");
                    return;
                }
                // Without a target file there is nothing to collect
                if (JsLogCollector.this.getFile() == null) {
                    // The collector stops itself from its own task rather than staying started
                    // with nowhere to write.
                    JsLogCollector.this.stop();
                } else {
                    // "ReactNativeJS" as the first argument is what separates this from
                    // NativeLogCollector, which passes null there; the second argument is null in
                    // both.
                    LogUtils.collectLogs("ReactNativeJS", null, JsLogCollector.this.getFile(), new LogUtils.LogCallback() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public boolean shouldContinue(String taskId) {
                            final Object[] objArr = new Object[]{taskId};
                            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8c361fad0f1f4ee352d499351630610b", 4611686018427387904L)) {
                                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8c361fad0f1f4ee352d499351630610b")).booleanValue();
                            }
                            // The task id is ignored; the answer depends only on this collector's
                            // active state, so collection continues only while the collector is
                            // active.
                            return JsLogCollector.this.isActive();
                        }

                        @Override
                        public void onError(Throwable err) {
                            final Object[] objArr = new Object[]{err};
                            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5b734c0c354c101ae051a55d7b2f8b8f", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5b734c0c354c101ae051a55d7b2f8b8f");
                                return;
                            }
                            // Errors reported by collectLogs are handed to the base class's
                            // handleError instead of being thrown from the callback.
                            JsLogCollector.this.handleError(err);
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
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "43c268d27f496eb8f883ac0da5990e16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "43c268d27f496eb8f883ac0da5990e16");
            return;
        }
        // The parent's stop handling runs before the shutdown. shutdown() does not interrupt the
        // task already submitted, so ending it relies on the shouldContinue check above returning
        // false.
        super.onStop();
        if (this.executor != null) {
            this.executor.shutdown();
        }
    }
}
