/*
 * Adapts an UpdateChecker result into a React Native promise. create wraps the promise. When the
 * checker calls onResult, the held promise and the AppUpdate are handed to a static helper in
 * EnvironmentModule. Each instance carries one promise, fixed at construction.
 */
package com.meituan.retail.app.android.mrn.bridges;

import com.facebook.react.bridge.Promise;
import com.meituan.retail.c.android.model.update.AppUpdate;
import com.meituan.retail.client.android.update.UpdateChecker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UpdatePromiseCallback implements UpdateChecker.UpdateCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Final and set once, so every onResult call on this instance feeds the same promise.
     */
    private final Promise promise;

    public UpdatePromiseCallback(Promise promise) {
        this.promise = promise;
    }

    /**
     * Static factory typed as the interface, so callers need not refer to this class; PatchProxy
     * may return a different callback instead.
     */
    public static UpdateChecker.UpdateCallback create(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, null, changeQuickRedirect, true, "38edef6108e5a87bd72c73f23f8b25c4", 4611686018427387904L)) {
            return (UpdateChecker.UpdateCallback) PatchProxy.accessDispatch(new Object[]{promise}, null, changeQuickRedirect, true, "38edef6108e5a87bd72c73f23f8b25c4");
        }
        return new UpdatePromiseCallback(promise);
    }

    @Override
    public void onResult(AppUpdate update) {
        if (PatchProxy.isSupport(new Object[]{update}, this, changeQuickRedirect, false, "975cf565405af64cfade7b1259b7ae17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{update}, this, changeQuickRedirect, false, "975cf565405af64cfade7b1259b7ae17");
            return;
        }
        EnvironmentModule._lambda$isNewestVersion$19(promise, update);
    }

}
