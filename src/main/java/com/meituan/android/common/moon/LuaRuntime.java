/*
 * Static entry point for running Lua scripts. Both exec overloads wrap the script and any
 * arguments in a LuaRequest made through its Builder, hand it to a new LuaExecutor instance and
 * return that executor's LuaResult. addLuaInterface registers a LuaFunction under a name in the
 * static LuaExecutor.functions, and debug sets the static Logw.isDebug flag. Every method first
 * asks PatchProxy.isSupport and, when it returns true, delegates to accessDispatch instead of
 * running its own body.
 */
package com.meituan.android.common.moon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * lua脚本执行入口
 */
public class LuaRuntime {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LuaRuntime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93aa0423fa0635a21de922689e88489d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93aa0423fa0635a21de922689e88489d", new Class[0], Void.TYPE);
        }
    }

    public static void addLuaInterface(String name, LuaFunction lf) {
        if (PatchProxy.isSupport(new Object[]{name, lf}, null, changeQuickRedirect, true, "1b60868aa70c0b27df54d1fef0031d86", 4611686018427387904L, new Class[]{String.class, LuaFunction.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name, lf}, null, changeQuickRedirect, true, "1b60868aa70c0b27df54d1fef0031d86", new Class[]{String.class, LuaFunction.class}, Void.TYPE);
            return;
        }
        // Registrations made through this method are serialized on the shared functions object. A
        // name already present is removed and then put again, so the latest LuaFunction for a name
        // wins.
        synchronized (LuaExecutor.functions) {
            if (LuaExecutor.functions.containsKey(name)) {
                LuaExecutor.functions.remove(name);
            }
            LuaExecutor.functions.put(name, lf);
        }
    }

    public static LuaResult exec(String script) {
        if (PatchProxy.isSupport(new Object[]{script}, null, changeQuickRedirect, true, "b1f1c991cf5ff7d14220bc8526ae436d", 4611686018427387904L, new Class[]{String.class}, LuaResult.class)) {
            return (LuaResult) PatchProxy.accessDispatch(new Object[]{script}, null, changeQuickRedirect, true, "b1f1c991cf5ff7d14220bc8526ae436d", new Class[]{String.class}, LuaResult.class);
        }
        // No args() call is made, so build() supplies an empty array and the executor gets args of
        // length 0 rather than null.
        LuaRequest request = new LuaRequest.Builder()
                .luaScript(script)
                .build();
        return LuaExecutor.newInstance().execute(request);
    }

    /**
     * A call exec(s) with no extra arguments resolves to the one-argument overload, since Java
     * prefers a non-varargs match. exec(s, 1, "x") reaches here with args {1, "x"}, and an
     * explicit null array is replaced by an empty one in build().
     */
    public static LuaResult exec(String script, Object... args) {
        if (PatchProxy.isSupport(new Object[]{script, args}, null, changeQuickRedirect, true, "89faa7bdac10b6753db962d8ba0b4276", 4611686018427387904L, new Class[]{String.class, Object[].class}, LuaResult.class)) {
            return (LuaResult) PatchProxy.accessDispatch(new Object[]{script, args}, null, changeQuickRedirect, true, "89faa7bdac10b6753db962d8ba0b4276", new Class[]{String.class, Object[].class}, LuaResult.class);
        }
        LuaRequest request = new LuaRequest.Builder()
                .luaScript(script)
                .args(args)
                .build();
        return LuaExecutor.newInstance().execute(request);
    }

    public static void debug(boolean dbg) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the PatchProxy argument
        // array, while the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(dbg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c1eaaf755d2807b7447627d1b971a478", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(dbg ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "c1eaaf755d2807b7447627d1b971a478", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // This is a static flag, so the setting holds for every caller in the process until it is
        // changed again.
        Logw.isDebug = dbg;
    }

}
