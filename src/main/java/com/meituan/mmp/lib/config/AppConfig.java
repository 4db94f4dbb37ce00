package com.meituan.mmp.lib.config;

import android.content.Context;

import java.io.File;

/**
 * The config of one mini program: its id, icon and the environment its shares point at.
 */
public class AppConfig {

    private final String appId;
    private final String appIcon;
    private final String shareEnvironment;

    public AppConfig(String appId, String appIcon, String shareEnvironment) {
        this.appId = appId;
        this.appIcon = appIcon;
        this.shareEnvironment = shareEnvironment;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getShareEnvironment() {
        return shareEnvironment;
    }

    /** The folder the mini program's files (downloads, uploads) live in, under the app's files. */
    public String getFileStoragePath(Context context) {
        File dir = new File(context.getFilesDir(), "mmp/" + appId);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
