// Stands in for the maker's code-log client: the appender. Sending logs to the log server is a
// stand-in that keeps the last 200 lines in memory.
package com.dianping.codelog.Appender;

import java.util.ArrayList;
import java.util.List;

public final class c {

    private static final c INSTANCE = new c();
    private final List<String> lines = new ArrayList<>();

    private c() {
    }

    public static c b() {
        return INSTANCE;
    }

    /** Appends a line at a level under a name. */
    public synchronized void b(String level, String name, String content) {
        if (lines.size() >= 200) {
            lines.remove(0);
        }
        lines.add(level + " " + name + " " + content);
    }

    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }
}
