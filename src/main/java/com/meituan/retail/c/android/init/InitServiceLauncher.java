package com.meituan.retail.c.android.init;

import android.content.Context;

import com.sankuai.waimai.router.a;

import java.util.List;

/**
 * Makes sure the init service registered with the router ("MTInitService") has started before a
 * page shows; pages call this from onCreate.
 */
public final class InitServiceLauncher {

    private InitServiceLauncher() {
    }

    public static void startInit(Context context) {
        List<InitService> services = a.a(InitService.class);
        for (InitService service : services) {
            if (service != null && !service.isReady()) {
                service.start();
            }
        }
    }
}
