/*
 * Shared, stateless filter predicate that passes only non-null SSOInfo values; it sits on the
 * dialog's selection stream ahead of SsoInfoLoginAction.
 */
package com.meituan.passport.service;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoInfoPresentFunc implements rx.functions.Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SsoInfoPresentFunc INSTANCE = new SsoInfoPresentFunc();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override // rx.functions.Func1
    public Object call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "27227c01fdced6726fff0fdc8ee04304", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "27227c01fdced6726fff0fdc8ee04304");
        }
        // hasInfo is true exactly when the cast value is not null; an argument that is not an
        // SSOInfo throws ClassCastException.
        return SsoLoginPresenter.hasInfo((SSOInfo) obj);
    }
}
