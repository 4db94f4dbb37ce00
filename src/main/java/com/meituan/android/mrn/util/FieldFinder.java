/*
 * Locates a named field on an object's class or on any of its superclasses and makes it
 * accessible, so callers can read private fields no matter which class in the hierarchy declares
 * them.
 */
package com.meituan.android.mrn.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class FieldFinder {
    public static ChangeQuickRedirect patchRedirect;

    public static Field findField(Object object, String fieldName)
            throws NoSuchFieldException {
        Object[] objArr = {object, fieldName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "130a77e7ac16430c61d28cd201f9156f", 4611686018427387904L)) {
            return (Field) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "130a77e7ac16430c61d28cd201f9156f");
        }

        // 从对象自身的类开始，逐级向父类查找
        Class<?> clazz = object.getClass();
        // Walks up the hierarchy until getSuperclass returns null past Object; the first class
        // that declares the name wins, so a subclass field shadows a superclass field with the
        // same name.
        while (clazz != null) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException e) {
                // 需要在父类查找一下
                clazz = clazz.getSuperclass();
            }
        }

        // Reached only when no class in the chain declares the field.
        throw new NoSuchFieldException("Field " + fieldName + " not found in " + object.getClass());
    }

}
