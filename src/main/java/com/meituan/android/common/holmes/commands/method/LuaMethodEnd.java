package com.meituan.android.common.holmes.commands.method;

/**
 * A value read when the traced method ends (its return value).
 */
public interface LuaMethodEnd extends LuaMethod {
}
