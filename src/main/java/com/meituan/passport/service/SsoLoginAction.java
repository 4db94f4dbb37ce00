/*
 * Serves as the subscriber that login() attaches to an already added SsoAccountDialog's selection
 * stream. Each selected item is cast to SSOInfo and passed, with the owning controller, to
 * SsoLoginController.loginWithSsoInfo. SsoRetryAction follows the same path through
 * retryLoginWithSsoInfo, and both end in doSsoLogin.
 */
package com.meituan.passport.service;

import com.meituan.passport.sso.SSOInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class SsoLoginAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This strong reference keeps the controller alive for as long as the subscription holds this
     * action.
     */
    private final SsoLoginController owner;

    public SsoLoginAction(SsoLoginController controller) {
        this.owner = controller;
    }

    public static Action1 create(SsoLoginController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, null, changeQuickRedirect, true, "3e1d8a917af331d68f31541d667a9db7", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{controller}, null, changeQuickRedirect, true, "3e1d8a917af331d68f31541d667a9db7");
        }
        return new SsoLoginAction(controller);
    }

    @Override
    public void call(Object selected) {
        if (PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, false, "f524355ed55565c043c3a0647fd210d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{selected}, this, changeQuickRedirect, false, "f524355ed55565c043c3a0647fd210d1");
            return;
        }
        // A selection that is not an SSOInfo throws ClassCastException. Where this is subscribed,
        // it is first wrapped by ObservableUtils.safeAction.
        SsoLoginController.loginWithSsoInfo(owner, (SSOInfo) selected);
    }
}
