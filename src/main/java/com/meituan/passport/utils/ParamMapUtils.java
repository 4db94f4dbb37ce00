package com.meituan.passport.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * Adds request parameters to a call's parameter map.
 */
public final class ParamMapUtils {

    private ParamMapUtils() {
    }

    /** The map with the key set to the value; an empty key or value leaves it as it is. */
    @SuppressWarnings("unchecked")
    public static Map apply(Map params, String key, String value) {
        if (params != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
        return params;
    }
}
