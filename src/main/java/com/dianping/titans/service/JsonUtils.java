package com.dianping.titans.service;

import java.lang.reflect.Type;

/**
 * JSON text of the container's models: only their fields marked Expose.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object model) {
        return GsonProvider.getGson().toJson(model);
    }

    public static Object fromJson(String json, Type type) {
        return GsonProvider.getGson().fromJson(json, type);
    }
}
