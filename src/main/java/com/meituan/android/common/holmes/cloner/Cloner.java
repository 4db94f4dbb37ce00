/*
 * Exposes one static copy entry point backed by a shared DeepCopier that is enabled once at class
 * load, plus a TypedValue holder that pairs a type string with a value.
 */
package com.meituan.android.common.holmes.cloner;

import com.meituan.android.common.holmes.cloner.core.DeepCopier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class Cloner {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static final DeepCopier deepCopier = new DeepCopier();

    static {
        deepCopier.setEnabled(true);
    }

    /**
     * Returns deepCopier's result for value, unless PatchProxy.isSupport reports a redirect, in
     * which case accessDispatch supplies the result instead.
     */
    public static Object copy(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "ca4f926d2c425ecca79f081bf4babe26", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "ca4f926d2c425ecca79f081bf4babe26");
        }
        return deepCopier.deepCopy(value);
    }

    public static class TypedValue<T> {
        private String type;
        private T value;

        public String getType() {
            return type;
        }

        public T getValue() {
            return value;
        }
    }
}
