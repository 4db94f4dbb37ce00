/*
 * Checks by reflection whether a named field of an object holds null. It scans only the fields
 * declared by the object's runtime class, so inherited fields are never found and an unknown name
 * gives false.
 */
package com.meituan.retail.common.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    // True if the object declares a field with the given name whose value is null.
    public static boolean isFieldNull(Object object, String param){
        if(PatchProxy.isSupport(new Object[]{object, param}, null, changeQuickRedirect, true, "19d1a7a653ec80cd01f8c191420c252d", 4611686018427387904L)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{object,param}, null, changeQuickRedirect, true, "19d1a7a653ec80cd01f8c191420c252d");
        }
        boolean isNULL = false;

        // A null object throws NullPointerException here.
        Field[] fields = object.getClass().getDeclaredFields();
        for(Field field:fields){
            field.setAccessible(true);
            Object values = null;
            try {
                // Every declared field is read before its name is compared. If the read fails,
                // values stays null, so a matching field whose read failed counts as null.
                values = field.get(object);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if(field.getName().equals(param) && values == null){
                isNULL = true;
                break;
            }
        }
        return isNULL;
    }
}
