package com.meituan.retail.elephant.initimpl.mrn;

import android.app.Application;
import android.content.pm.PackageManager;

import com.meituan.android.mrn.config.BaseConfig;
import com.meituan.android.mrn.config.MRNAppConfig;
import com.meituan.android.mrn.engine.MRNEngineSetup;
import com.meituan.retail.android.app.AppInfo;
import com.meituan.retail.c.android.AppDelegate;
import com.meituan.retail.common.mrn.MrnBootstrap;

/**
 * The MRN container's config of this app (ServiceLoader2 names it for MRNConfig, which the engine
 * reads when no container was set on MRNConfig2): the app's info and the engine config the mrn init
 * task set up (MrnInitializer.MrnConfig), read at each call.
 */
public class MrnContainerConfig extends BaseConfig {

    private static AppInfo appInfo() {
        return AppDelegate.getAppInfo();
    }

    private static MRNAppConfig engineConfig() {
        return MRNEngineSetup.getCurrent() == null ? null : MRNEngineSetup.getCurrent().getConfig();
    }

    @Override
    public String getBundleName() {
        return MrnBootstrap.bundleName;
    }

    @Override
    public String getHostUrl() {
        return appInfo().getHostUrl();
    }

    @Override
    public String getAppVersion() {
        if (MRNEngineSetup.getCurrent() == null) {
            return "";
        }
        Application app = MRNEngineSetup.getCurrent().getApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getChannel() {
        return appInfo().getChannel();
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public String getEnvironment() {
        return String.valueOf(appInfo().getEnvironment());
    }

    @Override
    public int getMaxCacheSize() {
        return 0;
    }

    @Override
    public String getDebugServer() {
        return null;
    }

    @Override
    public String getEntryName() {
        return null;
    }

    @Override
    public String getLogLevel() {
        return null;
    }

    @Override
    public String getPlatform() {
        return appInfo().getPlatform();
    }

    @Override
    public String getDeviceId() {
        return appInfo().getDeviceId();
    }

    @Override
    public String getUserAgent() {
        return appInfo().getUserAgent();
    }

    @Override
    public int getPort() {
        return 0;
    }

    @Override
    public String getCityId() {
        return appInfo().getCityId();
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getSecret() {
        return appInfo().getSecretKey();
    }

    @Override
    public String getAppSchemeUri() {
        MRNAppConfig config = engineConfig();
        return config == null ? appInfo().getSchema() : config.t();
    }

    @Override
    public String getWebUrlPrefix() {
        MRNAppConfig config = engineConfig();
        return config == null ? null : config.v();
    }
}
