/*
 * Adapts a LoginIdentityHost into an RxJava OnSubscribe, so that subscribing to an Observable
 * built from it hands the subscriber to the host's handle method. Both create and call first ask
 * PatchProxy whether a patch registered in changeQuickRedirect should run instead; only when it
 * should not do they run their own body.
 */
package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将收到的对象转交给 LoginIdentityHost 处理
 */
public final class ActionWrapper implements rx.Observable.OnSubscribe {

    /**
     * Patch hook shared by every instance; the guards in create and call consult it before running
     * their own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static rx.Observable.OnSubscribe create(LoginIdentityHost handler) {
        Object[] objArr = {handler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "134d92a3228aec83daeaf8ecfcb572e6", 4611686018427387904L)) {
            return (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "134d92a3228aec83daeaf8ecfcb572e6");
        }
        return new ActionWrapper(handler);
    }

    private final LoginIdentityHost handler;

    public ActionWrapper(LoginIdentityHost handler) {
        this.handler = handler;
    }

    @Override
    public void call(Object item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d8a7ea252e4f69f39af4e6d777c5528", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d8a7ea252e4f69f39af4e6d777c5528");
        } else {
            // Casts unchecked, so any item that is not a Subscriber throws ClassCastException here.
            handler.handle((rx.Subscriber) item);
        }
    }
}
