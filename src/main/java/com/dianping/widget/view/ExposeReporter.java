package com.dianping.widget.view;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Remembers which blocks of a page were reported as seen, so each is reported once until the page resets it. */
public class ExposeReporter {
    private static final ExposeReporter INSTANCE = new ExposeReporter();

    private final Map<Object, Set<String>> exposed = new WeakHashMap<>();

    public static ExposeReporter getInstance() {
        return INSTANCE;
    }

    /** Whether the block of the page is seen for the first time since the last reset (it is then remembered). */
    public synchronized boolean markExposed(Object page, String blockId) {
        Set<String> blocks = exposed.get(page);
        if (blocks == null) {
            blocks = new HashSet<>();
            exposed.put(page, blocks);
        }
        return blocks.add(blockId);
    }

    /** The page shows new content: its blocks are reported again. */
    public synchronized void resetExposure(Object page) {
        exposed.remove(page);
    }
}
