/*
 * Hands out one shared Gson, created on first request, that reads and writes only fields marked
 * @Expose.
 */
package com.dianping.titans.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Gson gson;

    /**
     * Synchronized on the class so concurrent first calls cannot build two instances; later calls
     * return the cached one.
     */
    public static synchronized Gson getGson() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "7b954efad4a4b6be9de47751f38254c9", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(args, null, redirect, true, "7b954efad4a4b6be9de47751f38254c9");
        }
        if (gson == null) {
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        }
        return gson;
    }

}
