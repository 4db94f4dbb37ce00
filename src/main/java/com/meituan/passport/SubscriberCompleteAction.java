/*
 * Completion callback that handleRequest attaches to the shared token stream; because that stream
 * ends after take(1), each caller's subscriber is completed right after its single token arrives.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action0;

public final class SubscriberCompleteAction implements Action0 {

    public static ChangeQuickRedirect quickRedirect;
    private final Subscriber subscriber;

    public SubscriberCompleteAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action0 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, quickRedirect, true, "75f2a334722c62660cd717fdc74990d3", 4611686018427387904L)) {
            return (Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null, quickRedirect, true, "75f2a334722c62660cd717fdc74990d3");
        }
        return new SubscriberCompleteAction(subscriber);
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "954c7d73f1c1ba9db8d4406bd63c4a8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "954c7d73f1c1ba9db8d4406bd63c4a8c");
            return;
        }
        // Completing the caller's subscriber also ends the Observable from createTokenRequest, so
        // a subscriber from checkTokenWithCallback moves on to its completion action.
        subscriber.onCompleted();
    }
}
