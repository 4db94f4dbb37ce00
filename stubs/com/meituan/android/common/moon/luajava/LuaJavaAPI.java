// Stand-in for the LuaJava bridge API of the native Lua host: only its debug switch, which MoonLog reads.
package com.meituan.android.common.moon.luajava;

public final class LuaJavaAPI {
    public static volatile boolean isDebug;

    private LuaJavaAPI() {
    }
}
