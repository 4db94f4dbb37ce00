/*
 * Init task that hooks push-token reporting into startup. It registers the application with the
 * shared PushTokenReporter instance and then adds that reporter's login listener, which is how a
 * later login leads to PushTokenReporter.report.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushTokenInit extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public String getName() {
        return "push token";
    }

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public void initialize(@NonNull Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b04b6fb7c5ccdacf44a08af1ea756bb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b04b6fb7c5ccdacf44a08af1ea756bb8");
            return;
        }
        // Both calls go to the same INSTANCE, with register made before the login listener is
        // added.
        PushTokenReporter.INSTANCE.register(application);
        PushTokenReporter.INSTANCE.registerLoginListener((Context) application);
    }
}
