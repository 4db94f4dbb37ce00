package com.meituan.android.common.moon;

/**
 * The outcome of one script run: whether it succeeded, the value the called function returned and
 * the error message when it failed.
 */
public final class LuaResult {
    public final boolean success;
    public final Object value;
    public final String error;

    private LuaResult(boolean success, Object value, String error) {
        this.success = success;
        this.value = value;
        this.error = error;
    }

    public static LuaResult ok(Object value) {
        return new LuaResult(true, value, null);
    }

    public static LuaResult fail(String error) {
        return new LuaResult(false, null, error);
    }
}
