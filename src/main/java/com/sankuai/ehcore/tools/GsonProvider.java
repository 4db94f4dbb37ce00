package com.sankuai.ehcore.tools;

import com.google.gson.Gson;

/**
 * The module's shared Gson.
 */
public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
