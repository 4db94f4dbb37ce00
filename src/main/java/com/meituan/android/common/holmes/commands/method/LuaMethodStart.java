package com.meituan.android.common.holmes.commands.method;

/**
 * A value read when the traced method starts (its receiver, its arguments).
 */
public interface LuaMethodStart extends LuaMethod {
}
