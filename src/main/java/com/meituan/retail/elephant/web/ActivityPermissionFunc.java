package com.meituan.retail.elephant.web;

import android.app.Activity;

import com.meituan.retail.core.android.permissions.Permission;

import rx.functions.Func1;

/**
 * Lets a storage permission result through only when it was granted (otherwise the activity
 * explains how to grant it).
 */
public final class ActivityPermissionFunc implements Func1<Permission, Boolean> {

    private final Activity activity;

    private ActivityPermissionFunc(Activity activity) {
        this.activity = activity;
    }

    public static ActivityPermissionFunc of(Activity activity) {
        return new ActivityPermissionFunc(activity);
    }

    @Override
    public Boolean call(Permission permission) {
        return JsbPerformer.checkStoragePermission(activity, permission);
    }
}
