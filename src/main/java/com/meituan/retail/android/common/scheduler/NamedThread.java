package com.meituan.retail.android.common.scheduler;

/**
 * The app's named worker threads: each has its own scheduler (id), thread name, priority, thread
 * count, and whether it runs scheduled (delayed) tasks.
 */
public enum NamedThread {
    THREAD_MONITOR(1, "retail_monitor", android.os.Process.THREAD_PRIORITY_BACKGROUND, 1, true),
    THREAD_MONITOR_REPORT(2, "retail_monitor_report", android.os.Process.THREAD_PRIORITY_BACKGROUND, 1, true);

    public final int id;
    public final String name;
    public final int priority;
    public final int count;
    public final boolean limited;

    NamedThread(int id, String name, int priority, int count, boolean limited) {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.count = count;
        this.limited = limited;
    }
}
