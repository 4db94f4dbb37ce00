/*
 * Builds a Gson that writes NaN and infinities, leaves HTML characters unescaped and serializes
 * complex map keys.
 */
package com.meituan.android.common.holmes.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    public static Gson createGson() {
        return new GsonBuilder().serializeSpecialFloatingPointValues().disableHtmlEscaping().enableComplexMapKeySerialization().create();
    }
}
