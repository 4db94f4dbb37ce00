/*
 * Shared, stateless Observable.Transformer that hands the incoming Observable to
 * ScreenShotCreator.observeOnMainThread and returns the stream that call produces; it is meant to
 * be applied with compose on a screenshot stream.
 */
package com.meituan.retail.android.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * 将截图流切换到主线程
 */
public final class ReturnValueMapper implements Observable.Transformer {

    public static ChangeQuickRedirect patchRedirect;
    private static final ReturnValueMapper INSTANCE = new ReturnValueMapper();

    public static Observable.Transformer getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelObservable) {
        if (PatchProxy.isSupport(new Object[]{modelObservable}, this, patchRedirect, false, "cbfdff27f2a53a39d08073868082f7bb", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{modelObservable}, this, patchRedirect, false, "cbfdff27f2a53a39d08073868082f7bb");
        } else {
            // The argument must be an rx Observable; anything else fails the cast with
            // ClassCastException.
            return ScreenShotCreator.observeOnMainThread((Observable) modelObservable);
        }
    }
}
