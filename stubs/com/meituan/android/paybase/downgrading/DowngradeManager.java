// Stand-in for the pay SDK's remote switch service (downgrade / A-B values fetched from a config
// server the app can't reach here): values come only from what a caller puts, so with nothing put
// every key reads null and the pages take their default path.
package com.meituan.android.paybase.downgrading;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class DowngradeManager {
    private static final DowngradeManager INSTANCE = new DowngradeManager();
    private final Map<String, String> values = new HashMap<>();

    private DowngradeManager() {
    }

    public static DowngradeManager getInstance() {
        return INSTANCE;
    }

    /** Would start fetching the remote values; here there is no server to ask. */
    public void init(Context context) {
    }

    public synchronized String getValue(String key) {
        return values.get(key);
    }

    /** Sets a value as the config server would have answered it (null removes it). */
    public synchronized void putValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
