/*
 * Adapts ResponseDecodeInterceptor to an RxJava Func1 so intercept can map each emitted
 * NVResponse. call casts its argument to NVResponse and forwards it, together with the wrapped
 * decoder, to callDecodeResponse.
 */
package com.meituan.retail.common.network;

import com.dianping.nvnetwork.NVResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 处理业务指定错误码
 */
public final class DecodeResponseFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;
    private final ResponseDecodeInterceptor decoder;

    public DecodeResponseFunc(final ResponseDecodeInterceptor decoder) {
        this.decoder = decoder;
    }

    /**
     * Static factory used by ResponseDecodeInterceptor.intercept, which returns a new wrapper on
     * each call unless a patch redirect applies.
     */
    public static rx.functions.Func1 wrapDecoder(final ResponseDecodeInterceptor decoder) {
        if (PatchProxy.isSupport(new Object[]{decoder}, null, patchRedirect, true, "771062b3b3c2dc8f02c8bc6cc448dd6d", 4611686018427387904L)) {
            return (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{decoder}, null, patchRedirect, true, "771062b3b3c2dc8f02c8bc6cc448dd6d");
        } else {
            return new DecodeResponseFunc(decoder);
        }
    }

    @Override
    public Object call(final Object arg) {
        if (PatchProxy.isSupport(new Object[]{arg}, this, patchRedirect, false, "af42a9291e81b98d816c6a2dddeffe93", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{arg}, this, patchRedirect, false, "af42a9291e81b98d816c6a2dddeffe93");
        } else {
            // An argument that is not an NVResponse fails here with ClassCastException.
            return ResponseDecodeInterceptor.callDecodeResponse(decoder, (NVResponse) arg);
        }
    }
}
