package com.meituan.retail.elephant.web;

import android.app.Application;
import android.support.annotation.NonNull;

import com.dianping.titans.js.JSProxyServiceManager;
import com.dianping.titans.js.PlayVoiceDelegate;
import com.dianping.titans.shark.SharkManager;
import com.dianping.titans.shark.SharkService;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.c.android.account.RetailAccountManager;
import com.meituan.retail.elephant.initimpl.InitTask;
import com.meituan.retail.elephant.initimpl.app.InitDelegateHub;
import com.sankuai.meituan.android.knb.DebugUtils;

/**
 * Starts the web container core: tells it who it runs for (user, channel, device), and gives it
 * the app's shark channel and performers of its delegated methods.
 */
public class WebCoreInit extends InitTask {

    @Override
    public String getName() {
        return "web core";
    }

    @Override
    public void initialize(@NonNull final Application application) {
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
        // the container's shark channel and delegated methods run on the app's network client and performers
        SharkManager.getInstance().setService(Networks.getService(SharkService.class));
        JSProxyServiceManager.setJSProxyService(new JsProxyPerformer(application));
        PlayVoiceDelegate.setDelegate(new VoicePlayer());
        // the container's crash reports carry its version and the device's WebView
        com.sankuai.meituan.android.knb.util.CrashReportHelper.initWebReporting(application);
        // the pages the preload config names for the launch are loaded ahead, once the web view is warm
        final com.sankuai.meituan.android.knb.preload.PreloadManager preloads = com.sankuai.meituan.android.knb.preload.PreloadManager.getInstance();
        preloads.init(application);
        if (com.sankuai.meituan.android.knb.preload.PreloadManager.isPreloadEnabled()) {
            preloads.warmWebView(application, new android.webkit.ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    preloads.runLaunchPreloads(application);
                }
            });
        }
    }
}
