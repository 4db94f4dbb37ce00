/*
 * Error callback that TokenManager.checkTokenWithCallback attaches to a token request. It carries
 * the user center and the optional callback so that a failed request is routed into
 * TokenManager.onLoginError, which logs the user out and reports the error.
 */
package com.meituan.passport;

import com.meituan.passport.TokenManager.Callback2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorCallAction implements Action1 {

    public static ChangeQuickRedirect quickRedirect;
    private final UserCenter center;
    private final Callback2 callback;

    public ErrorCallAction(UserCenter center, Callback2 callback) {
        this.center = center;
        this.callback = callback;
    }

    public static Action1 create(UserCenter center, Callback2 callback) {
        if (PatchProxy.isSupport(new Object[]{center, callback}, null, quickRedirect, true, "19a971e110bba49efebcf952ec23dc0a", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{center, callback}, null, quickRedirect, true, "19a971e110bba49efebcf952ec23dc0a");
        }
        return new ErrorCallAction(center, callback);
    }

    @Override
    public void call(Object e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "94fb264bc9a691e8e1b4ade707067cde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "94fb264bc9a691e8e1b4ade707067cde");
            return;
        }
        // The cast relies on this action sitting only in the error slot of subscribe, where RxJava
        // passes a Throwable; a null callback is accepted and checked inside onLoginError.
        TokenManager.onLoginError(center, callback, (Throwable) e);
    }
}
