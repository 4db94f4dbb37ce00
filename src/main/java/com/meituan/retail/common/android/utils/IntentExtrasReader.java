/*
 * Reads one Intent extra and returns it in the type of a default value supplied by the caller.
 * getExtraOrDefault wraps the lookup so that any exception is logged and answered with the
 * default. getTypedExtra fetches the raw value through getRawExtra and, when it is a String,
 * converts it with parseExtraValue to the default's class. The default therefore decides both the
 * fallback and the target type.
 */
package com.meituan.retail.common.android.utils;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntentExtrasReader {
    public static ChangeQuickRedirect patchRedirect;

    public static <T> T getExtraOrDefault(Intent intent, String str, T t) {
        Object[] obj = new Object[]{intent, str, t};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "2f95ea50d0a81fb12d7d4531c92a3cf2", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "2f95ea50d0a81fb12d7d4531c92a3cf2");
        }
        // A malformed number, such as "abc" for a Long default, makes valueOf throw
        // NumberFormatException; it lands in the catch, which returns the default.
        try {
            return getTypedExtra(intent, str, t);
        } catch (Exception e) {
            Logger2.warn("Exception", e);
            return t;
        }
    }

    private static <T> T getTypedExtra(Intent intent, String str, T t) {
        Object[] obj = new Object[]{intent, str, t};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "7d178963bf08be1990bcc3baf77acf8f", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "7d178963bf08be1990bcc3baf77acf8f");
        }
        // A null default carries no type to convert to, so null is returned without reading the
        // intent.
        if (t == null) {
            return null;
        }
        Object rawExtra = getRawExtra(intent, str);
        if (rawExtra == null) {
            return t;
        }
        // Only String extras are converted; a value of any other type is returned as stored.
        // Example: a default of 0L with the extra "42" gives 42L, while an int extra of 42 comes
        // back as that Integer.
        return rawExtra instanceof String ? (T) parseExtraValue((String) rawExtra, t) : (T) rawExtra;
    }

    private static Object getRawExtra(Intent intent, String str) {
        Object[] obj = new Object[]{intent, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj, null, changeQuickRedirect, true, "72ec1dca467107fea43c469b599e01cb", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(obj, null, changeQuickRedirect, true, "72ec1dca467107fea43c469b599e01cb");
        }
        // A null intent, or an intent without extras, reads as absent, so getTypedExtra falls back
        // to the default.
        if (intent == null) {
            return null;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        return extras.get(str);
    }

    private static Object parseExtraValue(String str, Object obj) {
        Object[] obj2 = new Object[]{str, obj};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(obj2, null, changeQuickRedirect, true, "3b24293a348b6f4872abbf412dc9fbf3", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(obj2, null, changeQuickRedirect, true, "3b24293a348b6f4872abbf412dc9fbf3");
        }
        if (obj instanceof Long) {
            return Long.valueOf(str);
        }
        if (obj instanceof Integer) {
            return Integer.valueOf(str);
        }
        // Boolean.valueOf never throws: any text other than "true", in any letter case, yields
        // false.
        if (obj instanceof Boolean) {
            return Boolean.valueOf(str);
        }
        if (obj instanceof Double) {
            return Double.valueOf(str);
        }
        if (obj instanceof String) {
            return str;
        }
        if (obj instanceof Float) {
            return Float.valueOf(str);
        }
        if (obj instanceof Byte) {
            return Byte.valueOf(str);
        }
        // For a default type not listed here, such as Short, the string is not used and the
        // default comes back.
        return obj;
    }
}
