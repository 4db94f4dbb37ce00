// Stand-in for the maker's DPObject (com.dianping.archive): a decoded server object read by field
// name. Here it is a plain map of fields.
package com.dianping.archive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DPObject {
    private final Map<String, Object> fields = new HashMap<>();

    public DPObject put(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    public String getString(String name) {
        Object v = fields.get(name);
        return v instanceof String ? (String) v : null;
    }

    public String[] getStringArray(String name) {
        Object v = fields.get(name);
        return v instanceof String[] ? (String[]) v : null;
    }

    public DPObject[] getArray(String name) {
        Object v = fields.get(name);
        return v instanceof DPObject[] ? (DPObject[]) v : null;
    }

    /**
     * An object from the bytes of its encoded form (here UTF-8 JSON): text fields stay text, arrays
     * of text become String[] and arrays of objects DPObject[]; bytes that are no JSON object throw.
     */
    public static DPObject decode(byte[] data, int offset, int length) throws JSONException {
        return fromJson(new JSONObject(new String(data, offset, length, StandardCharsets.UTF_8)));
    }

    private static DPObject fromJson(JSONObject json) throws JSONException {
        DPObject object = new DPObject();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                if (array.length() > 0 && array.get(0) instanceof JSONObject) {
                    DPObject[] objects = new DPObject[array.length()];
                    for (int i = 0; i < objects.length; i++) objects[i] = fromJson(array.getJSONObject(i));
                    object.put(key, objects);
                } else {
                    String[] strings = new String[array.length()];
                    for (int i = 0; i < strings.length; i++) strings[i] = array.optString(i);
                    object.put(key, strings);
                }
            } else if (value instanceof JSONObject) {
                object.put(key, fromJson((JSONObject) value));
            } else {
                object.put(key, String.valueOf(value));
            }
        }
        return object;
    }
}
