/*
 * Subscription hook that delays showing the lock dialog until someone subscribes: the Observable
 * built by TokenManager.createRequest runs it once per subscription, and the flatMap in the token
 * stream subscribes once for each request it accepts.
 */
package com.meituan.passport;

import com.meituan.passport.TokenManager.TokenRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscriber;

public final class RequestAction implements Observable.OnSubscribe {

    public static ChangeQuickRedirect quickRedirect;
    private final TokenManager owner;
    private final TokenRequest request;

    public RequestAction(TokenManager owner, TokenRequest request) {
        this.owner = owner;
        this.request = request;
    }

    public static Observable.OnSubscribe create(TokenManager owner, TokenRequest request) {
        if (PatchProxy.isSupport(new Object[]{owner, request}, null, quickRedirect, true, "5c2de61683ed757a55aeb780c7ebee6e", 4611686018427387904L)) {
            return (Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{owner, request}, null, quickRedirect, true, "5c2de61683ed757a55aeb780c7ebee6e");
        }
        return new RequestAction(owner, request);
    }

    @Override
    public void call(Object subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, this, quickRedirect, false, "2410316314b34c0d3c7259a46552b0a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subscriber}, this, quickRedirect, false, "2410316314b34c0d3c7259a46552b0a8");
            return;
        }
        // Passing the subscriber lets dispatchRequest attach the dialog subscription to it, so
        // unsubscribing the inner Observable also releases the dialog stream.
        owner.dispatchRequest(request, (Subscriber) subscriber);
    }
}
