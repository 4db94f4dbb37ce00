package com.meituan.android.common.moon;

import android.text.TextUtils;

import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;
import org.keplerproject.luajava.LuaStateFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a script in a fresh Lua state: the Java functions added through LuaRuntime are registered
 * as globals (the protected names are refused by CustomerFunction), the script is loaded, and when
 * the request's first argument names a function, it is called with the remaining arguments.
 */
public class LuaExecutor {
    static final Map<String, LuaFunction> functions = new HashMap<>();

    public static LuaExecutor newInstance() {
        return new LuaExecutor();
    }

    public LuaResult execute(LuaRequest request) {
        if (request == null || TextUtils.isEmpty(request.luaScript)) {
            return LuaResult.fail("empty script");
        }
        LuaState state = LuaStateFactory.newLuaState();
        try {
            state.openLibs();
            synchronized (functions) {
                for (Map.Entry<String, LuaFunction> entry : functions.entrySet()) {
                    new CustomerFunction(state, entry.getValue()).register(entry.getKey());
                }
            }
            if (state.LdoString(request.luaScript) != 0) {
                return LuaResult.fail(state.toString(-1));
            }
            Object[] args = request.args;
            if (args.length == 0 || !(args[0] instanceof String)) {
                return LuaResult.ok(null);
            }
            state.getGlobal((String) args[0]);
            for (int i = 1; i < args.length; i++) {
                state.a(args[i]);
            }
            if (state.pcall(args.length - 1, 1, 0) != 0) {
                return LuaResult.fail(state.toString(-1));
            }
            return LuaResult.ok(state.toJavaObject(-1));
        } catch (LuaException e) {
            LuaUtils.reportCrashInfo(e);
            return LuaResult.fail(e.getMessage());
        } finally {
            state.close();
        }
    }
}
