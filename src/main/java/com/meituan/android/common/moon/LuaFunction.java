package com.meituan.android.common.moon;

/**
 * A Java function offered to Lua scripts under a name (LuaRuntime.addLuaInterface); it gets the
 * script's arguments and its return value goes back to the script.
 */
public interface LuaFunction {
    Object execute(Object[] args);
}
