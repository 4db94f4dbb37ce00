package com.meituan.android.common.dfingerprint.collection.workers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meituan.android.common.dfingerprint.DeviceFingerprintManager;
import com.meituan.android.common.dfingerprint.collection.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Facts about this app and the apps installed beside it, read through the PackageManager.
 */
public class AppWorker extends BaseWorker {

    public AppWorker(DeviceFingerprintManager manager) {
        super(manager);
    }

    private PackageInfo ownPackage() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable t) {
            logError(t);
            return null;
        }
    }

    private List<PackageInfo> installed() {
        try {
            return context.getPackageManager().getInstalledPackages(0);
        } catch (Throwable t) {
            logError(t);
            return new ArrayList<>();
        }
    }

    private static boolean isSystem(PackageInfo info) {
        return info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** Size in bytes of this app's cache folder. */
    public String appCache() {
        if (context == null) {
            return workerName;
        }
        return String.valueOf(FileUtils.getDirSize(context.getCacheDir(), true));
    }

    public String packageName() {
        return context == null ? workerName : context.getPackageName();
    }

    private String names(int limit, boolean system) {
        if (context == null) {
            return workerName;
        }
        StringBuilder sb = new StringBuilder("[");
        int n = 0;
        for (PackageInfo info : installed()) {
            if (n >= limit) {
                break;
            }
            if (isSystem(info) == system) {
                if (n > 0) {
                    sb.append(',');
                }
                sb.append(info.packageName);
                n++;
            }
        }
        return sb.append(']').toString();
    }

    /** Up to limit package names of apps the user installed. */
    public String installedApps(int limit) {
        return names(limit, false);
    }

    /** Up to limit package names of system apps. */
    public String systemApps(int limit) {
        return names(limit, true);
    }

    public int appCount() {
        return context == null ? 0 : installed().size();
    }

    /** Whether a debugger-capable build of this app runs: "1" when the app is debuggable. */
    public String appDetection() {
        if (context == null) {
            return workerName;
        }
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0";
    }

    public String appVersion() {
        PackageInfo info = context == null ? null : ownPackage();
        return info == null || info.versionName == null ? workerName : info.versionName;
    }

    public String sdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String firstLaunchTime() {
        PackageInfo info = context == null ? null : ownPackage();
        return info == null ? workerName : String.valueOf(info.firstInstallTime);
    }

    public String installTime() {
        PackageInfo info = context == null ? null : ownPackage();
        return info == null ? workerName : String.valueOf(info.lastUpdateTime);
    }

    /** The device locale, e.g. "zh_CN". */
    public String localizers() {
        return Locale.getDefault().toString();
    }
}
