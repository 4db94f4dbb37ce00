package com.meituan.android.paybase.utils;

import com.google.gson.Gson;

/** The one Gson the pay code reads its beans with. */
public final class GsonProvider {
    private GsonProvider() {
    }

    public static Gson getInstance() {
        return GsonUtils.getGson();
    }

    public static Gson getGson() {
        return getInstance();
    }
}
