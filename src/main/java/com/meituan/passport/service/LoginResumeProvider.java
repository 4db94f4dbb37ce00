/*
 * Adapts a LoginService into the YodaResumeHandler.Requester callback, so that a resumed request
 * is answered by an account login on the wrapped service. Instances come from create, and request
 * returns the service's observable without subscribing to it, so nothing is sent until the caller
 * subscribes.
 */
package com.meituan.passport.service;

import com.meituan.passport.handler.resume.YodaResumeHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginResumeProvider implements YodaResumeHandler.Requester {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every request is forwarded to this service, which is fixed at construction.
     */
    private final LoginService delegate;

    public LoginResumeProvider(LoginService loginService) {
        this.delegate = loginService;
    }

    public static YodaResumeHandler.Requester create(LoginService loginService) {
        Object[] objArr = {loginService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this static call, the object from
        // accessDispatch is returned and no provider is built.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "74f60894c92442afbf7cb62f0c3a8381", 4611686018427387904L)) {
            return (YodaResumeHandler.Requester) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "74f60894c92442afbf7cb62f0c3a8381");
        }
        return new LoginResumeProvider(loginService);
    }

    @Override // com.meituan.passport.handler.resume.YodaResumeHandler.Requester
    public rx.Observable request(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d421d5f3f73bffd74ad5ebf5d1d94204", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d421d5f3f73bffd74ad5ebf5d1d94204");
        }
        // The two strings go to loginWithAccount unchanged and in the same order.
        return this.delegate.loginWithAccount(str, str2);
    }
}
