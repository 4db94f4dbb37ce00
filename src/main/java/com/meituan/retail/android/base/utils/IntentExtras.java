/*
 * Reads extras from an Intent and tolerates a null intent, Bundle or key. getString returns a
 * Bundle string or null. getValue uses its default both as the fallback and as a type hint:
 * getOrDefault fetches the raw extra through getRawExtra and converts String extras to the
 * default's boxed type through convertToType. getValue catches any exception from that path, such
 * as a failed number parse, and returns the default. Each method first lets PatchProxy take over
 * the call when a redirect is installed in changeQuickRedirect.
 */
package com.meituan.retail.android.base.utils;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IntentExtras {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getString(Intent intent, String str) {
        Object[] objArr = {intent, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "1c47e39b2f15560f4dedd4980cf5103b", 4611686018427387904L )) {
            return (String) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "1c47e39b2f15560f4dedd4980cf5103b" );
        } else if (intent == null) {
            return null;
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return null;
            }
            return extras.getString( str );
        }
    }

    /**
     * Returns the extra under str typed like t, or t itself when the intent, Bundle or key is
     * absent or a string fails to parse. For example, extra "42" with default 0 yields Integer 42,
     * and extra "x" with default 0 yields 0.
     */
    public static <T> T getValue(Intent intent, String str, T t) {
        Object[] objArr = {intent, str, t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "a5aff1e8c42ef73b274c30cbf6b1f049", 4611686018427387904L )) {
            return (T) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "a5aff1e8c42ef73b274c30cbf6b1f049" );
        }
        try {
            return getOrDefault( intent, str, t );
        } catch (Exception e) {
            Logger2.warn( "Exception", e );
            return t;
        }
    }

    private static <T> T getOrDefault(Intent intent, String str, T t) {
        Object[] objArr = {intent, str, t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "8642471a665595bd39a697217aff42d0", 4611686018427387904L )) {
            return (T) PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "8642471a665595bd39a697217aff42d0" );
        } else if (t == null) {
            return null;
        } else {
            Object rawExtra = getRawExtra( intent, str );
            if (rawExtra == null) {
                return t;
            }
            // Only String extras are converted. Any other stored object is returned unchanged.
            if (rawExtra instanceof String) {
                return (T) convertToType( (String) rawExtra, t );
            }
            return (T) rawExtra;
        }
    }

    private static Object getRawExtra(Intent intent, String str) {
        Object[] objArr = {intent, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "02b7478b97641e1554d97fb8f9d14a36", 4611686018427387904L )) {
            return PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "02b7478b97641e1554d97fb8f9d14a36" );
        } else if (intent == null) {
            return null;
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return null;
            }
            return extras.get( str );
        }
    }

    /**
     * Picks the parser from the runtime class of the default: Long, Integer, Boolean, Double,
     * String, Float and Byte are handled. Any other type returns the default itself and drops the
     * string. Boolean.valueOf never throws and gives false for anything but "true" in any case,
     * while the numeric parsers throw NumberFormatException on bad text.
     */
    private static Object convertToType(String str, Object obj) {
        Object[] objArr = {str, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport( objArr, null, changeQuickRedirect2, true, "40e3aa31978194a3e195813ccf9605f4", 4611686018427387904L )) {
            return PatchProxy.accessDispatch( objArr, null, changeQuickRedirect2, true, "40e3aa31978194a3e195813ccf9605f4" );
        } else if (obj instanceof Long) {
            return Long.valueOf( str );
        } else {
            if (obj instanceof Integer) {
                return Integer.valueOf( str );
            }
            if (obj instanceof Boolean) {
                return Boolean.valueOf( str );
            }
            if (obj instanceof Double) {
                return Double.valueOf( str );
            }
            if (obj instanceof String) {
                return str;
            }
            if (obj instanceof Float) {
                return Float.valueOf( str );
            }
            return obj instanceof Byte ? Byte.valueOf( str ) : obj;
        }
    }
}
