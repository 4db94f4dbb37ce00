/*
 * Installs downloaded bundles by picking one path per request: skip download when the storage
 * reports the version present, apply a diff patch, download the whole zip0+zip9 package, or fail
 * at once. Download work goes to BundleUtils, whose callbacks lead to installFromDirectory, where
 * the unpacked folder is copied into the storage directory and registered with MRNBundleManager.
 * Each request first calls notifyInstallStart and ends in notifyInstallSuccess or
 * notifyInstallFail. These reach the per-call listener and every registered listener, and report
 * monitoring and metrics. installStartTimes is shared state, keyed by bundle unique key, linking
 * the start timestamp to the duration reported on success.
 */
package com.meituan.android.mrn.update;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.config.TimeoutConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.monitor.DownloadMonitor;
import com.meituan.android.mrn.monitor.MonitorReporter;
import com.meituan.android.mrn.monitor.MrnMonitor;
import com.meituan.android.mrn.monitor.metrics.MrnMetricsInfo;
import com.meituan.android.mrn.utils.AssetReader;
import com.sankuai.meituan.bundle.service.BundleInfo2;
import com.sankuai.meituan.bundle.service.BundleOptions;
import com.sankuai.meituan.bundle.service.BundleStatus;
import com.sankuai.meituan.bundle.service.BundleUtils;
import com.sankuai.meituan.bundle.service.BundleUtils.BundleCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bundle安装类
 * 对MRNBundleManager层的封装，承载了增量、全量等安装方式及其fallback
 */
public class BundleInstaller {

    /**
     * Source of the install decision, the install root directory and the existence check; set once
     * in the constructor.
     */
    private BundleStorage installConfig;
    /**
     * Listeners notified on every request, in addition to the optional per-call listener;
     * callbacks run in insertion order.
     */
    private List<UpdateCallback> listeners = new ArrayList<>();

    // 记录各个bundle的下载开始时间，用于统计下载时间(start 至 success或者fail)
    // key: uniqueKey
    private HashMap<String, Long> installStartTimes = new HashMap<>();

    /**
     * Any failure here, including the IllegalArgumentException for a null installConfig, is caught
     * by the handler below, so construction does not throw but turns TimeoutConfig off and reports
     * the error.
     */
    public BundleInstaller(Context context, BundleStorage installConfig) {
        try {
            if (installConfig == null) {
                throw new IllegalArgumentException("installConfig can't be null");
            }
            this.installConfig = installConfig;

            // The hash store is initialised before BundleUtils so that later uninstall and record
            // calls have storage to read and write.
            BundleDebugInfoStore.BundleHashCalculator.initStorage(context);

            // The BundleUtils service is started with the storage version and marked enabled.
            BundleStatus status = new BundleStatus();
            status.version = this.installConfig.getVersion();
            status.enabled = true;
            BundleUtils.init(context, 101, status);
        } catch (Throwable t) {
            // 出现错误则整体降级
            TimeoutConfig.setEnabled(false);
            MrnMonitor.log("MRNBundleInstaller", "初始化失败，整体降级" + t.getMessage());
            MrnMonitor.reportError("mrn_bundle_initSmartDownload_report_error", t);
        }
    }

    /**
     * 增加回调监听，功能与更新完成回调相同，每次都会被调用
     */
    public void addListener(UpdateCallback listener) {
        // Listeners are only ever added, and the same instance added twice is notified twice.
        this.listeners.add(listener);
    }

    /**
     * 卸载 bundle
     */
    public void uninstallBundle(MRNBundle bundle) {
        // A null bundle is ignored, so callers may pass a lookup result without checking it.
        if (bundle != null) {
            uninstallBundle(bundle.name, bundle.version);
        }
    }

    /**
     * The recorded zip0 md5 is removed from the hash store first and then used as the key for the
     * BundleUtils uninstall, so a version with no record is only logged.
     */
    public void uninstallBundle(String bundleName, String version) {
        try {
            String md5 = BundleDebugInfoStore.BundleHashCalculator.remove(bundleName, version);
            MrnMonitor.log("MRNBundleInstaller", String.format("uninstallBundle bundleName: %s, bundleVersion: %s, zip0Md5: %s", bundleName, version, md5));
            // No recorded md5 means nothing was registered with BundleUtils for this version, so
            // there is nothing to uninstall.
            if (TextUtils.isEmpty(md5)) {
                return;
            }
            BundleInfo2 uninstall = new BundleInfo2();
            uninstall.md5 = md5;
            // The uninstall is issued with no callback, so its outcome is not observed here.
            BundleUtils.uninstall(101, uninstall, null);
        } catch (Throwable ignored) { // 记录问题，但不做处理，这里不影响下面的bundle安装流程
            MrnMonitor.reportError("mrn_bundle_uninstallBundle_report_error", ignored);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 下载入口
    ///////////////////////////////////////////////////////////////////////////

    public void installBundle(Bundle bundle, boolean bringToFront) {
        // Without a per-call listener, results reach only the registered listeners.
        installBundle(bundle, bringToFront, null);
    }

    /**
     * 安装接口，会判断是否需要安装，所以一般情况下只需调用该接口即可
     * 该接口实现中会采用多种安装方式进行尝试，并且容错
     *
     * 增量安装 -> 全量安装
     */
    public void installBundle(Bundle bundle, boolean bringToFront, UpdateCallback listener) {
        // A null bundle produces no callbacks at all, not even a start notification.
        if (bundle == null) {
            return;
        }

        // The branches are checked in order, local, diff, whole, legacy, so a bundle carrying both
        // a diff and zip0+zip9 always tries the diff first and keeps the whole package as its
        // fallback.
        if (!installConfig.install(bundle.bundleName, bundle.bundleVersion, bundle.isMetaType)) { // 开关判断，bundle已经存在的话，直接回调
            MrnMonitor.log("MRNBundleInstaller", "bundle " + bundle.getShortBundleInfo() + " 已经存在，直接回调");
            notifyInstallStart(BundleInstallType.LOCAL, bundle, listener);
            UpdateCallback.InstallProgress progress = new UpdateCallback.InstallProgress(bundle.bundleName, bundle.bundleVersion, null, BundleInstallType.LOCAL, bringToFront, -1L, -1, -1, false);
            notifyInstallSuccess(progress, bundle, listener);
        } else if (bundle.hasDiff()) { // 增量下载：diff
            // The start time recorded here also covers any later fallback to the whole package,
            // because that fallback does not call notifyInstallStart again; a diff failing after
            // 3000 ms followed by a whole success 2000 ms later reports about 5000 ms.
            notifyInstallStart(BundleInstallType.DIFF, bundle, listener);
            installDiffBundle(bundle, bringToFront, listener);
        } else if (bundle.hasZip0Zip9()) { // 全量下载 zip0+zip9
            notifyInstallStart(BundleInstallType.WHOLE, bundle, listener);
            installWholeBundle(bundle, bringToFront, listener);
        } else {  // 前面两个都不符合，按照老的集合类的bundle逻辑，回调失败
            MrnMonitor.log("MRNBundleInstaller", String.format("开始用老逻辑安装 bundle: %s, bringToFront: %s",
                    bundle.getShortBundleInfo(), bringToFront));
            // A bundle with neither a diff nor zip0+zip9 is failed right away with error code -1
            // and no download.
            notifyInstallStart(BundleInstallType.LEGACY, bundle, listener);
            UpdateCallback.InstallResult result = new UpdateCallback.InstallResult(bundle.bundleName, bundle.bundleVersion, new BundleInstallFailError(BundleInstallType.LEGACY, -1), BundleInstallType.LEGACY, bringToFront, false);
            result.bundle = bundle;
            result.callback = listener;
            notifyInstallFail(result, bundle, listener);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 增量下载模块
    ///////////////////////////////////////////////////////////////////////////

    private void installDiffBundle(Bundle bundle, boolean bringToFront, UpdateCallback listener) {
        // Every first diff attempt starts unforced; only installDiff itself passes true, on its
        // single retry.
        installDiff(bundle, bringToFront, listener, false);
    }

    /**
     * forceUpdate is copied into the BundleOptions and also decides whether an invalid download
     * may trigger the retry.
     */
    private void installDiff(Bundle bundle, boolean bringToFront, UpdateCallback listener, boolean forceUpdate) {
        if (bundle == null) {
            return;
        }
        MrnMonitor.log("MRNBundleInstaller", String.format("开始增量安装 bundle: %s, bringToFront: %s",
                bundle.getShortBundleInfo(), bringToFront));

        // Three md5 records describe the patch: the diff file to fetch, the zip0 it should
        // produce, and the old zip0 it applies to.
        Bundle.BundleDiff diff = bundle.diff;
        BundleInfo2 diffInfo = new BundleInfo2();
        diffInfo.md5 = diff.diffMd5;
        diffInfo.url = diff.diffUrl;

        BundleInfo2 current = new BundleInfo2();
        current.md5 = bundle.md5Zip0;

        BundleInfo2 old = new BundleInfo2();
        old.md5 = diff.oldOriginMd5;

        // bringToFront becomes the download preload flag and is also carried into every result and
        // progress object.
        BundleOptions option = new BundleOptions();
        option.preload = bringToFront;
        option.forceUpdate = forceUpdate;

        // The callback runs after the download finishes, so every notification for this request
        // happens inside onError or onSuccess.
        BundleUtils.downloadDiff(101, diffInfo, current, old, option, new BundleCallback() {
            @Override
            public void onError(int errorCode) {
                // A failed diff is not a final failure when zip0+zip9 exists: it reports a failed
                // patch to MonitorReporter and starts the whole download with the same listener.
                MrnMonitor.log("MRNBundleInstaller", String.format("增量安装失败 bundle: %s, error: %s, bringToFront: %s, url: %s, cleanInstall: %s",
                        bundle.getShortBundleInfo(), errorCode, bringToFront, bundle.getUrl(BundleInstallType.DIFF), cleanInstall));
                // 增量失败，尝试全量
                if (bundle.hasZip0Zip9()) {
                    // 记录监控
                    MonitorReporter.getInstance()
                        .setBundleName(bundle.bundleName)
                        .setModuleName(bundle.bundleName)
                        .setBundleVersion(bundle.bundleVersion)
                        .addTag("error_code", String.valueOf(errorCode))
                        .addTag("patch_from", BundleDebugInfoStore.BundleHashCalculator.getSuffix(bundle.diff != null ? bundle.diff.oldOriginMd5 : null))
                        .setHash(bundle.getHash(BundleInstallType.DIFF))
                        .report(false);

                    // The whole install reuses this request's listener and start time, so the
                    // caller sees one start and one final outcome.
                    installWholeBundle(bundle, bringToFront, listener);
                } else {
                    // Only when no whole package exists does a diff error become an install
                    // failure carrying the diff error code.
                    UpdateCallback.InstallResult result = new UpdateCallback.InstallResult(bundle.bundleName, bundle.bundleVersion, new BundleInstallFailError(BundleInstallType.DIFF, errorCode), BundleInstallType.DIFF, bringToFront, cleanInstall);
                    result.bundle = bundle;
                    result.callback = listener;
                    // 没有zip0+zip9过于极端的场景的话，真是出问题了，回调失败
                    notifyInstallFail(result, bundle, listener);
                }
            }

            // The old zip0 record is dropped before the validity check, so it is gone even if the
            // retry or install later fails.
            @Override
            public void onSuccess(File file, long costTime, int attempt, int downloadSource) {
                // 删除老的包
                BundleDebugInfoStore.BundleHashCalculator.removeByValue(old.md5);

                // The first successful download with forceUpdate false whose folder is not a
                // whole bundle (AssetReader.isValid fails) is not installed. The same request is
                // repeated with forceUpdate true. The second pass always skips this branch, so the retry happens
                // at most once per install, and the old zip0 record removed just above is already
                // gone by then.
                if (!forceUpdate && !AssetReader.isValid(getRealBundleDirectory(file))) {
                    // 未强制更新且校验命中时，以cleanInstall方式重新安装
                    installDiff(bundle, bringToFront, listener, true);
                    return;
                }
                // Passing this callback lets copy or register errors in installFromDirectory come
                // back through onError above, which can still fall back to the whole package.
                installFromDirectory(BundleInstallType.DIFF, this, bundle, bringToFront, listener, file, costTime, attempt, downloadSource);
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 全量下载
    ///////////////////////////////////////////////////////////////////////////

    private void installWholeBundle(Bundle bundle, boolean bringToFront, UpdateCallback listener) {
        // The first whole attempt is unforced, leaving room for one forced retry.
        installWhole(bundle, bringToFront, listener, false);
    }

    /**
     * Mirrors installDiff without a base md5: the whole package is fetched and checked against the
     * expected zip0.
     */
    private void installWhole(Bundle bundle, boolean bringToFront, UpdateCallback listener, boolean forceUpdate) {
        if (bundle == null) {
            return;
        }
        MrnMonitor.log("MRNBundleInstaller", String.format("开始全量安装 bundle: %s, bringToFront: %s",
                bundle.getShortBundleInfo(), bringToFront));

        // The zip0+zip9 md5 and URL identify the package to download, while current holds the zip0
        // md5 it should yield.
        BundleInfo2 wholeInfo = new BundleInfo2();
        wholeInfo.md5 = bundle.md5Zip0Zip9;
        wholeInfo.url = bundle.zip0zip9Url;

        // 设置local zip0
        BundleInfo2 current = new BundleInfo2();
        current.md5 = bundle.md5Zip0;

        BundleOptions option = new BundleOptions();
        option.preload = bringToFront;
        option.forceUpdate = forceUpdate;

        // No fallback remains after this call, so every error ends in notifyInstallFail.
        BundleUtils.download(101, wholeInfo, current, option, new BundleCallback() {
            @Override
            public void onError(int errorCode) {
                // Errors from the download and from installFromDirectory (codes 100 and 101) both
                // arrive here and are reported as WHOLE failures.
                MrnMonitor.log("MRNBundleInstaller", String.format("全量安装失败 bundle: %s, error: %s, bringToFront: %s, url: %s, cleanInstall: %s",
                        bundle.getShortBundleInfo(), errorCode, bringToFront, bundle.getUrl(BundleInstallType.WHOLE), cleanInstall));

                // 全量安装失败，回调失败
                UpdateCallback.InstallResult result = new UpdateCallback.InstallResult(bundle.bundleName, bundle.bundleVersion, new BundleInstallFailError(BundleInstallType.WHOLE, errorCode), BundleInstallType.WHOLE, bringToFront, cleanInstall);
                result.bundle = bundle;
                result.callback = listener;
                notifyInstallFail(result, bundle, listener);
            }

            // Only an unforced, invalid first result is downloaded again; a forced result goes to
            // installation even if the check would fail.
            @Override
            public void onSuccess(File file, long costTime, int attempt, int downloadSource) {
                // Same single retry as the diff path: only the first pass with forceUpdate false
                // and a folder that fails isValid triggers a forced second download.
                if (!forceUpdate && !AssetReader.isValid(getRealBundleDirectory(file))) {
                    // 未强制更新且校验命中时，以cleanInstall方式重新安装
                    installWhole(bundle, bringToFront, listener, true);
                    return;
                }
                // The whole callback is passed on so that local install errors end as WHOLE
                // failures.
                installFromDirectory(BundleInstallType.WHOLE, this, bundle, bringToFront, listener, file, costTime, attempt, downloadSource);
            }
        });
    }

    /**
     * Copies the unpacked bundle into the storage directory, registers it with MRNBundleManager
     * and reports success; errors go back through the given callback with code 100 for the copy
     * and 101 for registration.
     */
    private void installFromDirectory(BundleInstallType installType, BundleCallback callback, Bundle bundle, boolean bringToFront, UpdateCallback listener, File file, long costTime, int attempt, int downloadSource) {
        File realBundleDirectory = getRealBundleDirectory(file);

        // 当前版本已安装则不再重新安装
        File copyBundleDirectory = null;
        boolean currentBundleVersionInstalled = false;
        try {
            // The target keeps the folder name of the unpacked bundle but is placed under the
            // storage root.
            copyBundleDirectory = new File(installConfig.getDir(), realBundleDirectory.getName());
            // If this lookup throws, the version counts as not installed, so the copy and register
            // steps still run.
            currentBundleVersionInstalled = installConfig.exists(bundle.bundleName, bundle.bundleVersion);
        } catch (Throwable ignore) {
        }

        // An already installed version skips copy and registration but still reports success with
        // the target directory.
        if (!currentBundleVersionInstalled) {
            try {
                AssetReader.copyDirectory(realBundleDirectory, copyBundleDirectory, true);
            } catch (IOException e) {
                // A partial install is undone by dropping its hash record and BundleUtils entry
                // before the error is passed on.
                this.uninstallBundle(bundle.bundleName, bundle.bundleVersion);
                MrnMonitor.reportError("mrn_bundle_renameUnzipBundleDir_report_error", e);
                // The method returns after the error so that no success is reported for this
                // download.
                callback.onError(100);
                return;
            }

            // Install MRN Bundle
            MrnMonitor.logan("MRNLogan", new Object[]{String.format("installBundleFromDirectory name=%s version=%s", bundle.bundleName, bundle.bundleVersion)});
            try {
                // A null result from the manager counts as a failure; the NullPointerException
                // sends it to the same cleanup as a thrown error.
                MRNBundle finalBundle = MRNBundleManager.sharedInstance().installBundleFromDirectory(copyBundleDirectory);
                if (finalBundle == null) {
                    throw new NullPointerException("Fail to installBundleFromDirectory");
                }
            } catch (Throwable e) {
                // Registration failures get the same cleanup as copy failures but report error
                // code 101.
                this.uninstallBundle(bundle.bundleName, bundle.bundleVersion);
                // 上报问平台，查问题用
                MrnMonitor.reportError("mrn_bundle_local_install_report_error", e);
                // 本地库异常，回调错误
                callback.onError(101);
                return;
            }
        }
        // cleanInstall is read from the callback that ran the download and is passed into the
        // progress.
        UpdateCallback.InstallProgress progress = new UpdateCallback.InstallProgress(bundle.bundleName, bundle.bundleVersion, copyBundleDirectory, installType, bringToFront, costTime, attempt, downloadSource, callback.cleanInstall);
        notifyInstallSuccess(progress, bundle, listener);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Util方法，各种回调方法
    ///////////////////////////////////////////////////////////////////////////

    private File getRealBundleDirectory(File rootBundleDirectory) {
        // Finds the folder that holds the bundle files: a folder named with "rn_" is used as is,
        // otherwise its single entry is used.
        try {
            if (rootBundleDirectory == null) {
                return null;
            }

            // For a folder named "tmp" holding one entry "rn_x", that entry is returned; with zero
            // or two entries the result is null.
            if (!rootBundleDirectory.getName().contains("rn_")) { // 目录名不含rn_时，进入唯一的子目录
                File[] files = rootBundleDirectory.listFiles();
                // listFiles returns null when the folder can't be listed; the resulting exception
                // is caught below and reported, and null is returned.
                return files.length == 1 ? files[0] : null;
            }
            return rootBundleDirectory;
        } catch (Throwable t) {
            MrnMonitor.reportError("mrn_bundle_getRealBundleDirectory_report_error", t);
        }
        return null;
    }

    /**
     * Stores the start time used for the success duration and tells listeners which install type
     * was chosen, the per-call listener first.
     */
    private void notifyInstallStart(BundleInstallType installType, Bundle bundle, UpdateCallback listener) {
        // 初始化参数
        installStartTimes.put(bundle.getUniqueKey(), System.currentTimeMillis());

        // The request carries only name, version and install type, because no download has started
        // yet.
        UpdateCallback.BundleRequest request = new UpdateCallback.BundleRequest(bundle.bundleName, bundle.bundleVersion, installType);
        // Each callback is wrapped on its own so that one throwing listener neither stops the
        // others nor the install.
        if (listener != null) {
            try {
                listener.onBundleRequested(request);
            } catch (Throwable t) {
                MrnMonitor.reportError("mrn_bundle_onBundleInstallStart_report_error", t);
            }
        }
        // Registered listeners are called after the per-call listener at start, whereas success
        // and failure call them before it.
        if (listeners != null) {
            for (UpdateCallback l : listeners) {
                try {
                    l.onBundleRequested(request);
                } catch (Throwable t) {
                    MrnMonitor.reportError("mrn_bundle_onBundleInstallStart_report_error", t);
                }
            }
        }
    }

    /**
     * Monitoring, metrics, the hash record and the duration run only when progress.isAllInstalled
     * holds; listeners are called either way.
     */
    private void notifyInstallSuccess(UpdateCallback.InstallProgress progress, Bundle bundle, UpdateCallback listener) {
        if (bundle == null) {
            MrnMonitor.log("MRNBundleInstaller", "notifyBundleInstallSuccessListener error: bundle is null");
            return;
        }
        MrnMonitor.log("MRNBundleInstaller", String.format("安装成功 type: %s, bundle: %s, bringToFront: %s, cleanInstall: %s",
                progress.installType, bundle.getShortBundleInfo(), progress.fromCache, progress.isAllInstalled));

        // The zip0 md5 recorded here is what uninstallBundle later looks up to remove this
        // version.
        if (progress.isAllInstalled) {
            // 记录
            BundleDebugInfoStore.BundleHashCalculator.put(bundle.bundleName, bundle.bundleVersion, bundle.md5Zip0);
            try {
                // Any install type other than DIFF is tagged "zip0zip9" in the reports below, so a
                // local hit is labelled the same as a whole download.
                if (progress.installType == BundleInstallType.DIFF) { // DIFF安装完成后会用来统计DIFF包的可用性
                    MonitorReporter.getInstance()
                        .setBundleName(bundle.bundleName)
                        .setModuleName(bundle.bundleName)
                        .setBundleVersion(bundle.bundleVersion)
                        .addTag("error_code", "0")
                        .addTag("patch_from", BundleDebugInfoStore.BundleHashCalculator.getSuffix(bundle.diff != null ? bundle.diff.oldOriginMd5 : null))
                        .setHash(bundle.getHash(progress.installType))
                        .report(true);
                }
                // 记录监控
                MonitorReporter.getInstance()
                        .setBundleName(bundle.bundleName)
                        .setModuleName(bundle.bundleName)
                        .setBundleVersion(bundle.bundleVersion)
                        .addTag("type", progress.installType == BundleInstallType.DIFF ? "patch" : "zip0zip9")
                        .addTag("hash", bundle.getHash(progress.installType))
                        .addTag("errorCode", "0")
                        .setSuccess(true);
                // Metrics
                MrnMetricsInfo.create("custom.aggregation.MRNBundleDownload")
                        .putExtra("type", progress.installType == BundleInstallType.DIFF ? "patch" : "zip0zip9")
                        .putExtra("hash", bundle.getHash(progress.installType))
                        .putExtra("errorCode", "0")
                        .reportBundle(bundle.bundleName, bundle.bundleVersion, 1.0);
                // The download report uses status 200 with the success and failure counts from the
                // progress.
                DownloadMonitor.getInstance().report(bundle.bundleName, bundle.getUrl(progress.installType), 200, progress.successCount, progress.failCount);
                // 记录时间
                String uniqueKey = bundle.getUniqueKey();
                // The time is reported only when a positive start was stored for this key, and it
                // is removed afterwards so a repeated success reports no second duration.
                if (installStartTimes.containsKey(uniqueKey)) {
                    Long startTime = installStartTimes.get(uniqueKey);
                    if (startTime != null && startTime > 0) {
                        // Duration is wall-clock milliseconds from notifyInstallStart, so it
                        // covers every download attempt and the local install.
                        long cost = System.currentTimeMillis() - startTime;
                        MonitorReporter.getInstance().reportDownloadTime(bundle.bundleName, bundle.bundleVersion, cost);
                        MrnMetricsInfo.create("custom.aggregation.MRNBundleDownloadTime").reportBundle(bundle.bundleName, bundle.bundleVersion, cost);
                        installStartTimes.remove(uniqueKey);
                    }
                }
            } catch (Throwable t) {
                MrnMonitor.reportError("mrn_bundle_onBundleInstallSuccess_report_error", t);
            }
        }
        // 这里无论如何都要回调，clean install的时候也需要回调
        if (listeners != null) {
            // Registered listeners receive success even when isAllInstalled is false.
            for (UpdateCallback l : listeners) {
                try {
                    l.onCheckFinished(progress);
                } catch (Throwable t) {
                    MrnMonitor.reportError("mrn_bundle_onBundleInstallSuccess_report_error", t);
                }
            }
        }
        // The per-call listener is notified last, after all registered listeners.
        if (listener != null) {
            MrnMonitor.log("MRNBundleInstaller", String.format("强制加载回调 bundle: %s", bundle.getShortBundleInfo()));
            try {
                listener.onCheckFinished(progress);
            } catch (Throwable t) {
                MrnMonitor.reportError("mrn_bundle_onBundleInstallSuccess_report_error", t);
            }
        }
    }

    /**
     * Reports a failed install to monitoring and listeners; the result carries the error code of
     * the last failing step.
     */
    private void notifyInstallFail(UpdateCallback.InstallResult result, Bundle bundle, UpdateCallback listener) {
        if (bundle == null) {
            return;
        }

        // Monitoring and removal of the start time happen only when result.isReported is set,
        // otherwise the start time stays until the next start for the same key overwrites it.
        if (result.isReported) {
            // 记录监控
            try {
                MonitorReporter.getInstance()
                        .setBundleName(bundle.bundleName)
                        .setModuleName(bundle.bundleName)
                        .setBundleVersion(bundle.bundleVersion)
                        .addTag("type", result.installType == BundleInstallType.DIFF ? "patch" : "zip0zip9")
                        .addTag("hash", bundle.getHash(result.installType))
                        .addTag("errorCode", Integer.toString(result.error.getErrorCode()))
                        .setSuccess(false);
                // Metrics
                MrnMetricsInfo.create("custom.aggregation.MRNBundleDownload")
                        .putExtra("type", result.installType == BundleInstallType.DIFF ? "patch" : "zip0zip9")
                        .putExtra("hash", bundle.getHash(result.installType))
                        .putExtra("errorCode", Integer.toString(result.error.getErrorCode()))
                        .reportBundle(bundle.bundleName, bundle.bundleVersion, 0.0);
                // 异常情况下也要将开始时间记录删除
                installStartTimes.remove(bundle.getUniqueKey());
            } catch (Throwable t) {
                MrnMonitor.reportError("mrn_bundle_onBundleInstallFail_report_error", t);
            }
        }
        // Listeners get the failure through onInstallFinished, while success uses onCheckFinished,
        // so each listener must handle both methods.
        if (listeners != null) {
            for (UpdateCallback l : listeners) {
                try {
                    l.onInstallFinished(result);
                } catch (Throwable t) {
                    MrnMonitor.reportError("mrn_bundle_onBundleInstallFail_report_error", t);
                }
            }
        }
        // As on success, the per-call listener is notified after the registered ones, and an
        // exception from it is only reported.
        if (listener != null) {
            MrnMonitor.log("MRNBundleInstaller", String.format("强制加载回调 bundle: %s", bundle.getShortBundleInfo()));
            try {
                listener.onInstallFinished(result);
            } catch (Throwable t) {
                MrnMonitor.reportError("mrn_bundle_onBundleInstallFail_report_error", t);
            }
        }
    }
}
