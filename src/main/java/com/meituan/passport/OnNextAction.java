/*
 * Item callback that TokenManager.dispatchRequest attaches to the lock dialog's stream; it hands
 * each notification to the request's subscriber, which feeds the flatMap in TokenManager's token
 * stream.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Notification;
import rx.Subscriber;
import rx.functions.Action1;

public final class OnNextAction implements Action1 {

    public static ChangeQuickRedirect quickRedirect;
    private final Subscriber subscriber;

    public OnNextAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, quickRedirect, true, "f998ede7e7a28fa61d62845a628aa548", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, quickRedirect, true, "f998ede7e7a28fa61d62845a628aa548");
        }
        return new OnNextAction(subscriber);
    }

    @Override
    public void call(Object n) {
        if (PatchProxy.isSupport(new Object[]{n}, this, quickRedirect, false, "defb7ccabcd187e8f52c55502ae24d41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{n}, this, quickRedirect, false, "defb7ccabcd187e8f52c55502ae24d41");
            return;
        }
        // Items are notification objects, not tokens, because showLockDialog materializes the
        // dialog result; errors and completion of the dialog therefore also arrive here as values.
        subscriber.onNext((Notification) n);
    }
}
