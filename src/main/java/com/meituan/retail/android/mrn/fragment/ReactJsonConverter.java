/*
 * Converts between React Native bridge values and JSON or plain Java beans. toJsonObject and
 * toJsonArray walk a ReadableMap or ReadableArray recursively, each calling the other for nested
 * maps and arrays, and copy scalar values according to their bridge type. toBean builds on
 * toJsonObject and feeds the JSON text to the shared Gson from JsonUtil. toWritableMap goes the
 * other way, serialising an object with that Gson and handing the text to MapUtils. Each public
 * method first checks PatchProxy and returns the patched dispatch result when one is supported.
 */
package com.meituan.retail.android.mrn.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.retail.common.android.utils.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactJsonConverter {
    /**
     * Static redirect hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys are visited in the map's own iteration order. The result holds at most one entry per
     * key, because map keys are unique.
     */
    public static JSONObject toJsonObject(@NonNull ReadableMap readableMap) throws JSONException {
        Object[] params = new Object[]{readableMap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "297056014aabe374c569384658223d02", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(params, null, redirect, true, "297056014aabe374c569384658223d02");
        } else {
            JSONObject jsonObject = new JSONObject();
            ReadableMapKeySetIterator iterator = readableMap.keySetIterator();

            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                switch (readableMap.getType(key)) {
                    case Null:
                        // JSONObject.put with a null value removes the key rather than storing
                        // JSON null, so null entries are absent from the result.
                        jsonObject.put(key, null);
                        break;
                    case Boolean:
                        jsonObject.put(key, readableMap.getBoolean(key));
                        break;
                    case Number:
                        // Every number is stored as a double. put throws JSONException for NaN or
                        // infinity, and that exception propagates to the caller.
                        jsonObject.put(key, readableMap.getDouble(key));
                        break;
                    case String:
                        jsonObject.put(key, readableMap.getString(key));
                        break;
                    case Map:
                        ReadableMap map = readableMap.getMap(key);
                        // A null nested map is skipped, which leaves the key out of the result.
                        if (map != null) {
                            jsonObject.put(key, toJsonObject(map));
                        }
                        break;
                    case Array:
                        ReadableArray array = readableMap.getArray(key);
                        // Recursion depth follows the nesting depth of the bridge data.
                        if (array != null) {
                            jsonObject.put(key, toJsonArray(array));
                        }
                }
            }

            return jsonObject;
        }
    }

    /**
     * Elements are written with put(i, ...), so each element keeps its original index.
     */
    public static JSONArray toJsonArray(@NonNull ReadableArray readableArray) throws JSONException {
        Object[] params = new Object[]{readableArray};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "fe8780e4912cdaf718d03f56fd170687", 4611686018427387904L)) {
            return (JSONArray) PatchProxy.accessDispatch(params, null, redirect, true, "fe8780e4912cdaf718d03f56fd170687");
        } else {
            JSONArray jsonArray = new JSONArray();
            int size = readableArray.size();

            for (int i = 0; i < size; ++i) {
                switch (readableArray.getType(i)) {
                    case Null:
                        // The index is written even for null, so later elements keep their
                        // positions.
                        jsonArray.put(i, null);
                        break;
                    case Boolean:
                        jsonArray.put(i, readableArray.getBoolean(i));
                        break;
                    case Number:
                        jsonArray.put(i, readableArray.getDouble(i));
                        break;
                    case String:
                        jsonArray.put(i, readableArray.getString(i));
                        break;
                    case Map:
                        ReadableMap map = readableArray.getMap(i);
                        // A null nested map leaves slot i unwritten. The next put at a higher
                        // index pads the gap with null, so positions still line up.
                        if (map != null) {
                            jsonArray.put(i, toJsonObject(map));
                        }
                        break;
                    case Array:
                        ReadableArray array = readableArray.getArray(i);
                        if (array != null) {
                            jsonArray.put(i, toJsonArray(array));
                        }
                }
            }

            return jsonArray;
        }
    }

    @Nullable
    public static <T> T toBean(@Nullable ReadableMap readableMap, Class<T> type) {
        Object[] params = new Object[]{readableMap, type};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "737b5abfc3000ca7c0c31887c041c5f7", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(params, null, redirect, true, "737b5abfc3000ca7c0c31887c041c5f7");
        } else if (readableMap == null) {
            return null;
        } else {
            JSONObject json = null;

            try {
                json = toJsonObject(readableMap);
            } catch (JSONException e) {
                // conversion failure yields null below
            }

            // The JSON string from toString goes to the shared Gson. Exceptions that Gson throws
            // for mismatched field types are not caught here and reach the caller.
            return json == null ? null : JsonUtil.getGson().fromJson(json.toString(), type);
        }
    }

    @Nullable
    public static WritableMap toWritableMap(@Nullable Object args) {
        Object[] params = new Object[]{args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "573733e84b756ef712538e659c8c3188", 4611686018427387904L)) {
            return (WritableMap) PatchProxy.accessDispatch(params, null, redirect, true, "573733e84b756ef712538e659c8c3188");
        } else if (args == null) {
            return null;
        } else {
            // Serialisation uses the shared Gson, so field names follow its @SerializedName
            // mappings. MapUtils then parses the text and builds the WritableMap from it.
            String json = JsonUtil.getGson().toJson(args);

            try {
                JSONObject jsonObject = MapUtils.toJsonObject(json);
                return MapUtils.toWritableMap(jsonObject);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
