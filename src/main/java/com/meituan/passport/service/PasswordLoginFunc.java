package com.meituan.passport.service;

import rx.functions.Func2;

/**
 * The login service's password sign-in with the verification codes it is called with.
 */
public final class PasswordLoginFunc implements Func2 {
    private final LoginService service;

    public PasswordLoginFunc(LoginService service) {
        this.service = service;
    }

    public static Func2 create(LoginService service) {
        return new PasswordLoginFunc(service);
    }

    @Override
    public Object call(Object requestCode, Object responseCode) {
        return service.loginWithPassword((String) requestCode, (String) responseCode);
    }
}
