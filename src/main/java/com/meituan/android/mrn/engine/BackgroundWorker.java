/*
 * Runs a background thread that sets up the bundle updater, starts the bundle manager and handles
 * the update checker's results. start() boots the thread and builds a BundleUpdateHandler on its
 * looper. It wires the handler and an inline check listener into the shared BundleUpdater,
 * forwards app foreground and background changes to it, and queues the manager's init. The update
 * check is deferred until business code is initialized. The check listener revokes local bundles
 * that the server flags, and the handler turns download and unzip callbacks into metrics, installs
 * and synergy-controller notices.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.config.MRNConfig;
import com.meituan.android.mrn.monitor.MonitorReporter;
import com.meituan.android.mrn.monitor.MrnMonitor;
import com.meituan.android.mrn.monitor.metrics.MrnMetricsInfo;
import com.meituan.android.mrn.update.Bundle;
import com.meituan.android.mrn.update.BundleInfo;
import com.meituan.android.mrn.update.BundleInstallFailError;
import com.meituan.android.mrn.update.BundleInstallSynergyController;
import com.meituan.android.mrn.update.BundleInstallType;
import com.meituan.android.mrn.update.BundleUpdateListener;
import com.meituan.android.mrn.update.BundleUpdater;
import com.meituan.android.mrn.update.CheckUpdateListener;
import com.meituan.android.mrn.update.MRNUrlModel;
import com.meituan.android.mrn.utils.AppStateMonitor;
import com.meituan.android.mrn.utils.RevokeUtil;
import com.meituan.android.mrn.utils.VersionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * A HandlerThread, so start() must run before its looper exists; everything built in start()
 * relies on that looper.
 */
public class BackgroundWorker extends HandlerThread {



    public static Context getContext(BackgroundWorker worker){
        return worker.appContext;
    }

    public static BundleUpdater getUpdater(){
        return updater;
    }

    private Context appContext;

    private BundleUpdateHandler updateHandler;

    /**
     * Static, so the last started worker's updater is what getUpdater() and the app-state listener
     * reach.
     */
    private static BundleUpdater updater;

    /**
     * Filters the server's revoke list through shouldRevoke and revokes each bundle that passes,
     * reporting result code 0 before the revoke itself.
     */
    private CheckUpdateListener updateListener = new CheckUpdateListener() {
        @Override
        public void onResult(boolean hasUpdate, List<Bundle> bundles, List<BundleInfo> needRevokeBundles) {
            // A null or empty revoke list means nothing is logged or revoked, whatever the update
            // result.
            if (needRevokeBundles == null || needRevokeBundles.size() == 0) {
                return;
            }
            MrnMonitor.logInfo("MRNLogan", "MRNBackgroundWorker:onFetchUpdateInfoSuccess");
            for (BundleInfo info : needRevokeBundles) {
                if (shouldRevoke(bundles, info)) {
                    MonitorReporter.getInstance().reportRevokeResult(info.id, info.version, 0, true);
                    RevokeUtil.revokeBundle(getContext(BackgroundWorker.this), info.id, info.version);
                }
            }
        }


        @Override
        public void onError(Throwable error) {

        }

        // Reports the reason code (1, 2 or 3) whenever the bundle is not revoked.
        private boolean shouldRevoke(List<Bundle> serverBundles, BundleInfo revokeInfo) {
            // The base bundle is never revoked; a null entry is skipped silently, while the base
            // id reports code 1.
            if (revokeInfo == null || "rn_mrn_base".equals(revokeInfo.id)) {
                if (revokeInfo != null) {
                    MonitorReporter.getInstance().reportRevokeResult(revokeInfo.id, revokeInfo.version, 1, true);
                }
                return false;
            }
            // Only an installed, valid copy of that exact version can be revoked; otherwise code 2
            // is reported.
            MRNBundle localBundle = BundleRegistry.getInstance().getBundle(revokeInfo.id, revokeInfo.version);
            if (localBundle == null || localBundle.isInvalid()) {
                MonitorReporter.getInstance().reportRevokeResult(revokeInfo.id, revokeInfo.version, 2, true);
                return false;
            }
            // A bundle that does not come from assets is revoked right away with no newer-version
            // check.
            if (!MRNBundleManager.sharedInstance().isAssetsBundle(revokeInfo.id, revokeInfo.version)) {
                return true;
            }
            // For an assets bundle, revoking is allowed only if something newer exists: here, a
            // current bundle that VersionUtil.compare ranks above the revoked version.
            MRNBundle currentBundle = BundleRegistry.getInstance().getCurrentBundle(revokeInfo.id);
            if (currentBundle != null) {
                int version = VersionUtil.compare(currentBundle.version, revokeInfo.version);
                if (version > 0) {
                    return true;
                }
            }
            // Otherwise the server list is scanned; only the first entry with a matching name
            // counts, and it must rank above the revoked version.
            if (serverBundles != null) {
                for (Bundle bundle : serverBundles) {
                    if (TextUtils.equals(bundle.bundleName, revokeInfo.id)) {
                        int version = VersionUtil.compare(bundle.version, revokeInfo.version);
                        if (version > 0) {
                            return true;
                        }
                        // A matching but not newer server entry ends the scan, so later entries
                        // with the same name are never looked at and the method falls through to
                        // code 3.
                        break;
                    }
                }
            }
            MonitorReporter.getInstance().reportRevokeResult(revokeInfo.id, revokeInfo.version, 3, true);
            return false;
        }
    };


    /**
     * Keeps the application context rather than the caller's; start() stops the thread if that
     * turns out null.
     */
    public BackgroundWorker(Context context) {
        super("MRNBackgroundWorker", Process.THREAD_PRIORITY_BACKGROUND);
        appContext = context.getApplicationContext();
    }

    @Override
    public synchronized void start() {
        // The thread must be started first so getLooper() below has a looper to return.
        super.start();

        // With no context nothing can be set up, so the thread quits before any handler or updater
        // is created.
        if (appContext == null) {
            quit();
            return;
        }

        MrnMonitor.log("MRNBackgroundWorker", "MRNBackgroundWorker start");


        updateHandler = new BundleUpdateHandler(appContext, getLooper());

        // Uses the same looper as updateHandler, so the updater and handler share this worker
        // thread.
        updater = BundleUpdater.getInstance(appContext, getLooper());
        updater.init();
        updater.setUpdateListener(updateHandler);
        updater.setCheckUpdateListener(updateListener);

        // The listener goes through getUpdater() each time, so it reaches whatever the static
        // field holds when the app changes state.
        AppStateMonitor.getInstance().addListener(new AppStateMonitor.AppStateListener() {
            @Override
            public void onForeground() {
                getUpdater().onAppForeground();
            }

            @Override
            public void onBackground() {
                getUpdater().onAppBackground();
            }
        });

        // Posts message 1, so MRNBundleManager.init runs on this worker thread after start()
        // returns rather than on the caller's thread.
        updateHandler.scheduleInit();

        // The first update check waits for business initialization; its result comes back through
        // updateListener above.
        MRNBundleManager.sharedInstance().executeWhenBusinessInitialized(new Runnable() {
            @Override
            public void run() {
                getUpdater().checkUpdate();
            }
        });
    }


    @Deprecated
    public static class BundleUpdateHandler extends Handler implements BundleUpdateListener {
        private Context context;

        /**
         * Keyed by "name_version"; filled in onBundleUnpacked and consumed when the
         * download-with-info callback fires.
         */
        private HashMap<String, Long> downloadStartTimes;

        private com.dianping.monitor.impl.a reporter;

        public BundleUpdateHandler(Context context, Looper looper) {
            super(looper);
            downloadStartTimes = new HashMap<>();
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is acted on; every other message is ignored.
            if (msg.what == 1) {
                MRNBundleManager.sharedInstance().init();
            }
        }

        public void scheduleInit() {
            sendEmptyMessage(1);
        }

        /**
         * Nothing is reported without a context or a URL model.
         */
        private void reportDownloadPv(String bundleName, String version, MRNUrlModel model) {
            if (context == null || model == null) {
                return;
            }

            // The reporter is built once and reused; with no config it falls back to a cache size
            // of 10 and an empty union id.
            if (reporter == null) {
                MRNConfig androidMrnConfig = ConfigFactory.getConfig();
                final int maxCacheSize = androidMrnConfig != null ? androidMrnConfig.getMaxCacheSize() : 10;
                final String unionid = androidMrnConfig != null ? androidMrnConfig.getUnionId() : "";
                reporter = new com.dianping.monitor.impl.a(context, maxCacheSize) {
                    @Override
                    public String getUnionid() {
                        return unionid;
                    }
                };
            }
            // For bundle "foo" and version "1.2" the tag is "foo_1.2".
            String tag = String.format("%s_%s", bundleName, version);
            reporter.pv(0L, tag, 0, 8, model.code, 0, model.responseBytes, model.responseTime);
        }

        @Override
        public void onBundleUnpacked(String bundleName, String version, String fileName) {
            // Stamps the time under the same "name_version" key the download-with-info callback
            // later looks up.
            String key = String.format("%s_%s", bundleName, version);
            downloadStartTimes.put(key, System.currentTimeMillis());
        }

        /**
         * Catches every Throwable so a failure while reporting cannot escape the callback.
         */
        @Override
        public void onBundleDownloadedWithInfo(String bundleName, String version, File bundleFile, String versionCode,
                                               MRNUrlModel model) {
            try {
                MonitorReporter.getInstance().newBundleEvent(bundleName).bundleName(bundleName).bundleVersion(version).tag("type", "zip9").reportDownload(true);
                MrnMetricsInfo.create("custom.aggregation.MRNBundleDownload").addTag("type", "zip9").report(bundleName, version, 1.0);
                MrnMonitor.log("MRNLogan", String.format("mrndownloadsuc&name=%s&version=%s", bundleName,
                        version));
                String key = String.format("%s_%s", bundleName, version);
                // Passes versionCode, not version, as the pv report's version.
                reportDownloadPv(bundleName, versionCode, model);
                // Duration is reported only when a positive start stamp exists, e.g. a stamp 1500
                // ms old gives 1500; the entry is then removed so a later callback cannot reuse
                // it.
                if (downloadStartTimes.containsKey(key)) {
                    long time = downloadStartTimes.get(key);
                    if (time > 0) {
                        long duration = System.currentTimeMillis() - time;
                        MonitorReporter.getInstance().reportDownloadTime(bundleName, version, duration);
                        MrnMetricsInfo.create("custom.aggregation.MRNBundleDownloadTime").report(bundleName, version, duration);
                        downloadStartTimes.remove(key);
                    }
                }
            } catch (Throwable e) {
                MrnMonitor.logError("mrn_bundle_onDownloadSuccess_report_error", e);
            }
        }

        @Override
        public void onBundleDownloaded(String bundleName, String version, File bundleFile) {
            MonitorReporter.getInstance().newBundleEvent(bundleName).bundleName(bundleName).bundleVersion(version).reportUnzip(true);
            MrnMetricsInfo.create("custom.aggregation.MRNBundleUnzip").report(bundleName, version, 1.0);
            MrnMonitor.log("MRNLogan", String.format("mrnunzipsuc&name=%s&version=%s", bundleName,
                    version));
            // The unzipped bundle sits in a subfolder named "name_version", e.g. "foo_1.2" under
            // bundleFile, and is installed from there.
            File file = new File(bundleFile, bundleName + "_" + version);
            MRNBundleManager.sharedInstance().installBundleFromFile(file);
            // The synergy controller hears of success only after the install call returns.
            if (ConfigFactory.getConfig().isSynergyInstallEnabled()) {
                BundleInstallSynergyController.INSTANCE.onInstallSuccess(bundleName, version);
            }
        }

        @Override
        public void onBundleDownloadFailed(String bundleName, String version, String errorMsg,
                                           MRNUrlModel model) {
            // Download failures send the controller error code 1 with the LEGACY install type.
            if (ConfigFactory.getConfig().isSynergyInstallEnabled()) {
                BundleInstallSynergyController.INSTANCE.onInstallFail(bundleName, version, new BundleInstallFailError(BundleInstallType.LEGACY, 1));
            }
            MonitorReporter.getInstance().newBundleEvent(bundleName).bundleName(bundleName).bundleVersion(version).tag("type", "zip9").reportDownload(false);
            MrnMetricsInfo.create("custom.aggregation.MRNBundleDownload").addTag("type", "zip9").report(bundleName, version, 0.0);
            // The model's error text is logged when a model exists; the pv report below is skipped
            // without one.
            if (model != null) {
                MrnMonitor.log("MRNLogan", String.format("mrndownloadfail&name=%s&version=%s&errorMsg=%s",
                        bundleName, version, model.errorMsg));
            } else {
                MrnMonitor.log("MRNLogan", String.format("mrndownloadfail&name=%s&version=%s",
                        bundleName, version));
            }
            // Passes errorMsg in the version slot of the pv report.
            reportDownloadPv(bundleName, errorMsg, model);
        }

        @Override
        public void onBundleFailed(String errorMsg, String bundleName, String version) {
            // Unzip failures send error code 5 with the LEGACY install type, then report an unzip
            // failure.
            if (ConfigFactory.getConfig().isSynergyInstallEnabled()) {
                BundleInstallSynergyController.INSTANCE.onInstallFail(bundleName, version, new BundleInstallFailError(BundleInstallType.LEGACY, 5));
            }
            MonitorReporter.getInstance().newBundleEvent(bundleName).bundleName(bundleName).bundleVersion(version).reportUnzip(false);
            MrnMetricsInfo.create("custom.aggregation.MRNBundleUnzip").report(bundleName, version, 0.0);
            MrnMonitor.log("MRNLogan", String.format("mrnunzipfail&name=%s&version=%s&errorMsg=%s",
                    bundleName, version, errorMsg));
        }
    }

}
