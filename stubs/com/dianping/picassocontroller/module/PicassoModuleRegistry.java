// Stand-in for the Picasso controller's bridge dispatcher and its module index (the list its
// annotation processor writes at build time). A script call "module.method(args)" finds the class
// annotated @PCSBModule with that name, the method annotated @PCSBMethod with that name, turns the
// JSON argument into the parameter's type (JSONObject, or a @PCSModel class whose public fields are
// filled by name) and invokes it with the calling controller and the callback.
package com.dianping.picassocontroller.module;

import com.dianping.picassocontroller.annotation.PCSBMethod;
import com.dianping.picassocontroller.annotation.PCSBModule;
import com.dianping.picassocontroller.annotation.PCSModel;
import com.dianping.picassocontroller.callback.ErrorCallback;
import com.dianping.picassocontroller.vc.PicassoViewController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PicassoModuleRegistry {

    /** The module index: every class of the app annotated @PCSBModule. */
    private static final String[] INDEX = {
            "com.dianping.picasso.commonbridge.MainBoardModule",
            "com.dianping.picasso.commonbridge.MapiModule",
            "com.dianping.picasso.commonbridge.StasticsModule",
            "com.dianping.picassobox.VCIntentModule",
            "com.dianping.picassobox.VCMaskModule",
            "com.dianping.picassocommonmodules.PopoverModule",
            "com.dianping.picassomodule.module.PMImageDownloadModule",
            "com.dianping.picassomodule.module.PMListDialogModule",
            "com.dianping.picassomodule.module.PMPopupModule",
            // The pay dynamic pages' bridges
            "com.meituan.android.finance.dynamic.bridge.PayAlertModule",
            "com.meituan.android.finance.dynamic.bridge.PayAnalyseModule",
            "com.meituan.android.finance.dynamic.bridge.PayBoardModule",
            "com.meituan.android.finance.dynamic.bridge.PayCacheModule",
            "com.meituan.android.finance.dynamic.bridge.PaySchemeModule",
            "com.meituan.android.finance.dynamic.bridge.PayToastModule",
            // Face pay opening's network bridge
            "com.sankuai.facepay.open.dynamic.FacePayOpenRequest",
    };

    private static final Map<String, Class<?>> MODULES = new LinkedHashMap<>();
    private static final Map<String, Object> INSTANCES = new LinkedHashMap<>();

    static {
        for (String name : INDEX) {
            try {
                register(Class.forName(name));
            } catch (ClassNotFoundException ignored) {
                // a module left out of this build is not offered to scripts
            }
        }
    }

    private PicassoModuleRegistry() {
    }

    public static synchronized void register(Class<?> moduleClass) {
        PCSBModule a = moduleClass.getAnnotation(PCSBModule.class);
        if (a == null) {
            throw new IllegalArgumentException(moduleClass + " is not a @PCSBModule");
        }
        MODULES.put(a.name().isEmpty() ? moduleClass.getSimpleName() : a.name(), moduleClass);
    }

    public static synchronized boolean hasModule(String name) {
        return MODULES.containsKey(name);
    }

    /** One module instance per name, as the controller keeps them. */
    public static synchronized Object module(String name) {
        Object m = INSTANCES.get(name);
        if (m == null) {
            Class<?> c = MODULES.get(name);
            if (c == null) return null;
            try {
                m = c.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(name, m);
        }
        return m;
    }

    /**
     * Calls {@code module.method(argsJson)} for controller {@code vc}; returns the method's return
     * value. An unknown module or method throws IllegalArgumentException.
     */
    public static Object call(PicassoViewController vc, String module, String method, String argsJson,
            ErrorCallback callback) {
        Object target = module(module);
        if (target == null) throw new IllegalArgumentException("no module " + module);
        for (Method m : target.getClass().getMethods()) {
            PCSBMethod a = m.getAnnotation(PCSBMethod.class);
            if (a == null || !method.equals(a.name().isEmpty() ? m.getName() : a.name())) continue;
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) {
                    if (PicassoViewController.class.isAssignableFrom(types[i])) {
                        args[i] = vc;
                    } else if (ErrorCallback.class.isAssignableFrom(types[i])) {
                        args[i] = callback;
                    } else if (argsJson != null) {
                        args[i] = convert(new JSONObject(argsJson), types[i]);
                    }
                }
                return m.invoke(target, args);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                throw new IllegalStateException(cause);
            } catch (JSONException | IllegalAccessException | InstantiationException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException("no method " + module + "." + method);
    }

    private static Object convert(Object json, Class<?> type) throws JSONException, IllegalAccessException, InstantiationException {
        if (json == null || json == JSONObject.NULL) return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        if (type == JSONObject.class || type == Object.class) return json;
        if (type == String.class) return String.valueOf(json);
        if (type == int.class || type == Integer.class) return ((Number) json).intValue();
        if (type == long.class || type == Long.class) return ((Number) json).longValue();
        if (type == double.class || type == Double.class) return ((Number) json).doubleValue();
        if (type == float.class || type == Float.class) return ((Number) json).floatValue();
        if (type == boolean.class || type == Boolean.class) return json;
        if (type.isArray() && json instanceof JSONArray) {
            JSONArray arr = (JSONArray) json;
            Object out = Array.newInstance(type.getComponentType(), arr.length());
            for (int i = 0; i < arr.length(); i++) {
                Array.set(out, i, convert(arr.get(i), type.getComponentType()));
            }
            return out;
        }
        if (type.isAnnotationPresent(PCSModel.class) && json instanceof JSONObject) {
            JSONObject obj = (JSONObject) json;
            Object model = type.newInstance();
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || !obj.has(f.getName())) continue;
                f.set(model, convert(obj.get(f.getName()), f.getType()));
            }
            return model;
        }
        throw new IllegalArgumentException("cannot turn " + json + " into " + type);
    }
}
