/*
 * Converts values between plain Java collections and org.json or ArgumentBundle forms.
 * convertToJsonValue turns HashMaps into JSONObjects through Gson text, and String or primitive
 * arrays and lists of maps into JSONArrays. putBundleValue stores a value in an ArgumentBundle
 * with the typed putter that matches its runtime class, and turns lists into typed arrays chosen
 * by their first element. Both methods are static and keep no state of their own, and each first
 * lets PatchProxy redirect the call.
 */
package com.dianping.shield.dynamic.utils;

import com.dianping.agentsdk.framework.ArgumentBundle;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDataConverter {
    public static Object convertToJsonValue(Object value) {
        // When PatchProxy reports a replacement for this method, the call goes there and its
        // result is returned without running the body below.
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "2865e2ba2dd146c783247a803c8905bf", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "2865e2ba2dd146c783247a803c8905bf");
        }
        // A single array is filled by whichever branch matches; values of any other type come back
        // as given, e.g. an Integer 5 or a plain String returns unchanged.
        JSONArray array = new JSONArray();
        if (value instanceof HashMap) {
            // The map is serialized to JSON text and parsed back into a JSONObject; if parsing
            // throws, the original HashMap is returned.
            String json = (new Gson()).toJson(value);
            try {
                value = new JSONObject(json);
            } catch (JSONException ignored) { }
        } else if (value instanceof String[]) {
            // Elements are copied in order, e.g. {"a", "b"} becomes the JSONArray ["a","b"].
            for (int i = 0; i < ((String[]) value).length; i++) {
                array.put(((String[]) value)[i]);
            }
            value = array;
        } else if (value instanceof boolean[]) {
            for (int i = 0; i < ((boolean[]) value).length; i++) {
                array.put(((boolean[]) value)[i]);
            }
            value = array;
        } else if (value instanceof int[]) {
            for (int i = 0; i < ((int[]) value).length; i++) {
                array.put(((int[]) value)[i]);
            }
            value = array;
        } else if (value instanceof double[]) {
            for (int i = 0; i < ((double[]) value).length; i++) {
                array.put(Double.valueOf(((double[]) value)[i]));
            }
            value = array;
        } else if (value instanceof ArrayList && ((ArrayList) value).size() > 0 && ((ArrayList) value).get(0) instanceof HashMap) {
            ArrayList list = (ArrayList) value;
            for (int i = 0; i < list.size(); i++) {
                String json = (new Gson()).toJson((HashMap) list.get(i));
                try {
                    value = new JSONObject(json);
                } catch (JSONException ignored) { }
                array.put(value);
            }
            value = array;
        }
        return value;
    }

    public static void putBundleValue(ArgumentBundle args, String key, Object value) {

        // A PatchProxy replacement, if one is reported, handles the call and the body is skipped.
        if (PatchProxy.isSupport(new Object[]{args, key, value}, null, changeQuickRedirect, true, "13c5da4d1ed03883444292ddf4243c51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args, key, value}, null, changeQuickRedirect, true, "13c5da4d1ed03883444292ddf4243c51");
            return;
        }

        // A null key or null value stores nothing.
        if (key != null && value != null) {

            // The first matching runtime type picks the putter; types not checked here, such as
            // Long, store nothing.
            if (value instanceof HashMap) {
                args.putMap(key, (HashMap) value);
            } else if (value instanceof String) {
                args.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                args.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Integer) {
                args.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Double) {
                args.putDouble(key, ((Double) value).doubleValue());
            } else if (value instanceof Float) {
                args.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof ArrayList) {
                try {
                    // The element type is taken from the first element only, and each later
                    // element is cast to it. A mismatch throws ClassCastException, which the catch
                    // below prints, so the key may stay unset. E.g. an ArrayList of Integers [1,
                    // 2, 3] is stored with putIntArray as int[]{1, 2, 3}.
                    if (((ArrayList) value).size() > 0) {
                        if (((ArrayList) value).get(0) instanceof String) {
                            String[] strings = new String[((ArrayList) value).size()];
                            for (int i = 0; i < ((ArrayList) value).size(); i++) {
                                strings[i] = (String) ((ArrayList) value).get(i);
                            }
                            args.putStringArray(key, strings);
                        } else if (((ArrayList) value).get(0) instanceof Boolean) {
                            boolean[] booleans = new boolean[((ArrayList) value).size()];
                            for (int i = 0; i < ((ArrayList) value).size(); i++) {
                                booleans[i] = (Boolean) ((ArrayList) value).get(i);
                            }
                            args.putBooleanArray(key, booleans);
                        } else if (((ArrayList) value).get(0) instanceof Integer) {
                            int[] ints = new int[((ArrayList) value).size()];
                            for (int i = 0; i < ((ArrayList) value).size(); i++) {
                                ints[i] = (Integer) ((ArrayList) value).get(i);
                            }
                            args.putIntArray(key, ints);
                        } else if (((ArrayList) value).get(0) instanceof Double) {
                            double[] doubles = new double[((ArrayList) value).size()];
                            for (int i = 0; i < ((ArrayList) value).size(); i++) {
                                doubles[i] = (Double) ((ArrayList) value).get(i);
                            }
                            args.putDoubleArray(key, doubles);
                        } else if (((ArrayList) value).get(0) instanceof HashMap) {

                            // A list of maps is stored whole as a Serializable, which ArrayList
                            // is.
                            args.putSerializable(key, (Serializable) (ArrayList) value);
                        } else {
                            // A list of any other element type is stored as its toString text,
                            // e.g. a list holding 1.5f becomes "[1.5]".
                            args.putString(key, value.toString());
                        }
                    } else {
                        // An empty list gives no element type to check, so it is stored as an
                        // empty String array.
                        args.putStringArray(key, new String[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Patch redirect that PatchProxy consults at the start of both methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
