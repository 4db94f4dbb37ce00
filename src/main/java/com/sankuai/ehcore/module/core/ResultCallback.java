/*
 * Acts as a raw ValueCallback. Each received value is cast to String and handed, together with the
 * stored EhCore, to the static EhCore.handleScriptResult, unless a hot patch takes over the call.
 * The create factory builds a new wrapper on each call.
 */
package com.sankuai.ehcore.module.core;

import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultCallback implements ValueCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and passed as the first argument of handleScriptResult.
     */
    private final EhCore target;

    public ResultCallback(EhCore ehCore) {
        this.target = ehCore;
    }

    public static ValueCallback create(EhCore ehCore) {
        Object[] objArr = {ehCore};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1188768f44dd2afe549e125ec0a3a778", 4611686018427387904L)) {
            return (ValueCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1188768f44dd2afe549e125ec0a3a778");
        }
        return new ResultCallback(ehCore);
    }

    @Override // android.webkit.ValueCallback
    public void onReceiveValue(Object result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d8ebe3137b69578a6cb5b5ce620ad700", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d8ebe3137b69578a6cb5b5ce620ad700");
        } else {
            // The raw interface hands over an Object, so a non-String value throws
            // ClassCastException here, while null passes through the cast unchanged.
            EhCore.handleScriptResult(this.target, (String) result);
        }
    }
}
