// Stand-in for the pay SDK's A/B test client (an experiment-config service): no experiment is
// fetched, so no key has a group and refresh does nothing.
package com.meituan.android.paycommon.lib.abtest;

import java.util.HashMap;
import java.util.Map;

public final class AbTestManager {
    private static final AbTestManager INSTANCE = new AbTestManager();
    private final Map<String, String> groups = new HashMap<>();

    private AbTestManager() {
    }

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    /** The group of the experiment named key, or null when none is assigned. */
    public synchronized String getGroup(String key) {
        return groups.get(key);
    }

    public void refresh() {
    }
}
