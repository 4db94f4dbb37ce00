/*
 * Initializes EhCore with the application and a host-info callback whose two values both come from
 * InitDelegateHub.
 */
package com.meituan.retail.elephant.initimpl.others;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.sankuai.ehcore.EhCore;

public class EhCoreInitTask extends InitTask {

    @Override
    public void initialize(@NonNull Application application) {
        // The anonymous HostInfo queries the hub on every call rather than caching, so it returns
        // whatever the hub holds at that moment.
        EhCore.init(application, new EhCore.HostInfo() {
            @Override
            public String getAppName() {
                return InitDelegateHub.getInstance().getCityId();
            }

            @Override
            public String getAppVersion() {
                return InitDelegateHub.getInstance().getAppKey();
            }
        });
    }

    @Override
    public String getName() {
        return "EHCoreCreator";
    }
}
