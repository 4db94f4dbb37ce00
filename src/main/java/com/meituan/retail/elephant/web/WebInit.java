package com.meituan.retail.elephant.web;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.retail.elephant.init.UrlConfig;
import com.meituan.retail.elephant.initimpl.InitTask;

/**
 * Starts the app's part of the web module: its url config prepares, then registers its bridge
 * handlers (init).
 */
public class WebInit extends InitTask {

    @Override
    public String getName() {
        return "web";
    }

    @Override
    public void initialize(@NonNull Application application) {
        UrlConfig config = WebConfig.getInstance().getUrlConfig();
        if (config != null) {
            config.onPrepare();
            config.init();
        }
    }
}
