/*
 * Holds one Gson with default settings, built once at class load and returned by every getGson
 * call.
 */
package com.meituan.retail.common.android.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtil {
    private static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        gson = builder.create();
    }

    public static Gson getGson() {
        return gson;
    }
}
