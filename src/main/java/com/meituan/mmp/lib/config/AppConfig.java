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
    private String appName;
    private final java.util.Map<String, String> scopeReasons = new java.util.HashMap<>();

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

    /** The folder of the mini program's temporary files, the ones its "wdfile://" paths name. */
    public File getTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "mmp/" + appId + "/tmp");
        dir.mkdirs();
        return dir;
    }

    /** The file a page's path names: a "wdfile://" temporary file, or a file of the mini program's own. */
    public File getFile(Context context, String path) {
        if (path.startsWith("wdfile://")) {
            return new File(getTempDir(context), path.substring("wdfile://".length()));
        }
        return new File(getFileStoragePath(context), path.startsWith("/") ? path.substring(1) : path);
    }

    public String getIconPath() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** Why the mini program asks for the scope, as its config says; null when it says nothing. */
    public String getScopeReason(String scope) {
        return scopeReasons.get(scope);
    }

    public void setScopeReason(String scope, String reason) {
        scopeReasons.put(scope, reason);
    }
}
