package com.meituan.passport;

import com.google.gson.Gson;

/**
 * The passport's one Gson.
 */
public final class GsonProvider {

    private static final GsonProvider INSTANCE = new GsonProvider();
    private final Gson gson = new Gson();

    private GsonProvider() {
    }

    public static GsonProvider getInstance() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
