package com.meituan.mmp.lib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.meituan.mmp.lib.config.AppConfig;

/**
 * The screen a mini program runs in: the link's "appId" (and "appIcon") name it; its page is
 * shown in the screen and the host registers the runtime's APIs for it. The screens of each mini
 * program are kept in ActivityRegistry.
 */
public class HeraActivity extends Activity {

    private AppHost appHost;
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appId = getIntent().getStringExtra("appId");
        if (TextUtils.isEmpty(appId)) {
            finish();
            return;
        }
        FrameLayout page = new FrameLayout(this);
        setContentView(page);
        appHost = new AppHost(this, new AppConfig(appId, getIntent().getStringExtra("appIcon"), null));
        appHost.addPage(page);
        appHost.registerApis();
        ActivityRegistry.register(appId, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appHost != null) {
            ActivityRegistry.setCurrent(appId, this);
        }
    }

    @Override
    protected void onDestroy() {
        if (appHost != null) {
            appHost.destroy();
            ActivityRegistry.unregister(appId, this);
        }
        super.onDestroy();
    }

    public AppHost getAppHost() {
        return appHost;
    }
}
