/*
 * Lets callers send a change signal and end any rx Observable at the next signal from the same
 * instance. Each instance creates one PublishSubject in its constructor to carry the signals.
 * notifyChange pushes this instance into that subject, and the transformer from selfFilter wraps a
 * stream with takeUntil on it. A PublishSubject replays nothing, so only signals sent after the
 * wrapped stream is subscribed can end it. Every method first asks PatchProxy.isSupport and, when
 * it reports a redirect, hands the call to PatchProxy.accessDispatch instead of running its own
 * body.
 */
package com.meituan.retail.common.android.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Broadcasts "changed" signals and lets any stream be cut off by the next change from this same
 * instance.
 */
public final class ChangeEmitter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per instance, so streams wrapped by one emitter never end on another emitter's
     * signals.
     */
    private rx.subjects.PublishSubject<ChangeEmitter> subject;

    public ChangeEmitter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05fff4c598dae7c7a6fa1462c388706a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05fff4c598dae7c7a6fa1462c388706a");
            return;
        }
        subject = rx.subjects.PublishSubject.create();
    }

    public void notifyChange() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "879b8cebe7eee53f03e3e9394834c89d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "879b8cebe7eee53f03e3e9394834c89d");
        } else {
            // Only observers subscribed at this moment receive the item, and any stream wrapped by
            // selfFilter completes on it.
            subject.onNext(this);
        }
    }

    /**
     * Transformer that ends the source at this emitter's next change; signals from any other
     * ChangeEmitter instance are dropped by the predicate below.
     */
    public <T> rx.Observable.Transformer<? super T, ? extends T> selfFilter() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6034b6162be19254bdbbf6dc0933c4c0", 4611686018427387904L) ? (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6034b6162be19254bdbbf6dc0933c4c0") : new rx.Observable.Transformer<T, T>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public rx.Observable<T> call(rx.Observable<T> observable) {
                if (PatchProxy.isSupport(new Object[]{observable}, this, changeQuickRedirect, false, "35f3b2c070fc7e1f39a49018456e0656", 4611686018427387904L)) {
                    return (rx.Observable<T>) PatchProxy.accessDispatch(new Object[]{observable}, this, changeQuickRedirect, false, "35f3b2c070fc7e1f39a49018456e0656");
                }
                // takeUntil subscribes to the filtered subject when the result is subscribed. On
                // its first item, takeUntil unsubscribes from the source and completes downstream.
                return observable.takeUntil(subject.filter(new rx.functions.Func1<ChangeEmitter, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(ChangeEmitter changeEmitter) {
                        if (PatchProxy.isSupport(new Object[]{changeEmitter}, this, changeQuickRedirect, false, "c8ac22f23155db301e8a12f2f2685bee", 4611686018427387904L)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{changeEmitter}, this, changeQuickRedirect, false, "c8ac22f23155db301e8a12f2f2685bee");
                        }
                        // notifyChange only ever pushes this same instance, so every signal on
                        // this subject passes the test.
                        return ChangeEmitter.this.equals(changeEmitter);
                    }
                }));
            }
        };
    }
}
