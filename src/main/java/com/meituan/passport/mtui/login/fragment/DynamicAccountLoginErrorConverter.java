/*
 * Lets DynamicAccountLoginFragment decide how an ApiException from a login request is handled,
 * through the ConverterCallback interface. create binds the converter to one fragment. handleError
 * returns whatever the fragment's handleLoginError returns, or the patched result when a Robust
 * patch claims the method.
 */
package com.meituan.passport.mtui.login.fragment;

import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginErrorConverter implements ConverterCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginErrorConverter(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ConverterCallback create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginErrorConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "efffa6e85bdfde99cce08bbe1f758c66", 4611686018427387904L)) {
            return (ConverterCallback) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "efffa6e85bdfde99cce08bbe1f758c66");
        }
        return new DynamicAccountLoginErrorConverter(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.converter.ConverterCallback
    public final boolean handleError(ApiException apiException, boolean flag) {
        // The boolean is packed as a Byte, 1 for true and 0 for false. So a true flag becomes Byte
        // 1 in the array PatchProxy sees.
        Object[] params = {apiException, Byte.valueOf(flag ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginErrorConverter.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "d657aa164cb5ee554d15a55bfdd3bb4f", 4611686018427387904L)) {
            // A patched handleError must yield a Boolean, which is unboxed here before returning.
            return ((Boolean) PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "d657aa164cb5ee554d15a55bfdd3bb4f")).booleanValue();
        }
        // The flag reaches the fragment as the original boolean, not as the Byte built above.
        return this.fragment.handleLoginError(apiException, flag);
    }
}
