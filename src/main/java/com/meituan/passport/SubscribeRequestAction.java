/*
 * Subscription hook behind TokenManager.createTokenRequest: each time a caller subscribes, it
 * hands the stored request and that caller's subscriber to TokenManager.handleRequest, which joins
 * the caller to the shared token stream and then publishes the request.
 */
package com.meituan.passport;

import com.meituan.passport.TokenManager.TokenRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;

public final class SubscribeRequestAction implements Observable.OnSubscribe {

    public static ChangeQuickRedirect quickRedirect;
    private final TokenManager owner;
    private final TokenRequest request;

    public SubscribeRequestAction(TokenManager owner, TokenRequest request) {
        this.owner = owner;
        this.request = request;
    }

    public static Observable.OnSubscribe create(TokenManager owner, TokenRequest request) {
        if (PatchProxy.isSupport(new Object[]{owner, request}, null, quickRedirect, true, "e9a60a1930ab6010830d063fe4909139", 4611686018427387904L)) {
            return (Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{owner, request}, null, quickRedirect, true, "e9a60a1930ab6010830d063fe4909139");
        }
        return new SubscribeRequestAction(owner, request);
    }

    @Override
    public void call(Object subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, this, quickRedirect, false, "a357ddbf3cba7fc6268e4a8428406f35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subscriber}, this, quickRedirect, false, "a357ddbf3cba7fc6268e4a8428406f35");
            return;
        }
        // Nothing is published before subscription, so building the Observable alone shows no
        // dialog; each further subscription publishes the request again, though the stream drops
        // it while a dialog stream is still running.
        owner.handleRequest(request, (Subscriber) subscriber);
    }
}
