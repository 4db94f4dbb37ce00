package com.dianping.gcmrnmodule.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.utils.JsonWritableUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/** Turns the script's maps into plain maps, and JSON into maps for the script. */
public final class ReadableMapUtils {
    private ReadableMapUtils() {
    }

    public static HashMap<String, Object> convert(ReadableMap map) {
        return map == null ? null : map.toHashMap();
    }

    /** The JSON as a map for the script (mrn.utils.JsonWritableUtils's conversion); empty for none or a bad value. */
    public static WritableMap toWritableMap(JSONObject json) {
        try {
            return json == null ? Arguments.createMap() : JsonWritableUtils.a(json);
        } catch (JSONException e) {
            return Arguments.createMap();
        }
    }
}
