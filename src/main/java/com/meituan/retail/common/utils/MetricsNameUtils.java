/*
 * Static helpers for metrics naming and for copying arbitrary values into an Android Bundle.
 * putObject maps each value to the most specific Bundle setter it matches. It checks scalars
 * first, then null, then arrays, then ArrayList by its first element. Anything else is stored as
 * Gson JSON text, and serialization failures go to MrnMonitor instead of being thrown. joinKeys
 * and getMetricsName build underscore-joined names, and isBasicType is a separate type test that
 * putObject does not call.
 */
package com.meituan.retail.common.utils;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.meituan.android.mrn.monitor.MrnMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class MetricsNameUtils {

    /**
     * Patch hook checked by every method here except getMetricsName, which still reaches it
     * through joinKeys.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static boolean isBasicType(Object v) {
        if (PatchProxy.isSupport(new Object[] {v}, null, patchRedirect, true, "e523e5d1e4b94647f21d74fd3c20eb7c", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {v}, null, patchRedirect, true, "e523e5d1e4b94647f21d74fd3c20eb7c");
        }
        // Null, Byte, Character and all arrays yield false, even though putObject stores Byte and
        // Character through typed setters.
        return v instanceof Integer ||
                v instanceof String ||
                v instanceof Short ||
                v instanceof Long ||
                v instanceof Float ||
                v instanceof Double ||
                v instanceof Boolean;
    }

    public static void putObject(String key, Object v, Bundle extras) {
        if (PatchProxy.isSupport(new Object[] {key, v, extras}, null, patchRedirect, true, "d23297eb5d7dde8931215251a7c5e3a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {key, v, extras}, null, patchRedirect, true, "d23297eb5d7dde8931215251a7c5e3a5");
            return;
        }
        // A null Bundle is ignored without any signal to the caller that nothing was stored.
        if (extras == null) {
            return;
        }
        // String is tested before CharSequence so plain strings use putString; a null v fails
        // every instanceof test and reaches the explicit null branch.
        if (v instanceof Integer) {
            extras.putInt(key, (int) v);
        } else if (v instanceof String) {
            extras.putString(key, (String) v);
        } else if (v instanceof Short) {
            extras.putShort(key, (Short) v);
        } else if (v instanceof Long) {
            extras.putLong(key, (Long) v);
        } else if (v instanceof Float) {
            extras.putFloat(key, (Float) v);
        } else if (v instanceof Double) {
            extras.putDouble(key, (Double) v);
        } else if (v instanceof Boolean) {
            extras.putBoolean(key, (Boolean) v);
        } else if (v instanceof Byte) {
            extras.putByte(key, (Byte) v);
        } else if (v instanceof Character) {
            extras.putChar(key, (Character) v);
        } else if (v instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) v);
        } else if (v instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) v);
        } else if (v == null) {
            // A null value is kept under its key as null, not as the JSON text "null".
            extras.putString(key, null);
        } else if (v.getClass().isArray()) {
            // Only these array types map to typed setters; an Integer[] or Object[] matches none
            // and is stored as JSON, so new Integer[]{1, 2} becomes the string "[1,2]".
            if (v instanceof int[]) {
                extras.putIntArray(key, (int[]) v);
            } else if (v instanceof String[]) {
                extras.putStringArray(key, (String[]) v);
            } else if (v instanceof short[]) {
                extras.putShortArray(key, (short[]) v);
            } else if (v instanceof long[]) {
                extras.putLongArray(key, (long[]) v);
            } else if (v instanceof float[]) {
                extras.putFloatArray(key, (float[]) v);
            } else if (v instanceof double[]) {
                extras.putDoubleArray(key, (double[]) v);
            } else if (v instanceof boolean[]) {
                extras.putBooleanArray(key, (boolean[]) v);
            } else if (v instanceof byte[]) {
                extras.putByteArray(key, (byte[]) v);
            } else if (v instanceof char[]) {
                extras.putCharArray(key, (char[]) v);
            } else if (v instanceof CharSequence[]) {
                extras.putCharSequenceArray(key, (CharSequence[]) v);
            } else if (v instanceof Parcelable[]) {
                extras.putParcelableArray(key, (Parcelable[]) v);
            } else {
                try {
                    extras.putString(key, new Gson().toJson(v));
                } catch (Exception e) {
                    // A serialization failure is reported with a context label and swallowed,
                    // which leaves the key unset in the Bundle.
                    MrnMonitor.reportException("maicai", e, new Object[] {"parse array"});
                }
            }
        } else if (v instanceof ArrayList) {
            ArrayList l = (ArrayList) v;
            // The element type is judged from element 0 alone, and the raw list goes to the typed
            // setter without inspecting later elements. For example, ["a", "b"] goes to
            // putStringArrayList, while [1.5, 2.5] matches no setter and is stored as the text
            // "[1.5,2.5]".
            if (!l.isEmpty()) {
                if (l.get(0) instanceof Integer) {
                    extras.putIntegerArrayList(key, l);
                } else if (l.get(0) instanceof String) {
                    extras.putStringArrayList(key, l);
                } else if (l.get(0) instanceof CharSequence) {
                    extras.putCharSequenceArrayList(key, l);
                } else if (l.get(0) instanceof Parcelable) {
                    extras.putParcelableArrayList(key, l);
                } else {
                    try {
                        extras.putString(key, new Gson().toJson(v));
                    } catch (Exception e) {
                        MrnMonitor.reportException("maicai", e, new Object[] {"parse array list"});
                    }
                }
            } else {
                // An empty list is stored as the empty string rather than "[]", so a reader sees
                // the same value as an empty String.
                extras.putString(key, "");
            }
        } else {
            try {
                // Any other object, such as a Map or a plain bean, becomes its Gson JSON text; a
                // Map of "a" to 1 is stored as {"a":1}.
                extras.putString(key, new Gson().toJson(v));
            } catch (Exception e) {
                MrnMonitor.reportException("maicai", e, new Object[] {"parse default"});
            }
        }
    }

    public static String joinKeys(String prefix, String key) {
        if (PatchProxy.isSupport(new Object[] { prefix, key }, null, patchRedirect, true, "ab7583d8ac212af9d2a3affdea1443b3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[] { prefix, key }, null, patchRedirect, true, "ab7583d8ac212af9d2a3affdea1443b3");
        }
        // Plain concatenation: joinKeys("shop", "home") gives "shop_home", and a null part becomes
        // the text "null", as in "null_x".
        return prefix + "_" + key;
    }


    /** The speed-meter name of an MRN page: its business and entry names joined. */
    public static String getMetricsName(String biz, String entry) {
        return joinKeys(biz, entry);
    }
}
