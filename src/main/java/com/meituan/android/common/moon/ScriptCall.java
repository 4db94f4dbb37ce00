/*
 * Holds a script call as a name plus an argument array. Builder collects both, and its build fills
 * in an empty name and an empty array before passing them to the private constructor.
 */
package com.meituan.android.common.moon;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ScriptCall {
    public String name;
    public Object[] args;

    public static final class Builder {
        private String name;
        private Object[] args;
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Static accessor the private ScriptCall constructor uses to read the builder's private
         * fields.
         */
        public static String getName(Builder builder) {
            return builder.name;
        }

        public static Object[] getArgs(Builder builder) {
            return builder.args;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setArgs(Object[] args) {
            // The array is kept by reference, so later changes to it show in every ScriptCall
            // built from this builder.
            this.args = args;
            return this;
        }

        // Missing name and args default to empty values.
        public ScriptCall build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cb825b6113008275dc3cec5c04b9784c", 4611686018427387904L)) {
                return (ScriptCall) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cb825b6113008275dc3cec5c04b9784c");
            }
            // The defaults are written back into the builder, so a reused builder keeps them for
            // later builds.
            if (this.args == null) {
                this.args = new Object[0];
            }
            if (this.name == null) {
                this.name = "";
            }
            return new ScriptCall(this);
        }
    }

    private ScriptCall(Builder builder) {
        this.name = Builder.getName(builder);
        this.args = Builder.getArgs(builder);
    }

    /**
     * Leaves name and args null; only build supplies the empty defaults.
     */
    public ScriptCall() {
    }
}
