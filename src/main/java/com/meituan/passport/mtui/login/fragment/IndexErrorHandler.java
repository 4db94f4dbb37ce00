/*
 * Adapts a MobileIndexFragment to ConverterCallback, so API errors go to the fragment's
 * handleApiError. Its boolean answer is returned unchanged. Both create and onError first ask
 * PatchProxy whether a loaded patch takes the call, and if so they return the patch's result
 * instead.
 */
package com.meituan.passport.mtui.login.fragment;

import com.meituan.passport.converter.ConverterCallback;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndexErrorHandler implements ConverterCallback {
    // Robust hot-patch hook; when a patch supports a method, the call is dispatched to it instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fragment that decides how each ApiException is handled; it is fixed at construction.
     */
    private final MobileIndexFragment fragment;

    public IndexErrorHandler(MobileIndexFragment fragment) {
        this.fragment = fragment;
    }


    public static ConverterCallback create(MobileIndexFragment fragment) {
        Object[] objArr = {fragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8a08e15611b37ac1c95fd9334663bd8b", 4611686018427387904L)) {
            return (ConverterCallback) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8a08e15611b37ac1c95fd9334663bd8b");
        }
        return new IndexErrorHandler(fragment);
    }

    @Override
    public boolean onError(ApiException apiException, boolean defaultHandled) {
        // The primitive flag is boxed as a Byte, 1 for true and 0 for false, because the patch
        // check takes its arguments as an Object array.
        Object[] objArr = {apiException, new Byte(defaultHandled ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "62cd2b986028362b0f65f43f871d9efb", 4611686018427387904L)) {
            // A patch's result comes back as Object, and it is cast to Boolean and auto-unboxed
            // for the return.
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "62cd2b986028362b0f65f43f871d9efb");
        }
        // The fragment's answer is returned as is, together with the defaultHandled flag it was
        // given.
        return fragment.handleApiError(apiException, defaultHandled);
    }
}
