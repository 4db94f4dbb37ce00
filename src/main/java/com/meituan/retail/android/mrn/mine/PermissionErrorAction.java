/*
 * Adapts the error path of a permission request to an RxJava Action1: it casts the delivered
 * object to Throwable and passes it, with the stored callback, to
 * MineModuleImpl.onPermissionError, which answers false.
 */
package com.meituan.retail.android.mrn.mine;

import com.meituan.retail.c.android.mrn.business.ActivityModuleApi.Callback2;

import rx.functions.Action1;

public final class PermissionErrorAction implements Action1 {

    private final Callback2 callback;

    public PermissionErrorAction(Callback2 callback) {
        this.callback = callback;
    }

    public static Action1 create(Callback2 callback) {
        return new PermissionErrorAction(callback);
    }

    @Override
    public void call(Object throwable) {
        MineModuleImpl.onPermissionError(callback, (Throwable) throwable);
    }
}
