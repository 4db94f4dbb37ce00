/*
 * Runs a repeating tick on the Android main thread and passes each tick to a callback until its
 * shouldTick answers true or cancel is called. startWithInterval first drops any running
 * subscription. It then subscribes tickObserver to an rx interval that fires at once and then
 * every interval units, ended by takeUntil on shouldTick. Each instance keeps one subscription and
 * one callback; cancel unsubscribes and clears the callback. tickObserver is built once in the
 * constructor and reused for every start.
 */
package com.meituan.retail.common.android.utils;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;


public class CountDownHelper {
    /**
     * shouldTick is asked on each tick; once it answers true, that tick is the last one.
     */
    public interface CountDownCallback {
        boolean shouldTick();
        void onTick();
    }
    public static ChangeQuickRedirect patchRedirect;
    private String tag;
    /**
     * Holds the last started tick stream. It can be finished but still non-null after shouldTick
     * ends it, which is why cancelSubscription checks isUnsubscribed.
     */
    private rx.Subscription subscription;

    /**
     * Reused by every start: each subscribe wraps it anew with Subscribers.from, so ending one run
     * unsubscribes only the wrapper and not this object.
     */
    private rx.Subscriber<Long> tickObserver;
    /**
     * Null after the no-arg constructor or after cancel; onNext skips the tick while it is null.
     */
    private CountDownCallback callback;

    public CountDownHelper(CountDownCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, "bcf6826f8280e4b9061143325353f957", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, patchRedirect, false, "bcf6826f8280e4b9061143325353f957");
            return;
        }
        tag = "CountDownUtils";
        tickObserver = new rx.Subscriber<Long>() {
            public static ChangeQuickRedirect patchRedirect;

            // Completion after shouldTick answers true is not forwarded to the callback.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "99ee35a0026d862746bb1a9b1a678d62", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "99ee35a0026d862746bb1a9b1a678d62");
                    return;
                }
                // Stream errors, including one thrown by shouldTick, end the run and are only
                // printed here.
                e.printStackTrace();
            }

            @Override
            public void onNext(Long aLong) {
                if (PatchProxy.isSupport(new Object[]{aLong}, this, patchRedirect, false, "253439f3a7ad127ebdb911f3f279d456", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aLong}, this, patchRedirect, false, "253439f3a7ad127ebdb911f3f279d456");
                    return;
                }
                Log.e(tag, "onNext");
                // Re-checked per tick because cancel() clears callback while a tick may already be
                // queued.
                if (CountDownHelper.this.callback != null) {
                    CountDownHelper.this.callback.onTick();
                }
            }
        };
        this.callback = callback;
    }

    public CountDownHelper() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "599d1853a9070719349c7badfe55f957", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "599d1853a9070719349c7badfe55f957");
            return;
        }
        tag = "CountDownUtils";
        tickObserver = new rx.Subscriber<Long>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "99ee35a0026d862746bb1a9b1a678d62", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "99ee35a0026d862746bb1a9b1a678d62");
                    return;
                }
                e.printStackTrace();
            }

            @Override
            public void onNext(Long aLong) {
                if (PatchProxy.isSupport(new Object[]{aLong}, this, patchRedirect, false, "253439f3a7ad127ebdb911f3f279d456", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aLong}, this, patchRedirect, false, "253439f3a7ad127ebdb911f3f279d456");
                    return;
                }
                Log.e(tag, "onNext");
                // The field is read at tick time, so clearing it in cancel keeps later ticks from
                // reaching the callback.
                if (callback != null) {
                    callback.onTick();
                }
            }
        };
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ef26fc0d1f35524ba9eee9e095eaa577", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ef26fc0d1f35524ba9eee9e095eaa577");
            return;
        }
        Log.e(tag, "start");
        // Ticks are one second apart. The first tick comes at once rather than after a second,
        // because the interval's initial delay is zero.
        startWithInterval(1, TimeUnit.SECONDS);
    }

    public void startWithInterval(int interval, TimeUnit unit) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interval), unit}, this, patchRedirect, false, "537f967dc51a2007a6f55314b252087c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(interval), unit}, this, patchRedirect, false, "537f967dc51a2007a6f55314b252087c");
            return;
        }
        Log.e(tag, "start interval = " + interval + "unit = " + unit);
        // Ends any earlier run first, so calling start twice does not double the ticks.
        cancelSubscription();
        subscription = rx.Observable.interval(0L, interval, unit, rx.android.schedulers.AndroidSchedulers.mainThread())
                .takeUntil(new rx.functions.Func1<Long, Boolean>() {
                    public static ChangeQuickRedirect patchRedirect;

                    // The item that makes shouldTick true is still passed on before completion.
                    // For example, if it answers true on the third check, onTick runs three times.
                    // Both emission and observeOn use the main thread, so shouldTick and onTick
                    // run there.
                    @Override
                    public Boolean call(Long aLong) {
                        if (PatchProxy.isSupport(new Object[]{aLong}, this, patchRedirect, false, "570c8ac73c7c89a816246939731fa888", 4611686018427387904L)) {
                            return (Boolean) PatchProxy.accessDispatch(new Object[]{aLong}, this, patchRedirect, false, "570c8ac73c7c89a816246939731fa888");
                        }
                        // Dereferenced without a null check: starting a helper built with the
                        // no-arg constructor, or after cancel(), throws here.
                        return callback.shouldTick();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(rx.observers.Subscribers.from(tickObserver));
    }

    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7acd8f1bb65c060e057636f590e8702f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7acd8f1bb65c060e057636f590e8702f");
            return;
        }
        Log.e(tag, "stop");
        // Unsubscribing stops the ticks not yet emitted, and onCompleted is not called for them.
        cancelSubscription();
        // Clearing callback means start() after cancel() hits the unchecked shouldTick call.
        callback = null;
    }

    private void cancelSubscription() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "88d0f194f40fe19675ecff17c4594288", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "88d0f194f40fe19675ecff17c4594288");
            return;
        }
        // An already finished subscription is skipped and the field stays non-null; the next start
        // overwrites it.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
