/*
 * Subscriber callback that turns an SSOInfo emitted by the account dialog into a login on the
 * bound SsoLoginPresenter. The presenter attaches it in showSsoList after filling a dialog with a
 * freshly loaded account list. Each item passes through loginWithSsoInfo to the presenter's
 * submitSsoLogin.
 */
package com.meituan.passport.service;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoInfoLoginAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SsoLoginPresenter presenter;

    public SsoInfoLoginAction(SsoLoginPresenter ssoLoginPresenter) {
        this.presenter = ssoLoginPresenter;
    }

    public static rx.functions.Action1 create(SsoLoginPresenter ssoLoginPresenter) {
        Object[] objArr = {ssoLoginPresenter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6227e14efd23d8348a5767722d833120", 4611686018427387904L)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6227e14efd23d8348a5767722d833120");
        }
        return new SsoInfoLoginAction(ssoLoginPresenter);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4855980e30f63758b7aa714e24b98ecc", 4611686018427387904L)) {
            // After a redirected dispatch the method returns at once, so the presenter is not
            // called for this item.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4855980e30f63758b7aa714e24b98ecc");
            return;
        }
        // The emitted object is cast to SSOInfo; any other type throws here, before a request is
        // built.
        SsoLoginPresenter.loginWithSsoInfo(this.presenter, (SSOInfo) obj);
    }
}
