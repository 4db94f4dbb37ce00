/*
 * Function that the flatMap in TokenManager's constructor applies to each accepted request,
 * turning it into the deferred dialog Observable from createRequest; it keeps the owning manager
 * so the dialog is shown through that manager's dispatchRequest.
 */
package com.meituan.passport;

import com.meituan.passport.TokenManager.TokenRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.Observable;
import rx.functions.Func1;

public final class TokenRequestMapper implements Func1<TokenRequest, Observable<Notification<String>>> {

    public static ChangeQuickRedirect quickRedirect;
    private final TokenManager owner;

    public TokenRequestMapper(TokenManager owner) {
        this.owner = owner;
    }

    public static Func1 create(TokenManager owner) {
        if (PatchProxy.isSupport(new Object[]{owner}, null, quickRedirect, true, "8c2be75d219d74334eb2bfc9b61d69d0", 4611686018427387904L)) {
            return (Func1) PatchProxy.accessDispatch(new Object[]{owner}, null, quickRedirect, true, "8c2be75d219d74334eb2bfc9b61d69d0");
        }
        return new TokenRequestMapper(owner);
    }

    @Override
    public Observable<Notification<String>> call(TokenRequest tokenRequest) {
        if (PatchProxy.isSupport(new Object[]{tokenRequest}, this, quickRedirect, false, "0abafd7ea9f946b2ed4c80cda7e82f0d", 4611686018427387904L)) {
            return (Observable<Notification<String>>) PatchProxy.accessDispatch(new Object[]{tokenRequest}, this, quickRedirect, false, "0abafd7ea9f946b2ed4c80cda7e82f0d");
        }
        // The returned Observable does nothing until flatMap subscribes, which its concurrency
        // limit of 1 allows only when no earlier dialog stream is still running.
        return owner.createRequest(tokenRequest);
    }
}
