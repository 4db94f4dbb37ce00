/*
 * Reads a field's value by reflection, bypassing access checks, and returns null instead of
 * throwing on bad input or failure.
 */
package com.meituan.android.yoda.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static ChangeQuickRedirect patchRedirect;

    @SuppressWarnings("unchecked")
    public static <T> T getFieldValue(Object object, Class clazz, String fieldName) {
        if (PatchProxy.isSupport(new Object[]{object, clazz, fieldName}, null, patchRedirect, true, "b1731e133e8e6bfee528c0c054d33ad1", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{object, clazz, fieldName}, null, patchRedirect, true, "b1731e133e8e6bfee528c0c054d33ad1");
        }
        // A null result can mean invalid arguments, a failed lookup, or a field whose value is
        // null.
        if (object == null || clazz == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        try {
            // getDeclaredField searches only fields declared on clazz itself, not inherited ones.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
