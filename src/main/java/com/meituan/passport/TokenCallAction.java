/*
 * Success callback that checkTokenWithCallback attaches to a token request: it captures the error
 * code, user center, optional callback and activity when the request is made and, once a token
 * string arrives, hands all of them to TokenManager.onTokenResult, which either stores the token
 * or waits for a fresh login.
 */
package com.meituan.passport;

import android.app.Activity;

import com.meituan.passport.TokenManager.Callback2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class TokenCallAction implements Action1 {

    public static ChangeQuickRedirect quickRedirect;
    private final TokenManager owner;
    /**
     * The code passed to checkTokenWithCallback, annotated there as 401 to 405; onTokenResult
     * treats 401 apart from the others.
     */
    private final int code;
    private final UserCenter center;
    private final Callback2 callback;
    private final Activity activity;

    public TokenCallAction(TokenManager owner, int code, UserCenter center, Callback2 callback, Activity activity) {
        this.owner = owner;
        this.code = code;
        this.center = center;
        this.callback = callback;
        this.activity = activity;
    }

    public static Action1 create(TokenManager owner, int code, UserCenter center, Callback2 callback, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{owner, code, center, callback, activity}, null, quickRedirect, true, "316cc617d38d51c604ca88095644eea0", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{owner, code, center, callback, activity}, null, quickRedirect, true, "316cc617d38d51c604ca88095644eea0");
        }
        return new TokenCallAction(owner, code, center, callback, activity);
    }

    @Override
    public void call(Object token) {
        if (PatchProxy.isSupport(new Object[]{token}, this, quickRedirect, false, "a875173de760029ad02d298f3a2776c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token}, this, quickRedirect, false, "a875173de760029ad02d298f3a2776c9");
            return;
        }
        // The value is either a real token or the invalid-token marker produced when the dialog
        // stream finishes without a value.
        owner.onTokenResult(code, center, callback, activity, (String) token);
    }
}
