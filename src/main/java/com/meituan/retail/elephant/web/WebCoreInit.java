package com.meituan.retail.elephant.web;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.sankuai.meituan.android.knb.DebugUtils;

/**
 * Starts the web container core: tells it who it runs for (user, channel, device).
 */
public class WebCoreInit extends InitTask {

    @Override
    public String getName() {
        return "web core";
    }

    @Override
    public void initialize(@NonNull Application application) {
        DebugUtils.setKnbInfo(new DebugUtils.KnbInfo() {
            @Override
            public String getUserId() {
                return RetailAccountManager.getInstance().getUserIdAsString();
            }

            @Override
            public String getChannel() {
                return InitDelegateHub.getInstance().getChannel();
            }

            @Override
            public String getDeviceId() {
                return InitDelegateHub.getInstance().getDeviceId();
            }
        });
    }
}
