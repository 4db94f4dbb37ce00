package com.meituan.android.neohybrid.util.gson;

import com.google.gson.Gson;

/** The hybrid SDK's shared Gson (reads every field of a bean, by its name). */
public final class GsonProvider {
    private static volatile Gson gson;

    private GsonProvider() {
    }

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
