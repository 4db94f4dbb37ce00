package com.meituan.android.common.locate.mtbf.impl;

/**
 * One trace to keep, under a name, with the stores it goes to.
 */
public class StoredContext {
    private final String name;
    private final StringBuilder content;
    private final java.util.List<StoreStrategy> strategies = new java.util.ArrayList<>();

    public StoredContext(String name, StringBuilder content) {
        this.name = name;
        this.content = content;
    }

    public void insertStrategy(StoreStrategy strategy) {
        if (strategy != null) {
            strategies.add(strategy);
        }
    }

    /** True when a store kept it. */
    public boolean doStrategy() {
        boolean stored = false;
        for (StoreStrategy s : strategies) {
            stored |= s.store(name, content.toString());
        }
        return stored;
    }
}
