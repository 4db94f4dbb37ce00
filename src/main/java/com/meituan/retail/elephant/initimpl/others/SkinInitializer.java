/*
 * Sets up skinning at start-up and applies theme changes afterwards. initialize gives SkinManager
 * the Application and then registers SkinNameListener as its request callback. That listener calls
 * back into applySkin, which sets the theme on SkinManager and publishes the same string through
 * MrnEventPublisher.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.client.android.mrn.MrnEventPublisher;
import com.meituan.retail.app.android.skin.SkinManager;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SkinInitializer extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initialize(@NonNull Application application) {
        Object[] objArr = new Object[]{application};
        ChangeQuickRedirect changeQuickRedirect = SkinInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b9dffdbba07d38919dae60dd893896f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b9dffdbba07d38919dae60dd893896f0");
            return;
        }
        // init receives the Application before the callback is registered, so the listener is only
        // attached to a manager that has already been initialized.
        SkinManager.getInstance().init(application);
        SkinManager.getInstance().registerRequestCallback(SkinNameListener.getInstance());
    }

    public static void applySkin(String theme) {
        Object[] objArr = new Object[]{theme};
        ChangeQuickRedirect changeQuickRedirect = SkinInitializer.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4f4440c04fc4affd7cf512b3b5005057", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4f4440c04fc4affd7cf512b3b5005057");
            return;
        }
        // SkinManager is updated first and MrnEventPublisher second, with the same string. The
        // method is static so that SkinNameListener can call it without an initializer instance.
        SkinManager.getInstance().setSkin(theme);
        MrnEventPublisher.setTheme(theme);
    }

    @Override
    public String getName() {
        return "SkinCreator";
    }
}
