package com.dianping.titans.service;

/**
 * JSON text of the container's models: only their fields marked Expose.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJson(Object model) {
        return GsonProvider.getGson().toJson(model);
    }
}
