// Stand-in for the QCS Carrier log SDK (an analytics/log upload service): keeps the last lines logged, sends nothing.
package com.meituan.qcs.carrier;

import java.util.ArrayList;
import java.util.List;

public final class Carrier {
    private static final int MAX = 100;
    private static final List<String> LINES = new ArrayList<>();

    private Carrier() {
    }

    public static void log(String bizName, String logType, String instruction, boolean immediately) {
        synchronized (LINES) {
            LINES.add(bizName + "|" + logType + "|" + instruction);
            while (LINES.size() > MAX) {
                LINES.remove(0);
            }
        }
    }

    /** The lines logged, oldest first. */
    public static List<String> lines() {
        synchronized (LINES) {
            return new ArrayList<>(LINES);
        }
    }
}
