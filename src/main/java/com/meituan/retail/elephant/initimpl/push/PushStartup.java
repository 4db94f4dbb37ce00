/*
 * Configures and turns on the push library at startup. initialize sets Android O mode when needed,
 * initialises PushServiceController with a PushConfig and an environment-dependent label, and
 * enables the service. It then turns on auto-registration outside production, adds the XiaomiPush
 * and PushLog vendors, and finally registers a foreground/background listener. All of this runs
 * inside one try block, so a failure at any step skips the steps after it and is only logged at
 * debug level.
 */
package com.meituan.retail.elephant.initimpl.push;

import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;

import com.dianping.base.push.pushservice.PushServiceController;
import com.dianping.huaweipush.PushLog;
import com.dianping.xiaomipush.XiaomiPush;
import com.meituan.retail.android.app.AppStateListener;
import com.meituan.retail.android.app.ApplicationStatusHelper;
import com.meituan.retail.common.android.utils.HostUrls;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushStartup extends InitTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public void initialize(@NonNull Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "27744f8521b685046ff0f25fea6eb13d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "27744f8521b685046ff0f25fea6eb13d");
            return;
        }
        // The environment picks the label: production uses InitDelegateHub's title and other hosts
        // its subtitle; only non-production hosts get auto-register.
        boolean isProduction = HostUrls.environment.isProductionHost();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Called ahead of init and only on API 26 and above; older devices never set this
                // mode.
                PushServiceController.setAndroidOMode(true);
            }
            PushServiceController.init(application, new PushConfig(application), isProduction ? InitDelegateHub.getInstance().getTitle() : InitDelegateHub.getInstance().getSubtitle());
            PushServiceController.setServiceEnabled(true);
            if (!isProduction) {
                PushServiceController.setAutoRegister(application, true);
            }
            // Vendors are added only after init and setServiceEnabled succeed; XiaomiPush takes
            // two values from InitDelegateHub.
            PushServiceController.addVendor(application, new XiaomiPush(InitDelegateHub.getInstance().getPlaceholder(), InitDelegateHub.getInstance().getDescription()));
            PushServiceController.addVendor(application, new PushLog(application));
            // Registered last, so if any earlier call throws, app state changes are never
            // forwarded to the controller.
            registerForegroundCallback();
        } catch (Throwable th) {
            // Catching Throwable, Errors included, keeps a push setup failure from propagating out
            // of initialize.
            Logger2.debug("throwable", "initPush err", th);
        }
    }

    private void registerForegroundCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2813e017573f6fe52e63514f32c4550c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2813e017573f6fe52e63514f32c4550c");
        } else {
            // Listener on the ApplicationStatusHelper singleton; from API 26 on it tells
            // PushServiceController whether the app is in the background, while on older devices
            // both callbacks do nothing.
            ApplicationStatusHelper.getInstance().addListener(new AppStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.meituan.retail.android.app.AppStateListener
                public void onForeground() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fe65462ee79295ba255925cab36dad4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fe65462ee79295ba255925cab36dad4");
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PushServiceController.setAppInBackground(false);
                    }
                }

                @Override // com.meituan.retail.android.app.AppStateListener
                public void onBackground() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c3321c0ca1aa7ca8ea2d83018ce06e9", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c3321c0ca1aa7ca8ea2d83018ce06e9");
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        PushServiceController.setAppInBackground(true);
                    }
                }
            });
        }
    }

    @Override // com.meituan.retail.elephant.initimpl.InitTask
    public String getName() {
        return "push";
    }
}
