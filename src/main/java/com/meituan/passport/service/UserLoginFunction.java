/*
 * Turns the login service's mobile login into the two-argument Func2 that UserLoginService.execute
 * wraps into its observable. Each call casts both arguments to String and forwards them to
 * mobileLogin.
 */
package com.meituan.passport.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

/**
 * Passes the two call arguments on to the login service's mobile login request.
 */
public final class UserLoginFunction implements Func2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held by reference, so mobileLogin reads the service's request as it stands when call runs,
     * not as it was when this function was made.
     */
    private final UserLoginService loginService;

    public UserLoginFunction(UserLoginService loginService) {
        this.loginService = loginService;
    }

    public static Func2 create(UserLoginService loginService) {
        if (PatchProxy.isSupport(new Object[]{loginService}, null, changeQuickRedirect, true, "d59a105973b7b4b3c9faf4e2c71d25a2", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(new Object[]{loginService}, null, changeQuickRedirect, true, "d59a105973b7b4b3c9faf4e2c71d25a2");
        }
        return new UserLoginFunction(loginService);
    }

    @Override
    public Object call(Object arg0, Object arg1) {
        if (PatchProxy.isSupport(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, "aedaa250aee19c29f8c8862bd26bb75e", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{arg0, arg1}, this, changeQuickRedirect, false, "aedaa250aee19c29f8c8862bd26bb75e");
        }
        return loginService.mobileLogin((String) arg0, (String) arg1);
    }
}
