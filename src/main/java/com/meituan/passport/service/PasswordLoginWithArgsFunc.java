package com.meituan.passport.service;

import rx.functions.Func2;

/**
 * The login service's sign-in again after a verification: the codes the verification gave.
 */
public final class PasswordLoginWithArgsFunc implements Func2 {
    private final LoginService service;
    private final String requestCode;
    private final String responseCode;

    public PasswordLoginWithArgsFunc(LoginService service, String requestCode, String responseCode) {
        this.service = service;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
    }

    public static Func2 create(LoginService service, String requestCode, String responseCode) {
        return new PasswordLoginWithArgsFunc(service, requestCode, responseCode);
    }

    @Override
    public Object call(Object fingerprint, Object captcha) {
        return service.loginWithCredentials(fingerprint == null ? "" : (String) fingerprint,
                captcha == null ? "" : (String) captcha, requestCode, responseCode);
    }
}
