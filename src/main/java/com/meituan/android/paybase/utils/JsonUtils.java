package com.meituan.android.paybase.utils;

import com.google.gson.Gson;

/**
 * The one Gson the pay pages parse and write JSON with.
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
