package com.meituan.android.common.locate.loader;

import com.meituan.android.common.locate.LoadConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * LoadConfig kept in a map.
 */
public class LoadConfigImpl implements LoadConfig {
    private final Map<String, String> values = new HashMap<>();

    @Override
    public synchronized void set(String key, String value) {
        values.put(key, value);
    }

    @Override
    public synchronized String get(String key) {
        return values.get(key);
    }
}
