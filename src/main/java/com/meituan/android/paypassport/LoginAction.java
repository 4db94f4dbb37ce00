/*
 * Adapts a LoginHelper into an RxJava Action1 so that login events from a stream reach LoginFlow.
 * create builds the action, and each call forwards the emitted event together with the stored
 * helper to LoginFlow.onLoginEvent. Both methods first let PatchProxy run a replacement.
 */
package com.meituan.android.paypassport;

import com.meituan.android.paybase.login.LoginHelper;
import com.meituan.passport.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class LoginAction implements Action1 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and passed unchanged to every LoginFlow.onLoginEvent call.
     */
    private final LoginHelper login;

    public LoginAction(LoginHelper login) {
        this.login = login;
    }

    public static Action1 create(LoginHelper login) {
        Object[] args = {login};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Robust hotfix: route to a patched implementation when one is installed
        if (PatchProxy.isSupport(args, null, redirect, true, "ad8495ceceed58f3c19eac6845b2a32c", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(args, null, redirect, true, "ad8495ceceed58f3c19eac6845b2a32c");
        }
        return new LoginAction(login);
    }

    @Override
    public void call(Object state) {
        Object[] args = {state};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Unlike the check in create, this one passes the instance and false because call is an
        // instance method.
        if (PatchProxy.isSupport(args, this, redirect, false, "9c76b6bcc45087a444f1d7042ac2fa68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9c76b6bcc45087a444f1d7042ac2fa68");
            return;
        }
        // A non-null state that is not a UserCenter.LoginEvent fails the cast with
        // ClassCastException before LoginFlow runs.
        LoginFlow.onLoginEvent(this.login, (UserCenter.LoginEvent) state);
    }
}
