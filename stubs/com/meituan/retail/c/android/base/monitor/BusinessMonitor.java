// Stands in for the maker's retail base library (monitoring server client).
package com.meituan.retail.c.android.base.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Business events the app watches (failed orders, empty pages ...). The monitoring server is a
 * stand-in: events are kept in memory (the last 100).
 */
public final class BusinessMonitor {

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean initialized;

    private BusinessMonitor() {
    }

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void report(String name, String detail) {
        synchronized (EVENTS) {
            if (EVENTS.size() >= 100) {
                EVENTS.remove(0);
            }
            EVENTS.add(name + ": " + detail);
        }
    }

    public static List<String> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
