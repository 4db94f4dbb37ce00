/*
 * Start-up task named "uuid" that calls UuidManager.init with the StatisticsUuidSetter singleton,
 * the callback that hands a received UUID on to Statistics.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.common.uuid.UuidManager;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UuidInitializer extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull Application application) {
        Object[] objArr = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect = UuidInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "53317dbeb1c7b2536e90024eb85c17bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "53317dbeb1c7b2536e90024eb85c17bb");
        } else {
            // Only the callback is registered here; when it fires, and on which thread, is decided
            // inside UuidManager.
            UuidManager.init(StatisticsUuidSetter.getInstance());
        }
    }

    @Override
    public String getName() {
        return "uuid";
    }
}
