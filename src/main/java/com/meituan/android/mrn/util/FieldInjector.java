/*
 * Writes a value into a declared field by reflection, ignoring access modifiers.
 */
package com.meituan.android.mrn.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class FieldInjector {
    public static ChangeQuickRedirect patchRedirect;

    public static void setFieldValue(Class<?> cls, Object obj, String str, Object obj2) throws Exception {
        Object[] objArr = {cls, obj, str, obj2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "17ffa1a4d243f340ca382f7ab8d95b34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "17ffa1a4d243f340ca382f7ab8d95b34");
            return;
        }
        // A null class falls back to the object's runtime class. Unlike FieldFinder, only this one
        // class is searched, so a field inherited from a superclass raises NoSuchFieldException.
        if (cls == null && obj != null) {
            cls = obj.getClass();
        }
        Field declaredField = cls.getDeclaredField(str);
        declaredField.setAccessible(true);
        declaredField.set(obj, obj2);
    }
}
