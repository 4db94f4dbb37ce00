/*
 * Runs one Task on a pool thread and logs, instead of propagating, anything it throws.
 */
package com.sankuai.ehcore.util.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.tools.Logger2;

/**
 * 具体执行任务的Runnable
 */
public class TaskRunner implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private Task task;

    public TaskRunner(Task task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, patchRedirect, false, "f61b9f724aa4deaf0bc41b1a6812f40b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, patchRedirect, false, "f61b9f724aa4deaf0bc41b1a6812f40b");
        } else {
            this.task = task;
        }
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f22a488fadcb03d6d676c44ed1114e06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f22a488fadcb03d6d676c44ed1114e06");
            return;
        }
        try {
            // A Throwable from execute is caught and only its message is logged, so a failing task
            // never reaches the executor.
            task.execute();
        } catch (Throwable throwable) {
            Logger2.log(throwable.getMessage());
        }
    }

    /**
     * Unit of work that ThreadPoolManager.executeCommon and executeMulti wrap in a TaskRunner.
     */
    public interface Task {
        void execute();
    }
}
