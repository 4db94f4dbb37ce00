/*
 * RxJava Action1 that receives a Permission result. It passes that result to
 * MineModuleImpl.onCameraPermissionResult, together with the module, the business callback and the
 * activity captured at creation. The static create builds one unless a PatchProxy redirect
 * supports the call, and call likewise defers to a patched dispatch first.
 */
package com.meituan.retail.android.mrn.mine;

import android.app.Activity;

import com.meituan.retail.c.android.mrn.business.ActivityModuleApi;
import com.meituan.retail.core.android.permissions.Permission;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class MineActionCallback implements Action1 {
    /**
     * Static redirect hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback handed on unchanged to onCameraPermissionResult with every result.
     */
    private final ActivityModuleApi.Callback2 businessInfo;
    private final Activity activity;
    private final MineModuleImpl handler;

    public MineActionCallback(MineModuleImpl handler, ActivityModuleApi.Callback2 businessInfo, Activity activity) {
        this.handler = handler;
        this.businessInfo = businessInfo;
        this.activity = activity;
    }

    public static Action1 create(MineModuleImpl handler, ActivityModuleApi.Callback2 businessInfo, Activity activity) {
        Object[] params = new Object[3];
        params[0] = handler;
        params[1] = businessInfo;
        // params is filled in the same order as the constructor arguments, and the PatchProxy
        // dispatch receives it in that order.
        params[2] = activity;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "655b16860dd0d96838ebb94085335c98", 4611686018427387904L)) {
            return (Action1) PatchProxy.accessDispatch(params, null, redirect, true, "655b16860dd0d96838ebb94085335c98");
        }
        return new MineActionCallback(handler, businessInfo, activity);
    }

    @Override
    public void call(Object args) {
        Object[] params = {args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4d2f29444c15409dc6765e9c10a194e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "4d2f29444c15409dc6765e9c10a194e5");
            return;
        }
        // The cast assumes the emitted item is a Permission. Any other value throws
        // ClassCastException before MineModuleImpl is reached.
        MineModuleImpl.onCameraPermissionResult(handler, businessInfo, activity, (Permission) args);
    }
}
