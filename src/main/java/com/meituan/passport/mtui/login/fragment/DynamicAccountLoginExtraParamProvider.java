/*
 * Supplies an extra parameter on demand by reading DynamicAccountLoginFragment.getExtraParam,
 * through the ParamSource interface. It fetches the value on each getParam call rather than
 * caching it, so each call sees whatever getExtraParam returns at that moment. A Robust patch can
 * replace either the factory or the lookup.
 */
package com.meituan.passport.mtui.login.fragment;

import com.meituan.passport.clickaction.ParamSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicAccountLoginExtraParamProvider implements ParamSource {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment queried on each getParam call.
     */
    private final DynamicAccountLoginFragment fragment;

    public DynamicAccountLoginExtraParamProvider(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static ParamSource create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] params = {dynamicAccountLoginFragment};
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginExtraParamProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "98ead7bbd90c11b84197a9a7e2f2dca7", 4611686018427387904L)) {
            return (ParamSource) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "98ead7bbd90c11b84197a9a7e2f2dca7");
        }
        return new DynamicAccountLoginExtraParamProvider(dynamicAccountLoginFragment);
    }

    @Override // com.meituan.passport.clickaction.ParamSource
    public final Object getParam() {
        // getParam takes no arguments, so the patch lookup receives an empty array.
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DynamicAccountLoginExtraParamProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "9bd6d1f4a437ea2f8a5df235606ff3cc", 4611686018427387904L)) {
            // Any Object the patch returns is passed through without a cast.
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "9bd6d1f4a437ea2f8a5df235606ff3cc");
        }
        return this.fragment.getExtraParam();
    }
}
