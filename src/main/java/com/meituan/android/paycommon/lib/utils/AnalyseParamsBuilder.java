package com.meituan.android.paycommon.lib.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the names of the entries a settings page shows (or a user taps) for its analytics
 * report, under "items".
 */
public class AnalyseParamsBuilder {
    private final List<String> items = new ArrayList<>();

    public AnalyseParamsBuilder add(String item) {
        items.add(item);
        return this;
    }

    public Map<String, Object> build() {
        Map<String, Object> params = new HashMap<>();
        params.put("items", new ArrayList<>(items));
        return params;
    }
}
