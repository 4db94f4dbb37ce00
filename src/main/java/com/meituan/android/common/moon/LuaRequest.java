/*
 * Holds a Lua script and its argument array as one request. Callers set both through the chained
 * Builder setters and call build(), which swaps a null argument array for an empty one and copies
 * both fields into a new request. LuaRuntime.exec builds its requests this way.
 */
package com.meituan.android.common.moon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * lua脚本执行请求
 */
public final class LuaRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String luaScript;
    public Object[] args;

    /**
     * Leaves luaScript and args null; only requests made through Builder.build() are sure to carry
     * a non-null args array.
     */
    public LuaRequest() {
    }

    private LuaRequest(Builder builder) {
        luaScript = builder.luaScript;
        args = builder.args;
    }

    static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String luaScript;

        private Object[] args;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d58fedbbb1b48306000beee876a5286", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d58fedbbb1b48306000beee876a5286", new Class[0], Void.TYPE);
            }
        }

        public Builder luaScript(String script) {
            luaScript = script;
            return this;
        }

        public Builder args(Object[] args) {
            this.args = args;
            return this;
        }

        public LuaRequest build() {
            // When PatchProxy.isSupport returns true, the result comes from accessDispatch, and
            // the empty-array default below does not run.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb825b6113008275dc3cec5c04b9784c", 4611686018427387904L, new Class[0], LuaRequest.class)) {
                return (LuaRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb825b6113008275dc3cec5c04b9784c", new Class[0], LuaRequest.class);
            }
            // A builder whose args() was never called, or was given null, yields a request with
            // args of length 0.
            if (args == null) {
                args = new Object[0];
            }
            return new LuaRequest(this);
        }
    }


}
