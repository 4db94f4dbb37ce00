package com.meituan.snare;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra key/value info added to a crash record.
 */
public class ExceptionExtra {

    public final Map<String, String> values = new LinkedHashMap<>();

    public ExceptionExtra put(String key, String value) {
        values.put(key, value);
        return this;
    }
}
