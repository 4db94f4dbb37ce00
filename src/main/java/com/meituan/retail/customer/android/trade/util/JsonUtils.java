package com.meituan.retail.customer.android.trade.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads JSON into the class of a fallback value; absent or broken JSON gives the fallback. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, T fallback) {
        if (TextUtils.isEmpty(json) || fallback == null) {
            return fallback;
        }
        try {
            T value = (T) GSON.fromJson(json, fallback.getClass());
            return value == null ? fallback : value;
        } catch (JsonParseException e) {
            return fallback;
        }
    }
}
