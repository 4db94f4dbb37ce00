/*
 * Completion callback that TokenManager.dispatchRequest attaches to the lock dialog's notification
 * stream; it completes the subscriber made for that request, which ends the inner stream inside
 * the token stream's flatMap so the next request can be accepted.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action0;

public final class CompleteAction implements Action0 {

    public static ChangeQuickRedirect quickRedirect;
    private final Subscriber subscriber;

    public CompleteAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action0 create(Subscriber subscriber) {
        // When the hot-fix redirect reports support for this call, its dispatched result replaces
        // the normal construction; the same guard pattern recurs across these classes.
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, quickRedirect, true, "604071de23bba24e5dba46820ab27cae", 4611686018427387904L)) {
            return (Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null, quickRedirect, true, "604071de23bba24e5dba46820ab27cae");
        }
        return new CompleteAction(subscriber);
    }

    @Override
    public void call() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "641344e4c9efa103a1c161c56c394f37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, "641344e4c9efa103a1c161c56c394f37");
            return;
        }
        subscriber.onCompleted();
    }
}
