/*
 * Rx Action1 that forwards each value it receives to the wrapped subscriber's onError. This lets
 * it serve as an error callback that relays a failure from one stream into another subscriber. The
 * create factory builds one per subscriber, and both create and call hand off to a patch in
 * redirect when one is registered.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class ErrorSubjectEmitter implements Action1 {
    public static ChangeQuickRedirect redirect;
    private final rx.Subscriber subject;

    public ErrorSubjectEmitter(rx.Subscriber subject) {
        this.subject = subject;
    }

    public static Action1 create(rx.Subscriber subject) {
        Object[] objArr = new Object[]{subject};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3bca6810cf1f00fd64630dd54564aa96", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3bca6810cf1f00fd64630dd54564aa96");
        }
        return new ErrorSubjectEmitter(subject);
    }

    @Override
    public void call(Object obj) {
        Object[] objArr = new Object[]{obj};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f2fc79bd362e24d4500d6e114d5e119f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f2fc79bd362e24d4500d6e114d5e119f");
            return;
        }
        // The argument is cast rather than checked, so a value that is not a Throwable throws
        // ClassCastException here and never reaches the subscriber.
        this.subject.onError((Throwable) obj);
    }
}
