/*
 * Init task named "shark" that starts NetworkBootstrap with the app id from AppDelegate's app info
 * and the channel from AppInfoUtils, unless a patch accepted by PatchProxy takes over the call.
 */
package com.meituan.retail.elephant.initimpl.network;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.android.utils.AppInfoUtils;
import com.meituan.retail.common.network.NetworkBootstrap;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SharkInitializer extends InitTask {
    public static ChangeQuickRedirect patchRedirect;

    public SharkInitializer() {
    }

    @Override
    public void initialize(@NonNull Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, patchRedirect, false, "ff97c2ceba47f599e912abd470ab58fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, patchRedirect, false, "ff97c2ceba47f599e912abd470ab58fb");
        } else {
            // Both arguments are read when the task runs, so AppDelegate's app info must already
            // be available at that point.
            NetworkBootstrap.init(AppDelegate.getAppInfo().getAppId(), AppInfoUtils.getChannel());
        }
    }

    @Override
    public String getName() {
        return "shark";
    }
}
