/*
 * Abstract base whose one overridable method, callFactory, supplies a RawCall.Factory; the default
 * gives null, so a subclass must override it to provide one.
 */
package com.meituan.android.common.horn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public abstract class HornConfiguration {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HornConfiguration() {
        // When PatchProxy.isSupport reports a match, construction is handed to accessDispatch;
        // otherwise the constructor does nothing.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "a81692457da3769461fd184313d456fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "a81692457da3769461fd184313d456fb", new Class[0], Void.TYPE);
        }
    }

    public RawCall.Factory callFactory() {
        // Default with no factory; callers receive null unless a subclass overrides this.
        return null;
    }
}
