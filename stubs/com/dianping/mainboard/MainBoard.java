// Stand-in for the maker's MainBoard (com.dianping.mainboard): the app-wide key/value board that
// pages and scripts share.
package com.dianping.mainboard;

import java.util.concurrent.ConcurrentHashMap;

public class MainBoard {
    private static final MainBoard INSTANCE = new MainBoard();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    public static MainBoard getInstance() {
        return INSTANCE;
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void putValue(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
