package com.meituan.android.mrn.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mrn.common.AppContextHolder;

import java.lang.reflect.Method;

/**
 * Finds the screen of the app that opens a link, and calls hidden methods by name.
 */
public final class ActivityResolver {

    private ActivityResolver() {
    }

    /** The app's screen that takes {@code url} (the package manager decides), else {@code fallback}. */
    public static Class<? extends Activity> resolve(String url, Class<? extends Activity> fallback) {
        Context context = AppContextHolder.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return fallback;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.getPackageName());
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                return Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            }
        } catch (ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
        }
        return fallback;
    }

    /** Calls the method {@code name} without arguments on {@code target}, private ones too. */
    public static Object invokeMethod(Object target, String name) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The static (for a null target) or instance fields of a class, by name. */
    public static java.util.Map<String, Object> toFieldMap(Class<?> type, Object target) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        for (java.lang.reflect.Field field : type.getDeclaredFields()) {
            boolean isStatic = java.lang.reflect.Modifier.isStatic(field.getModifiers());
            if (isStatic != (target == null) || field.isSynthetic()) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(target);
                map.put(field.getName(), value == null || value instanceof Number || value instanceof Boolean || value instanceof String ? value : String.valueOf(value));
            } catch (ReflectiveOperationException | RuntimeException e) {
                // a field that can't be read is left out
            }
        }
        return map;
    }

    /**
     * What the getters of {@code type} (methods without arguments that answer a value) answer on
     * {@code target}, by method name; with {@code skipErrors} a getter that throws is left out.
     */
    public static java.util.Map<String, Object> toMemberMap(Class<?> type, Object target, boolean skipErrors) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        for (Method method : type.getMethods()) {
            if (method.getParameterTypes().length != 0 || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class) {
                continue;
            }
            try {
                Object value = method.invoke(target);
                map.put(method.getName(), value == null || value instanceof Number || value instanceof Boolean || value instanceof String ? value : String.valueOf(value));
            } catch (ReflectiveOperationException | RuntimeException e) {
                if (!skipErrors) {
                    throw new IllegalStateException(method.getName(), e);
                }
            }
        }
        return map;
    }
}
