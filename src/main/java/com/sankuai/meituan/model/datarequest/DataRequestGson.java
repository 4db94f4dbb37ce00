package com.sankuai.meituan.model.datarequest;

import com.google.gson.Gson;

/**
 * The plain Gson that data requests and their deserializers share. It has no type adapters of its
 * own, so a deserializer can hand the rest of an object to it without being called again.
 */
public class DataRequestGson {
    public static final Gson gson = new Gson();

    private DataRequestGson() {
    }
}
