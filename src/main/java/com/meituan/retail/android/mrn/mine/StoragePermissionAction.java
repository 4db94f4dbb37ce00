/*
 * An RxJava Action1 that receives a storage-permission result as an Object, casts it to Boolean
 * and forwards it, with the stored module, activity and callback, to
 * MineModuleImpl.onStoragePermissionResult. That method opens the gallery when the permission is
 * granted and otherwise answers false and shows a toast.
 */
package com.meituan.retail.android.mrn.mine;

import android.app.Activity;

import com.meituan.retail.c.android.mrn.business.ActivityModuleApi.Callback2;

import rx.functions.Action1;

public final class StoragePermissionAction implements Action1 {

    private final MineModuleImpl module;
    private final Activity activity;
    private final Callback2 callback;

    public StoragePermissionAction(MineModuleImpl module, Activity activity, Callback2 callback) {
        this.module = module;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Used by MineModuleImpl.requestPermission as the success action of its subscription.
     */
    public static Action1 create(MineModuleImpl module, Activity activity, Callback2 callback) {
        return new StoragePermissionAction(module, activity, callback);
    }

    @Override
    public void call(Object granted) {
        MineModuleImpl.onStoragePermissionResult(module, activity, callback, (Boolean) granted);
    }
}
