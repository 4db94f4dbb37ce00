/*
 * Base activity that offers bindLifecycle, an RxJava transformer. It delivers each item on the
 * Android main thread while the activity is started and holds items that arrive at other times
 * until the next START event. composeLifecycle builds the chain: each value is paired with the
 * latest lifecycle event, delayed by gateByLifecycle and unwrapped by extractPairFirst, then ended
 * through the rxlifecycle binding. onCreate also applies PassportTheme. Each method first offers
 * its call to PatchProxy and skips its body when that call is redirected.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class RxAppCompatActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {
    public static ChangeQuickRedirect redirect;

    public RxAppCompatActivity() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "056be8cd117dd71a52f4d1067a08028f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "056be8cd117dd71a52f4d1067a08028f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, redirect, false, "dba1487bdbe3e5aaf74839439d6c8ba1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, redirect, false, "dba1487bdbe3e5aaf74839439d6c8ba1", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // The theme is applied after super.onCreate, so layouts that a subclass inflates after
            // calling this method use PassportTheme.
            this.setTheme(R.style.PassportTheme);
        }
    }

    /**
     * Used as observable.compose(bindLifecycle()). Each stream it composes goes through
     * composeLifecycle and gets its own chain and lifecycle subscription.
     */
    public <T> Observable.Transformer<T, T> bindLifecycle() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "705357968f16ec573fb85f5bd87b368e", 4611686018427387904L, new Class[0], Observable.Transformer.class) ? (Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "705357968f16ec573fb85f5bd87b368e", new Class[0], Observable.Transformer.class) : observable -> composeLifecycle(observable);
    }

    private Observable composeLifecycle(Observable observable) {
        Observable composed;
        if (PatchProxy.isSupport(new Object[]{observable}, this, redirect, false, "99fdcd371c519a4d2730697d5d691f0a", 4611686018427387904L, new Class[]{Observable.class}, Observable.class)) {
            composed = (Observable) PatchProxy.accessDispatch(new Object[]{observable}, this, redirect, false, "99fdcd371c519a4d2730697d5d691f0a", new Class[]{Observable.class}, Observable.class);
        } else {
            // share lets withLatestFrom and every per-item delay selector use one subscription to
            // the lifecycle events.
            Observable lifecycle = this.lifecycle().share();
            // withLatestFrom drops any value that arrives before the lifecycle stream has emitted.
            // delay holds each pair until its gate observable emits, map returns the bare value,
            // and bindToLifecycle ends the stream at the lifecycle event matching the one seen at
            // subscription.
            composed = observable.observeOn(AndroidSchedulers.mainThread())
                    .withLatestFrom(lifecycle, (value, event) -> Pair.create(value, event))
                    .delay(pair -> gateByLifecycle(lifecycle, (Pair) pair))
                    .map(pair -> extractPairFirst((Pair) pair))
                    .compose(this.bindToLifecycle());
        }
        return composed;
    }

    // Emits START at once while the activity is between START and STOP, otherwise waits for the next START event.
    private static Observable gateByLifecycle(Observable obs, Pair startEventAndEvent) {
        // The pair's second is the event that was latest when the item arrived. compareTo follows
        // the enum's declaration order, so an event from START up to but not including STOP opens
        // the gate at once. Otherwise filter waits for START, and take(1) completes after the
        // first one, which releases the held item.
        return PatchProxy.isSupport(new Object[]{obs, startEventAndEvent}, (Object) null, redirect, true, "e292a909dfb62d164513da0c79812951", 4611686018427387904L, new Class[]{Observable.class, Pair.class}, Observable.class) ? (Observable) PatchProxy.accessDispatch(new Object[]{obs, startEventAndEvent}, (Object) null, redirect, true, "e292a909dfb62d164513da0c79812951", new Class[]{Observable.class, Pair.class}, Observable.class) : ((ActivityEvent) startEventAndEvent.second).compareTo(ActivityEvent.START) >= 0 && ((ActivityEvent) startEventAndEvent.second).compareTo(ActivityEvent.STOP) < 0 ? Observable.just(ActivityEvent.START) : obs.filter(event -> computeStartEvent((ActivityEvent) event)).take(1);
    }

    private static Boolean computeStartEvent(ActivityEvent currentStartEvent) {
        // Filter predicate for the gate: it is true only for START, so every other event leaves
        // held items waiting.
        return PatchProxy.isSupport(new Object[]{currentStartEvent}, (Object) null, redirect, true, "cc787454026ff5522e3ae63b98347ca6", 4611686018427387904L, new Class[]{ActivityEvent.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{currentStartEvent}, (Object) null, redirect, true, "cc787454026ff5522e3ae63b98347ca6", new Class[]{ActivityEvent.class}, Boolean.class) : currentStartEvent == ActivityEvent.START;
    }

    private static Object extractPairFirst(Pair pair) {
        // pair.first is the original item; the event in second only decided the gate and is
        // dropped here.
        return PatchProxy.isSupport(new Object[]{pair}, (Object) null, redirect, true, "e173c2af65b09f860d6e29f29a36a99f", 4611686018427387904L, new Class[]{Pair.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{pair}, (Object) null, redirect, true, "e173c2af65b09f860d6e29f29a36a99f", new Class[]{Pair.class}, Object.class) : pair.first;
    }
}
