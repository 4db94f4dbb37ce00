/*
 * Marks a Lua method-end hook keyed by the literal "return"; getKey always returns that constant.
 */
package com.meituan.android.common.holmes.commands.v1.method;

import android.support.annotation.NonNull;

import com.meituan.android.common.holmes.commands.method.LuaMethodEnd;

public class ReturnMethod implements LuaMethodEnd {
    @NonNull
    @Override
    public String getKey() {
        return "return";
    }
}
