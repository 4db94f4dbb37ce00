/*
 * Error callback that TokenManager.dispatchRequest attaches to the lock dialog's notification
 * stream; it forwards a failure straight into the subscriber made for the request, so it reaches
 * the shared token stream as an error.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Subscriber;
import rx.functions.Action1;

public final class OnErrorAction implements Action1 {

    public static ChangeQuickRedirect quickRedirect;
    private final Subscriber subscriber;

    public OnErrorAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static Action1 create(Subscriber subscriber) {
        if (PatchProxy.isSupport(new Object[]{subscriber}, null, quickRedirect, true, "74f0857e6db0173cf117105170209b72", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, quickRedirect, true, "74f0857e6db0173cf117105170209b72");
        }
        return new OnErrorAction(subscriber);
    }

    @Override
    public void call(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, "297c8a98c59a4ddb8fc597fc8d57df16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, "297c8a98c59a4ddb8fc597fc8d57df16");
            return;
        }
        // The cast relies on this action being registered only in the error slot of subscribe,
        // where RxJava passes a Throwable.
        subscriber.onError((Throwable) o);
    }
}
