/*
 * Rx Action1 that relays each received value to the wrapped subscriber's onNext as a String, the
 * value-side counterpart of ErrorSubjectEmitter. The create factory builds one instance per
 * subscriber, and both methods defer to a patch in redirect when one claims the call.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class StringSubjectEmitter implements Action1 {
    public static ChangeQuickRedirect redirect;
    /**
     * The target is fixed at construction and receives every value this action is given.
     */
    private final rx.Subscriber subject;

    public StringSubjectEmitter(rx.Subscriber subject) {
        this.subject = subject;
    }

    public static Action1 create(rx.Subscriber subject) {
        Object[] objArr = new Object[]{subject};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c780328491e0e665985b6eb928a280e2", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c780328491e0e665985b6eb928a280e2");
        }
        return new StringSubjectEmitter(subject);
    }

    @Override
    public void call(Object obj) {
        Object[] objArr = new Object[]{obj};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4b52fd14db68273277f0af38c252f75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4b52fd14db68273277f0af38c252f75");
            return;
        }
        // Values are cast, not converted, so a non-String argument throws ClassCastException
        // instead of being passed on.
        this.subject.onNext((String) obj);
    }
}
