/*
 * Adapts a YodaHelper.VerifyHandler to the ConverterCallback interface, so any error passed to
 * this callback is handled by the handler's handleError. Each method first asks PatchProxy whether
 * a replacement is registered for the call, and if so it returns the dispatched result instead of
 * running its own body.
 */
package com.meituan.passport.yoda;

import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionConverter implements ConverterCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The handler that receives every error; it is set once at construction and cannot be
     * replaced.
     */
    private final YodaHelper.VerifyHandler delegate;

    public ExceptionConverter(final YodaHelper.VerifyHandler delegate) {
        this.delegate = delegate;
    }

    public static ConverterCallback create(final YodaHelper.VerifyHandler delegate) {
        Object[] objArr = {delegate};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
            return (ConverterCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
        }
        return new ExceptionConverter(delegate);
    }

    @Override
    public boolean handleError(ApiException apiException, boolean z) {
        // The boolean flag is boxed as a Byte, 1 for true and 0 for false, in the argument array
        // given to PatchProxy.
        Object[] objArr = {apiException, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "")).booleanValue();
        }
        // The exception and flag are passed through as given, and the handler's answer is returned
        // unchanged.
        return this.delegate.handleError(apiException, z);
    }
}
