/*
 * Converts between JSON and objects with Gson, by default through one instance taken from
 * GsonProvider when the class loads. Each overload without a Gson argument forwards to its sibling
 * that takes one, so callers needing other settings pass their own instance. Those four methods
 * check PatchProxy with patchRedirect first. The fallback form of fromJson reads into the
 * fallback's runtime class and turns empty input and parse errors into the fallback.
 */
package com.meituan.retail.common.android.utils;

import com.google.gson.Gson;
import com.meituan.retail.common.android.network.transfer.GsonProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public final class JsonUtils {
    public static ChangeQuickRedirect patchRedirect;
    private static final Gson gson;

    static {
        gson = GsonProvider.getGson();
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        if (PatchProxy.isSupport(new Object[]{json, typeOfT}, null, patchRedirect, true, "e6f25e2feadd7da23098c27b92b86f9f", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{json, typeOfT}, null, patchRedirect, true, "e6f25e2feadd7da23098c27b92b86f9f");
        }
        return (T) fromJson(gson, json, typeOfT);
    }

    public static <T> T fromJson(Gson gson2, String json, Type typeOfT) {
        if (PatchProxy.isSupport(new Object[]{gson2, json, typeOfT}, null, patchRedirect, true, "5b6abed1569c5b0d5646db99484fd32d", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{gson2, json, typeOfT}, null, patchRedirect, true, "5b6abed1569c5b0d5646db99484fd32d");
        }
        // The cast is unchecked, so a mismatch between T and typeOfT surfaces only where the
        // caller uses the result.
        return (T) gson2.fromJson(json, typeOfT);
    }

    public static String toJson(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, null, patchRedirect, true, "2c4bf27efd0afa108da2e3ccdcfcbba8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{object}, null, patchRedirect, true, "2c4bf27efd0afa108da2e3ccdcfcbba8");
        }
        return toJson(gson, object);
    }

    public static String toJson(Gson gson2, Object object) {
        if (PatchProxy.isSupport(new Object[]{gson2, object}, null, patchRedirect, true, "ac8a585ed0da0238d7f557ea9a448169", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{gson2, object}, null, patchRedirect, true, "ac8a585ed0da0238d7f557ea9a448169");
        }
        return gson2.toJson(object);
    }

    /** The json read as the fallback's class; absent or broken json gives the fallback. */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, T fallback) {
        // A null fallback returns null at once, since there is no class to read into.
        if (android.text.TextUtils.isEmpty(json) || fallback == null) {
            return fallback;
        }
        try {
            // Gson sees only the raw runtime class, so type arguments of a generic fallback are
            // not applied.
            T value = (T) gson.fromJson(json, fallback.getClass());
            // The JSON literal null parses to null, which also gives back the fallback.
            return value == null ? fallback : value;
        } catch (com.google.gson.JsonParseException e) {
            return fallback;
        }
    }
}
