/*
 * Wraps a Context as a PayBaseConfig.Initializer whose init hands that context to PayConfig.init.
 * The setup work therefore runs only when the holder of the initializer calls init, not at
 * construction. create is the static factory, and both create and init first let a Robust redirect
 * take over the call.
 */
package com.meituan.android.paycommon.lib.config;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ContextConfig implements com.meituan.android.paybase.config.PayBaseConfig.Initializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held until init runs. The constructor stores it without checks, so a null context reaches
     * PayConfig.init unchanged.
     */
    private final Context context;

    public ContextConfig(Context context) {
        this.context = context;
    }

    public static com.meituan.android.paybase.config.PayBaseConfig.Initializer create(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Because create is static, null stands in the receiver slot and the flag is true, where
        // the instance methods pass false. A redirected call returns whatever initializer the
        // dispatch yields.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d8a3516bd690d4585c3ce0dc82bbb511", 4611686018427387904L)) {
            return (com.meituan.android.paybase.config.PayBaseConfig.Initializer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d8a3516bd690d4585c3ce0dc82bbb511");
        }
        return new ContextConfig(context);
    }

    @Override // com.meituan.android.paybase.config.PayBaseConfig.Initializer
    public void init() {
        // The array is empty because init takes no arguments.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "06546978236b9710e6057c05f041ddf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "06546978236b9710e6057c05f041ddf0");
            return;
        }
        PayConfig.init(this.context);
    }
}
