/*
 * At start-up, gives PoiManager a network provider, and the loginRequired value passed to the
 * constructor picks how. The provider is an anonymous ServiceProvider whose getService builds each
 * requested interface with Networks.create. When loginRequired is true, it is set only if
 * InitDelegateHub has a non-empty base URL. When it is false, it is set together with the hub's
 * location factory, and the base URL is not checked.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ServiceProvider;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StoreInitializer extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed when the task is constructed and read only in initialize, where it picks between the
     * two PoiManager setups.
     */
    private boolean loginRequired;

    public StoreInitializer(boolean loginRequired) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, so that it fits the Object
        // array PatchProxy takes.
        Object[] objArr = new Object[]{new Byte(loginRequired ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = StoreInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4cb508a7dc96e37ddb0a27ba5edc293", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e4cb508a7dc96e37ddb0a27ba5edc293");
            return;
        }
        this.loginRequired = loginRequired;
    }

    @Override
    public void initialize(@NonNull Application application) {
        Object[] objArr = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect = StoreInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c9f83ffb8235d9502728330112f5cbb4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c9f83ffb8235d9502728330112f5cbb4");
            return;
        }
        // A new provider is built on each initialize call. It keeps no state:
        // getService(IPushTokenReportService.class), for example, makes the same Networks.create
        // call that NotificationBroadcastReceiver makes directly.
        ServiceProvider sp = new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> T getService(Class<T> clazz) {
                Object[] objArr = new Object[]{clazz};
                ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7df41f39766f2bf867169eb896f25b7d", 4611686018427387904L)) {
                    return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7df41f39766f2bf867169eb896f25b7d");
                }
                return Networks.create(clazz);
            }
        };
        if (this.loginRequired) {
            // TextUtils.isEmpty covers both null and empty URLs; in either case this task gives
            // PoiManager no handler and logs nothing.
            if (!TextUtils.isEmpty(InitDelegateHub.getInstance().getBaseUrl())) {
                PoiManager.getInstance().setNetworkHandler(sp);
            }
        } else {
            // This branch also passes the hub's location factory, and it sets the handler whatever
            // the base URL is.
            PoiManager.getInstance().setNetworkHandlerWithFactory(sp, InitDelegateHub.getInstance().getLocationFactory());
        }
    }

    @Override
    public String getName() {
        return "store";
    }
}
