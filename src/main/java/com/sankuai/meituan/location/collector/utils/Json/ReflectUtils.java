/*
 * Reflection helpers for JsonParser2: they create instances of arbitrary classes, recognise List
 * implementations and read a field's element type. newInstance prefers a declared no-argument
 * constructor of any visibility. When a class has none, allocateInstance creates the object
 * without running any constructor, caching the Unsafe handle in static fields after the first
 * lookup. Every method first lets PatchProxy dispatch a replacement.
 */
package com.sankuai.meituan.location.collector.utils.Json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public class ReflectUtils {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * Filled in on the first allocateInstance call and reused after that.
     */
    public static Method allocateInstanceMethod = null;
    public static Object unsafeInstance = null;

    public static Object newInstance(Class cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5ec69fa86a513d19eef0885d2d00884e", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5ec69fa86a513d19eef0885d2d00884e");
        }
        Constructor constructor = null;
        try {
            // getDeclaredConstructor also finds private and protected constructors, and
            // setAccessible below makes them callable.
            constructor = cls.getDeclaredConstructor(new Class[0]);
        } catch (NoSuchMethodException unused) {
            // A class without a no-argument constructor skips constructors entirely, so its fields
            // start at zero, false or null and its field initializers do not run.
            return allocateInstance(cls);
        }
        if (constructor == null) {
            return null;
        }
        constructor.setAccessible(true);
        try {
            return constructor.newInstance(new Object[0]);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            return null;
        }
    }

    // Creates an instance without calling a constructor, via the runtime's Unsafe
    public static Object allocateInstance(Class cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b6cb8a36fee2ce7d9c3e0ccd69a244af", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b6cb8a36fee2ce7d9c3e0ccd69a244af");
        } else if (!cls.isInterface()) {
            try {
                if (allocateInstanceMethod == null || unsafeInstance == null) {
                    // Gets the Unsafe singleton through a static field of the runtime's
                    // sun.misc.Unsafe class; if that field is absent, the exception is wrapped in
                    // a RuntimeException like any other failure here.
                    Field declaredField = Class.forName("sun.misc.Unsafe").getDeclaredField("THE_ONE");
                    declaredField.setAccessible(true);
                    unsafeInstance = declaredField.get(null);
                    allocateInstanceMethod = unsafeInstance.getClass().getDeclaredMethod("allocateInstance", new Class[]{Class.class});
                }
                return allocateInstanceMethod.invoke(unsafeInstance, new Object[]{cls});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            // Interfaces cannot be allocated, so they are rejected before any lookup.
            throw new RuntimeException("error");
        }
    }

    public static boolean isListType(Class cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8a9620e10b2747016cfab8cd89c48246", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8a9620e10b2747016cfab8cd89c48246")).booleanValue();
        }
        // Checks only the interfaces each class lists directly, walking up the superclasses.
        // ArrayList returns true at once, while a class that reaches List only through another
        // interface returns false.
        for (Class cls2 : cls.getInterfaces()) {
            if (cls2 == List.class) {
                return true;
            }
        }
        Class superclass = cls.getSuperclass();
        if (superclass != null) {
            return isListType(superclass);
        }
        return false;
    }

    public static Class getElementType(Field field) {
        Object[] objArr = {field};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns the first type argument of the field's declaration, such as Foo for List<Foo>.
        // The field must be declared with a type argument, because its generic type is cast to
        // ParameterizedType.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3f48a298a5ce3aa704b8bfc35b08d6c9", 4611686018427387904L) ? (Class) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3f48a298a5ce3aa704b8bfc35b08d6c9") : (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
    }
}
