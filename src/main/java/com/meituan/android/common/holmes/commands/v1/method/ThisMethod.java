/*
 * Marks a Lua method-start hook keyed by the literal "this"; getKey always returns that constant.
 */
package com.meituan.android.common.holmes.commands.v1.method;

import android.support.annotation.NonNull;

import com.meituan.android.common.holmes.commands.method.LuaMethodStart;

public class ThisMethod implements LuaMethodStart {
    @NonNull
    @Override
    public String getKey() {
        return "this";
    }
}
