/*
 * Subscriber callback that forwards each selected SSOInfo to submitSsoInfo on the bound
 * SsoLoginPresenter, which starts the SSO login request. The presenter attaches it in
 * startSsoLogin when the account dialog is already on screen, after SsoInfoValidFunc has dropped
 * null selections.
 */
package com.meituan.passport.service;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SsoInfoSelectAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held strongly for as long as the subscription keeps this action.
     */
    private final SsoLoginPresenter presenter;

    public SsoInfoSelectAction(SsoLoginPresenter ssoLoginPresenter) {
        this.presenter = ssoLoginPresenter;
    }

    public static rx.functions.Action1 create(SsoLoginPresenter ssoLoginPresenter) {
        Object[] objArr = {ssoLoginPresenter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "73b73ae1b21e2e61e1ff9cf4cd4883c0", 4611686018427387904L)) {
            return (rx.functions.Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "73b73ae1b21e2e61e1ff9cf4cd4883c0");
        }
        return new SsoInfoSelectAction(ssoLoginPresenter);
    }

    @Override // rx.functions.Action1
    public void call(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37fbb1f7ce32c1163ebf43a4e9f7b31e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37fbb1f7ce32c1163ebf43a4e9f7b31e");
            return;
        }
        // The cast assumes the stream emits only SSOInfo; the presenter then reads the token and
        // username from it.
        SsoLoginPresenter.submitSsoInfo(this.presenter, (SSOInfo) obj);
    }
}
