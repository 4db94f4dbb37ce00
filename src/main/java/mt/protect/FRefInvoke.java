package mt.protect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@MTProtectSkip
public class FRefInvoke {
    /**
     * Walks from the runtime class up through superclasses, so private fields declared in a parent
     * are found. Throws if no class in the chain declares the name.
     */
    public static Field findField(Object obj, String name) throws NoSuchFieldException {
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField(name);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException ignored) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + obj.getClass());
    }

    /**
     * Tries the given loader first; if it is null or loading fails, falls back to Class.forName,
     * whose exception then reaches the caller.
     */
    public static Class getClass(ClassLoader loader, String name) throws Exception {
        try {
            if (loader != null) {
                return loader.loadClass(name);
            }
            return Class.forName(name);
        } catch (Exception ignored) {
            return Class.forName(name);
        }
    }

    /**
     * Looks only at methods declared directly on cName, not inherited ones. obj is null for static
     * methods.
     */
    public static Object invokeMethod(Class cName, String methodName, Object obj, Class[] parameterTypes, Object[] parameterValues) throws Exception {
        Method DeclaredMethod = cName.getDeclaredMethod(methodName, parameterTypes);
        DeclaredMethod.setAccessible(true);
        return DeclaredMethod.invoke(obj, parameterValues);
    }

    /**
     * Like findField but limited to fields declared on cName itself.
     */
    public static Object getFieldOjbect(Class cName, Object obj, String filedName) throws Exception {
        Field DeclaredField = cName.getDeclaredField(filedName);
        DeclaredField.setAccessible(true);
        return DeclaredField.get(obj);
    }

    public static void setFieldOjbect(Class cName, String filedName, Object obj, Object filedVaule) throws Exception {
        Field DeclaredField = cName.getDeclaredField(filedName);
        DeclaredField.setAccessible(true);
        DeclaredField.set(obj, filedVaule);
    }
}
