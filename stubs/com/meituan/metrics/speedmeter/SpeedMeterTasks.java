// Stands in for the maker's metrics SDK: the real-named entry that creates speed meter tasks
// (the tasks themselves are the stand-in b).
package com.meituan.metrics.speedmeter;

public final class SpeedMeterTasks {

    private SpeedMeterTasks() {
    }

    /** Starts the task of that name; when reuse is set an unfinished one is kept. */
    public static b createTask(String name, boolean reuse) {
        return b.a(name, reuse);
    }
}
