/*
 * Exposes DynamicAccountLoginFragment.getLoginParam as a ParamSource, so code that takes a
 * ParamSource can pull the login parameter lazily. Each getParam call reads the fragment anew.
 * create and getParam both defer to a Robust patch when one is registered.
 */
package com.meituan.passport.mtui.login.fragment;

import com.meituan.passport.clickaction.ParamSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginParamProvider implements ParamSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Queried on every unpatched getParam call; nothing else is stored in this class.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginParamProvider(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ParamSource create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginParamProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "ba9e3e0f9595608acc08c0be3a2dbb0a", 4611686018427387904L)) {
            return (ParamSource) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "ba9e3e0f9595608acc08c0be3a2dbb0a");
        }
        return new DynamicAccountLoginParamProvider(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.clickaction.ParamSource
    public final Object getParam() {
        // getParam has no arguments, so the patch lookup gets an empty Object array.
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginParamProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "158f6594967961eab4461f6eda9a979d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "158f6594967961eab4461f6eda9a979d");
        }
        // The fragment's value is returned as an Object with no check or cast.
        return this.fragment.getLoginParam();
    }
}
