// Stand-in for the Robust hot-patch runtime (com.meituan.robust): nothing installs a patch here, so every method runs its own body.
package com.meituan.robust;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The entry that patched code calls at the top of every method: isSupport asks whether the class's
 * ChangeQuickRedirect (or a registered extension) takes the call over; accessDispatch hands it the call.
 */
public final class PatchProxy {
    private static final List<RobustExtension> EXTENSIONS = new CopyOnWriteArrayList<>();
    private static final ThreadLocal<RobustExtension> CLAIMED = new ThreadLocal<>();

    private PatchProxy() {
    }

    public static boolean register(RobustExtension extension) {
        if (extension == null || EXTENSIONS.contains(extension)) {
            return false;
        }
        return EXTENSIONS.add(extension);
    }

    public static boolean unregister(RobustExtension extension) {
        return EXTENSIONS.remove(extension);
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            String methodNumber) {
        return isSupport(params, current, redirect, isStatic, methodNumber, 0L, null, null);
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            String methodNumber, long methodValue) {
        return isSupport(params, current, redirect, isStatic, methodNumber, methodValue, null, null);
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            String methodNumber, Class[] paramTypes, Class returnType) {
        return isSupport(params, current, redirect, isStatic, methodNumber, 0L, paramTypes, returnType);
    }

    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            String methodNumber, long methodValue, Class[] paramTypes, Class returnType) {
        CLAIMED.remove();
        if (!EXTENSIONS.isEmpty()) {
            RobustArguments arguments = new RobustArguments(params, current, isStatic, methodNumber, methodValue,
                    paramTypes, returnType);
            for (RobustExtension extension : EXTENSIONS) {
                if (extension.isSupport(arguments)) {
                    CLAIMED.set(extension);
                    return true;
                }
            }
        }
        return redirect != null && redirect.isSupport(methodNumber, params);
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber) {
        return accessDispatch(params, current, redirect, isStatic, methodNumber, 0L, null, null);
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber, long methodValue) {
        return accessDispatch(params, current, redirect, isStatic, methodNumber, methodValue, null, null);
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber, Class[] paramTypes, Class returnType) {
        return accessDispatch(params, current, redirect, isStatic, methodNumber, 0L, paramTypes, returnType);
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber, long methodValue, Class[] paramTypes, Class returnType) {
        RobustExtension extension = CLAIMED.get();
        if (extension != null) {
            CLAIMED.remove();
            return extension.accessDispatch(new RobustArguments(params, current, isStatic, methodNumber,
                    methodValue, paramTypes, returnType));
        }
        if (redirect == null) {
            return null;
        }
        return redirect.accessDispatch(methodNumber, params);
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber) {
        accessDispatch(params, current, redirect, isStatic, methodNumber, 0L, null, null);
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber, long methodValue) {
        accessDispatch(params, current, redirect, isStatic, methodNumber, methodValue, null, null);
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber, Class[] paramTypes, Class returnType) {
        accessDispatch(params, current, redirect, isStatic, methodNumber, 0L, paramTypes, returnType);
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, String methodNumber, long methodValue, Class[] paramTypes, Class returnType) {
        accessDispatch(params, current, redirect, isStatic, methodNumber, methodValue, paramTypes, returnType);
    }

    // Code generated by an older Robust passes the method number as an int.
    public static boolean isSupport(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic,
            int methodNumber) {
        return isSupport(params, current, redirect, isStatic, String.valueOf(methodNumber));
    }

    public static Object accessDispatch(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber) {
        return accessDispatch(params, current, redirect, isStatic, String.valueOf(methodNumber));
    }

    public static void accessDispatchVoid(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber) {
        accessDispatch(params, current, redirect, isStatic, String.valueOf(methodNumber));
    }
}
