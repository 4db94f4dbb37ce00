/*
 * Owns an ExecutorService and answers thread-name queries for the controller. getThreadNames
 * returns the set from HolmesStorage's getMethodNumbers, or null when that set is null. shutdown
 * stops the executor.
 */
package com.meituan.android.common.holmes.trace;

import com.meituan.android.common.holmes.HolmesStorage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;
import java.util.concurrent.ExecutorService;

public class TraceExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String[] threadNameFilters = {"Timer-", "daemon", "tunnel_in", "tunnel_send", "shark_sdk", "statistic", "analyse", "ping"};

    public Set<String> getThreadNames() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "787debedbe57de5b8709660bee2f68f0", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, false, "787debedbe57de5b8709660bee2f68f0");
        }
        Set<String> threadNames = HolmesStorage.getInstance().getMethodNumbers();
        if (threadNames == null) {
            return null;
        }

        return threadNames;
    }

    public void shutdown() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ea72e78ca4a3eb5cd8f8bc7b83ae59e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "ea72e78ca4a3eb5cd8f8bc7b83ae59e7");
            return;
        }
        // ExecutorService.shutdown lets tasks already submitted finish but accepts no new ones. It
        // does not wait for them, so callers such as TraceController.shutdown carry on at once.
        executor.shutdown();
    }

    private ExecutorService executor;

}
