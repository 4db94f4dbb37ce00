/*
 * Wraps the offline debug file check as a TaskRunner task, so DebugManager.startCheck can hand it
 * to the IO thread pool instead of running it on the caller's thread.
 */
package com.sankuai.ehcore.debug;

import com.sankuai.ehcore.util.thread.TaskRunner;

public final class DebugCheckTask implements TaskRunner.Task {

    public static TaskRunner.Task create(DebugManager manager) {
        return new DebugCheckTask(manager);
    }

    public DebugCheckTask(DebugManager manager) {
        this.manager = manager;
    }

    private final DebugManager manager;

    @Override
    public void execute() {
        DebugManager.checkOfflineFlag(this.manager);
    }

}
