/*
 * Hands maps of perf data lists to one background thread, which runs localSerialize on each map in
 * the order submitted. release shuts the executor down and drops it, and after that startSerialize
 * quietly ignores new data.
 */
package com.meituan.android.common.performance.serialize;

import com.meituan.android.common.performance.report.PerfData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalSerializeManager {
    private static final String LOG_TAG = "LocalSerializeManager";
    private ExecutorService singlePool;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private; a single-thread executor runs the submitted jobs one at a time, in order.
     */
    LocalSerializeManager() {
        singlePool = Executors.newSingleThreadExecutor();
    }

    public void startSerialize(final Map<String, ArrayList<PerfData>> data) {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data},this, changeQuickRedirect, false, 1788)){
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 1788);
        }else {
            // Skips a null or shut-down pool, since submitting to a shut-down executor throws
            // RejectedExecutionException.
            if (singlePool != null && !singlePool.isShutdown()) {
                singlePool.submit(new Runnable() {
                    // The anonymous Runnable has its own instance redirect field, separate from
                    // the class's static one.
                    public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, 1830)){
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1830);
                        }else {
                            // The map is captured by reference, so changes the caller makes after
                            // submitting are visible to the job.
                            localSerialize(data);
                        }
                    }
                });
            }
        }
    }

    private void localSerialize(Map<String, ArrayList<PerfData>> perfData) {

    }

    public void release(){
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],this, changeQuickRedirect, false, 1789)){
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1789);
        }else {
            if(singlePool != null){
                // shutdown lets jobs already queued finish but accepts no new ones; clearing the
                // field makes later calls do nothing.
                singlePool.shutdown();
            }
            singlePool = null;
        }
    }

}
