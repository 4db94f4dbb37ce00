package com.meituan.android.common.holmes.commands.method;

import android.support.annotation.NonNull;

/**
 * A value a Lua monitor script can ask for around a traced method; the key names it in the script.
 */
public interface LuaMethod {
    @NonNull
    String getKey();
}
