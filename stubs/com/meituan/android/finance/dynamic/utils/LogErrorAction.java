// Stand-in for the pay dynamic pages' shared board (com.meituan.android.finance.dynamic.utils): one
// in-memory key/value store that Picasso scripts of different pages write and read.
package com.meituan.android.finance.dynamic.utils;

import java.util.HashMap;
import java.util.Map;

public final class LogErrorAction {
    private static final LogErrorAction INSTANCE = new LogErrorAction();

    private final Map<String, String> board = new HashMap<>();

    private LogErrorAction() {
    }

    public static LogErrorAction getInstance() {
        return INSTANCE;
    }

    public synchronized String get(String key) {
        return board.get(key);
    }

    public synchronized void put(String key, String value) {
        board.put(key, value);
    }
}
