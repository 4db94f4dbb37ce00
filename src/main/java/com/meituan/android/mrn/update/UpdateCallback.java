/*
 * Callback contract for an update run, with one value class per event: a bundle requested with its
 * install type, an install attempt finishing, and a check finishing with running totals. Each
 * value class is a plain holder whose final fields are set once in its constructor.
 */
package com.meituan.android.mrn.update;

import android.support.annotation.NonNull;

import java.io.File;

public interface UpdateCallback {
    void onBundleRequested(@NonNull BundleRequest bundle);

    void onInstallFinished(@NonNull InstallResult result);

    void onCheckFinished(@NonNull InstallProgress progress);

    class BundleRequest {
        public final String bundleName;
        public final String bundleVersion;
        public final BundleInstallType installType;

        public BundleRequest(String bundleName, String bundleVersion, BundleInstallType installType) {
            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
            this.installType = installType;
        }
    }

    class InstallResult {
        public final String bundleName;
        public final String bundleVersion;
        public final BundleInstallFailError error;
        public final BundleInstallType installType;
        public final boolean isInstall;
        public final boolean isReported;

        /**
         * These deprecated mutable fields are not set by the constructor and stay null unless
         * assigned afterwards.
         */
        @Deprecated
        public Bundle bundle;
        @Deprecated
        public UpdateCallback callback;

        public InstallResult(String bundleName, String bundleVersion, BundleInstallFailError error, BundleInstallType installType, boolean isInstall, boolean isReported) {
            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
            this.error = error;
            this.installType = installType;
            this.isInstall = isInstall;
            this.isReported = isReported;
        }
    }

    class InstallProgress {
        public final String bundleName;
        public final String bundleVersion;

        /**
         * targetFolder and fromCache are stored as given; nothing here checks that the folder
         * exists.
         */
        public final File targetFolder;
        public final BundleInstallType installType;
        public final boolean fromCache;

        public final long totalCostTime;

        /**
         * The counts are stored exactly as passed. isAllInstalled is supplied separately and is
         * not derived from them, so the caller must keep the three consistent.
         */
        public final int successCount;
        public final int failCount;

        public final boolean isAllInstalled;

        public InstallProgress(String bundleName, String bundleVersion, File targetFolder, BundleInstallType installType, boolean fromCache, long totalCostTime, int successCount, int failCount, boolean isAllInstalled) {
            this.bundleName = bundleName;
            this.bundleVersion = bundleVersion;
            this.targetFolder = targetFolder;
            this.installType = installType;
            this.fromCache = fromCache;
            this.totalCostTime = totalCostTime;
            this.successCount = successCount;
            this.failCount = failCount;
            this.isAllInstalled = isAllInstalled;
        }
    }
}
