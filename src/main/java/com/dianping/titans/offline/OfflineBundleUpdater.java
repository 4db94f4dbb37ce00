/*
 * Updates locally stored offline resource bundles as a Runnable. run takes one of two paths: in
 * diffMode, collectUpdates builds install entries from a preset updateResponse; otherwise
 * fetchRemoteBundles posts each enabled config's scope, group and local hash to a bundle server
 * and takes the entries it returns. installBundles then skips entries marked latest, removes
 * entries marked uninstall, and passes the rest to BundleUtils as either a patch or a full
 * download. The download callbacks call registerBundle, which moves the unpacked resource files
 * into the bundle directory, builds ResourceItems from bundle.json and saves an OfflineResponse
 * through OfflinePackageManager's storage.
 */
package com.dianping.titans.offline;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.offline.entity.ConfigItem;
import com.dianping.titans.offline.entity.OfflineManifest;
import com.dianping.titans.offline.entity.OfflineResponse;
import com.dianping.titans.offline.entity.OfflineResponseConverter;
import com.dianping.titans.offline.entity.ResourceItem;
import com.dianping.titans.service.BundleNames;
import com.dianping.titans.service.FileUtils;
import com.dianping.titans.utils.TitansLogger;
import com.dianping.titans.utils.UrlConstants;
import com.google.gson.Gson;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.meituan.android.knb.util.DebugSwitch;
import com.sankuai.meituan.bundle.service.BundleInfo2;
import com.sankuai.meituan.bundle.service.BundleOptions;
import com.sankuai.meituan.bundle.service.BundleUtils;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.titans.TitansMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineBundleUpdater implements Runnable {
    private static String logTag = "knb_offline_update";
    private Context appContext;
    public List<ConfigItem> configs;
    public boolean useBetaServer;
    public boolean diffMode;
    public OfflineRequestAPI requestApi;
    /**
     * Set by fetchRemoteBundles to the installed responses, keyed by scope, so the request hashes
     * and the later clear decisions read the same snapshot.
     */
    public Map<String, OfflineResponse> localBundles;
    /**
     * Keyed by scope; when two config items share a scope, the later one wins. installBundles
     * looks configs up by entry url, so entry urls are expected to be scopes.
     */
    public Map<String, ConfigItem> bundleConfigs;
    /**
     * Read only by collectUpdates; while it is null, diff mode installs nothing.
     */
    public OfflineResponse.ResourceBundle updateResponse;
    /**
     * Sentinel entry indexes read by installBundles: index 0 means the bundle is already current
     * and -1 means the local copy must be removed. Any other index is installed.
     */
    public static int latestStatus = 0;
    public static int uninstallStatus = -1;

    public OfflineBundleUpdater(Context context, List<ConfigItem> configItems, boolean useBetaServer) {
        this.bundleConfigs = new ConcurrentHashMap<>();
        // Only the application context is kept; fetchRemoteBundles uses it for its network check.
        this.appContext = context.getApplicationContext();
        this.configs = configItems;
        for (ConfigItem item : configItems) {
            this.bundleConfigs.put(item.getScope(), item);
        }

        this.useBetaServer = useBetaServer;
        // The request API is created from the package manager's shared Retrofit instance, so it
        // uses that instance's converters and client.
        this.requestApi = OfflinePackageManager.getInstance().getRetrofit().create(OfflineRequestAPI.class);
    }

    @Override
    public void run() {
        // Any exception that escapes collection or installation is reported, and then every
        // offline bundle is wiped through clearAll.
        try {
            List<OfflineManifest.FileEntry> updateBundles = new ArrayList<>();
            boolean needInstallBundle = false;
            if (this.diffMode) {
                needInstallBundle = this.collectUpdates(updateBundles);
            } else {
                needInstallBundle = this.fetchRemoteBundles(updateBundles);
            }

            // Both collection paths return false when there is nothing to request or the request
            // failed, so installation runs only after a usable list was produced.
            if (!needInstallBundle) {
                return;
            }

            this.installBundles(updateBundles);
        } catch (Exception e) {
            OfflinePackageManager.reportError("unknown_update_bundle_error", e.getMessage());
            Log.e("Offline Update Error", e.getMessage());
            OfflinePackageManager.getInstance().clearAll();
        }

    }

    /**
     * Builds install entries for the diff path. It first removes every bundle named by the
     * response's tags. It then adds one entry for each package that is installed locally and whose
     * version differs from the installed md5, clearing the old copy first. It returns true
     * whenever updateResponse is set, even if no entry was added.
     */
    public boolean collectUpdates(List<OfflineManifest.FileEntry> updateBundles) {
        if (this.updateResponse == null) {
            return false;
        }

        for (String tag : this.updateResponse.getTags()) {
            OfflinePackageManager.getInstance().removeBundle(tag);
        }

        Map<String, OfflineResponse> offlineResponses = OfflinePackageManager.getInstance().getOfflineResponses();
        for (OfflineResponse.ResourceBundle.PackageInfo2 pkg : this.updateResponse.getPackages()) {
            OfflineResponse origin = offlineResponses.get(pkg.getName());
            // only packages installed locally whose version changed
            if (origin == null || pkg.getVersion().equals(origin.getMd5())) {
                continue;
            }

            // registerBundle stores the bundle url in the response's version field, so this clears
            // the package by its scope.
            OfflinePackageManager.getInstance().clearBundle(origin.getVersion());
            OfflineManifest.FileEntry entry = new OfflineManifest.FileEntry();
            // Index 1 matches neither latestStatus (0) nor uninstallStatus (-1), so installBundles
            // always installs these entries.
            entry.setIndex(1);
            entry.setUrl(pkg.getName());
            entry.setFileName(pkg.getPath());
            entry.setHash(pkg.getVersion());
            entry.setMeta((OfflineManifest.FileMeta) null);
            // Meta is taken from the first file whose name equals the package version. Its url,
            // size and hash become value, timestamp and key, which installDiffBundle reads back as
            // the patch origin's name, size and md5. If no file matches, meta stays null and
            // installBundles uses a full install.
            if (pkg.getFiles() != null && pkg.getFiles().size() != 0) {
                for (OfflineResponse.ResourceBundle.FileInfo fileInfo : pkg.getFiles()) {
                    if (pkg.getVersion().equals(fileInfo.getName())) {
                        OfflineManifest.FileMeta fileMeta = new OfflineManifest.FileMeta();
                        fileMeta.setValue(fileInfo.getUrl());
                        fileMeta.setTimestamp(fileInfo.getSize());
                        fileMeta.setKey(fileInfo.getHash());
                        entry.setMeta(fileMeta);
                        break;
                    }
                }
            }
            updateBundles.add(entry);
        }
        return true;
    }

    /**
     * Each entry is handled inside its own try, so a failure on one entry is logged and the loop
     * moves on to the next.
     */
    public void installBundles(List<OfflineManifest.FileEntry> updateBundles) {
        int n = updateBundles.size();

        for (int i = 0; i < n; ++i) {
            try {
                OfflineManifest.FileEntry entry = updateBundles.get(i);
                ConfigItem config = this.bundleConfigs.get(entry.getUrl());
                // Entries marked latest are reported to the monitor and skipped. Entries marked
                // uninstall have their local bundle removed.
                if (entry.getIndex() == latestStatus) {
                    TitansLogger.logOfflineWithValue("latest bundle", entry.getUrl());
                    TitansMonitor.getInstance().bundleUpdate(4, entry.getUrl(), 40);
                    if (DebugSwitch.getInstance().isEnabled()) {
                        Log.e(OfflinePackageManager.TAG, entry.getUrl() + "已经是最新包");
                    }
                    continue;
                }

                if (entry.getIndex() == uninstallStatus) {
                    TitansMonitor.getInstance().bundleUpdate(4, entry.getUrl(), 42);
                    TitansLogger.logOfflineWithValue("remote server demand uninstall bundle", entry.getUrl());
                    if (DebugSwitch.getInstance().isEnabled()) {
                        Log.e(OfflinePackageManager.TAG, entry.getUrl() + "没有包，卸载所有资源");
                    }

                    OfflinePackageManager.getInstance().removeBundle(entry.getUrl());
                    continue;
                }

                TitansMonitor.getInstance().bundleUpdate(5, entry.getUrl(), 0);
                // A patch is chosen only when the entry carries a meta key and its config is
                // marked diff. Every other entry, including one with no matching config, gets a
                // full download.
                if (entry.getMeta() != null && !TextUtils.isEmpty(entry.getMeta().getKey()) && config != null && config.isDiff()) {
                    TitansLogger.logOfflineWithValue("diff bundle update", entry.getUrl());
                    this.installDiffBundle(entry, config);
                    continue;
                }

                TitansLogger.logOfflineWithValue("full bundle update", entry.getUrl());
                this.installFullBundle(entry, config);
            } catch (Exception e) {
                TitansLogger.logOfflineException("Offline update bundle", e);
                Log.e(OfflinePackageManager.TAG, updateBundles.get(i).getUrl() + "离线失败", e);
            }
        }

    }

    /**
     * Builds the request from the configs whose switcher is on. It sends an empty hash for scopes
     * that are not installed, executes the request, validates the result and fills updateBundles
     * with the returned entries. Every failure is reported and ends with false, never an
     * exception.
     */
    public boolean fetchRemoteBundles(List<OfflineManifest.FileEntry> updateBundles) {
        JSONArray jsonArray = new JSONArray();
        this.localBundles = OfflinePackageManager.getInstance().getOfflineResponses();

        try {
            for (ConfigItem config : this.configs) {
                if (config.isSwitcher()) {
                    JSONObject item = new JSONObject();
                    OfflineResponse localBundle = this.localBundles.get(config.getScope());
                    item.put("scope", config.getScope());
                    item.put("group", config.getGroup());
                    TitansMonitor.getInstance().bundleUpdate(3, config.getScope(), 0);
                    item.put("hash", localBundle != null ? localBundle.getMd5() : "");
                    TitansLogger.logOfflineWithValue("Offline request remote server", item.toString());
                    jsonArray.put(item);
                }
            }

            // When no config is switched on, no request is sent.
            if (jsonArray.length() == 0) {
                return false;
            }

            JSONObject postBody = new JSONObject();
            postBody.put("data", jsonArray);
            String url = UrlConstants.bundleUrl;
            // Either flag replaces the default bundleUrl with the fixed alternate endpoint.
            if (OfflinePackageManager.getInstance().isProductionServer() || this.useBetaServer) {
                url = "https://bundle-server.staging.example/bundles/v2";
            }

            // execute() runs the call synchronously, so this blocks the thread that called run.
            Response response = this.requestApi.getOfflineBundles(url, postBody).execute();
            RuntimeException exception = null;
            OfflineManifest.FileGroup result = null;
            // The first failing check sets exception, and it is only reported, not thrown. A body
            // counts as valid only when its count is exactly 1 and its file list is not null.
            if (response == null) {
                exception = new OfflineException(2000, "no response");
            } else if (!response.isSuccessful()) {
                exception = new OfflineException(2000, "server failed: " + response.code());
            } else {
                result = (OfflineManifest.FileGroup) response.body();
                if (result == null) {
                    exception = new OfflineException(2000, "no bundle");
                } else if (result.getCount() != 1) {
                    exception = new OfflineException(2000, "status error: " + result.getCount());
                } else if (result.getFiles() == null) {
                    exception = new OfflineException(2000, "no result");
                }
            }

            if (exception != null) {
                OfflinePackageManager.reportError("meta error", exception.getMessage());
                return false;
            }

            TitansLogger.logOfflineWithValue("Offline request remote server response body", result.toString());
            // Each returned entry with a positive index has its local copy cleared before
            // installation, unless that local copy is flagged forceUpdate. Entries with index 0 or
            // -1 are left for installBundles to handle.
            for (OfflineManifest.FileEntry bundle : result.getFiles()) {
                OfflineResponse localBundle = this.localBundles.get(bundle.getUrl());
                if ((localBundle == null || !localBundle.isForceUpdate()) && bundle.getIndex() > 0) {
                    OfflinePackageManager.getInstance().clearBundle(bundle.getUrl());
                }
            }

            updateBundles.addAll(result.getFiles());
            return true;
        } catch (Exception e) {
            // When the network is down, the failure is only reported. When the network is up, all
            // offline bundles are also cleared.
            if (!NetworkUtils.isNetworkAvailable(this.appContext)) {
                OfflinePackageManager.reportError("meta_noNetwork", e.getMessage());
                return false;
            } else {
                OfflinePackageManager.reportError("meta", e.getMessage());
                Log.e(OfflinePackageManager.TAG, "发起离线更新请求到远端失败", e);
                OfflinePackageManager.getInstance().clearAll();
                return false;
            }
        }
    }

    /**
     * Starts a patch install. origin comes from the entry's meta, newInfo is named by the
     * installed md5 (the current unpacked directory name) and patch is named by the entry hash. On
     * failure the listener gets the error code and the bundle is removed. On success
     * registerBundle indexes the unpacked result.
     */
    public void installDiffBundle(OfflineManifest.FileEntry bundle, final ConfigItem config) {
        BundleInfo2 origin = new BundleInfo2();
        origin.name = bundle.getMeta().getValue();
        origin.md5 = bundle.getMeta().getKey();
        origin.size = bundle.getMeta().getTimestamp();
        OfflineResponse localBundle = OfflinePackageManager.getInstance().getOfflineResponses().get(bundle.getUrl());
        BundleInfo2 newInfo = new BundleInfo2();
        newInfo.name = localBundle.getMd5();
        BundleInfo2 patch = new BundleInfo2();
        patch.name = bundle.getHash();
        BundleOptions options = new BundleOptions();
        options.unzip = true;
        final OfflineManifest.FileEntry finalBundle = bundle;
        BundleUtils.BundleCallback callback = new BundleUtils.BundleCallback() {
            @Override
            public void onFailure(int errorCode) {
                OfflinePackageManager.reportError("diff", finalBundle.getUrl() + ": errorCode" + errorCode + " bundle: " + finalBundle.getLocalPath());
                if (DebugSwitch.getInstance().isEnabled()) {
                    Log.e(OfflinePackageManager.TAG, finalBundle.getMd5() + "增量包安装失败");
                }

                if (config.getListener() != null) {
                    config.getListener().onResult(config, new Error("" + errorCode));
                }

                TitansMonitor.getInstance().bundleUpdate(6, finalBundle.getUrl(), 60);
                OfflinePackageManager.getInstance().removeBundle(finalBundle.getUrl());
            }

            @Override
            public void onSuccess(File bundle) {
                if (DebugSwitch.getInstance().isEnabled()) {
                    Log.e(OfflinePackageManager.TAG, finalBundle.getMd5() + "增量包下载成功");
                }

                TitansLogger.logOfflineWithValue("diff bundle patch success", finalBundle.getUrl() + " bundle: " + finalBundle.getLocalPath());
                OfflineBundleUpdater.this.registerBundle(finalBundle, bundle, config);
            }
        };
        BundleUtils.loadPatch(100, origin, patch, newInfo, options, callback);
    }

    /**
     * Starts a full download. The entry's file name and local path become the origin's name and
     * md5, and the entry hash names the new bundle. On failure this path calls clearBundle, while
     * the diff path calls removeBundle.
     */
    public void installFullBundle(OfflineManifest.FileEntry bundle, final ConfigItem config) {
        BundleInfo2 origin = new BundleInfo2();
        origin.name = bundle.getFileName();
        origin.md5 = bundle.getLocalPath();
        BundleInfo2 newInfo = new BundleInfo2();
        newInfo.name = bundle.getHash();
        BundleOptions options = new BundleOptions();
        options.unzip = true;
        final OfflineManifest.FileEntry finalBundle = bundle;
        BundleUtils.BundleCallback callback = new BundleUtils.BundleCallback() {
            @Override
            public void onFailure(int errorCode) {
                OfflinePackageManager.reportError("full", finalBundle.getUrl() + ": errorCode" + errorCode + " bundle: " + finalBundle.getLocalPath());
                TitansMonitor.getInstance().bundleUpdate(6, finalBundle.getUrl(), 61);
                if (DebugSwitch.getInstance().isEnabled()) {
                    Log.e(OfflinePackageManager.TAG, finalBundle.getMd5() + "全量包安装失败");
                }

                if (config.getListener() != null) {
                    config.getListener().onResult(config, new Error("" + errorCode));
                }

                OfflinePackageManager.getInstance().clearBundle(finalBundle.getUrl());
            }

            @Override
            public void onSuccess(File bundle) {
                TitansLogger.logOfflineWithValue("full bundle install success", finalBundle.getUrl() + " bundle: " + finalBundle.getLocalPath());
                OfflineBundleUpdater.this.registerBundle(finalBundle, bundle, config);
            }
        };
        BundleUtils.load(100, origin, newInfo, options, callback);
    }

    /**
     * Turns an unpacked bundle directory into registered resources. The bundle's old resource
     * directory is wiped and recreated. For each bundle.json entry, the numbered file is moved in
     * and a ResourceItem is built. The assembled OfflineResponse is then saved under the bundle
     * url. Any failure reports the error, notifies the listener and removes the bundle.
     */
    public void registerBundle(OfflineManifest.FileEntry bundle, File bundleDir, ConfigItem config) {
        // The unpacked directory's name becomes the stored md5, which later runs compare against
        // package versions and send as the hash.
        String md5 = bundleDir.getName();
        String bundleDirName = BundleNames.toDirName(bundle.getUrl());

        try {
            File targetDir = OfflinePackageManager.getInstance().getBundleDir();
            File resourceBundleDir = new File(targetDir, bundleDirName);
            if (resourceBundleDir.exists()) {
                FileUtils.deleteAll(resourceBundleDir);
            }

            // mkdirs returns false on failure. The IOException thrown here is handled by the catch
            // below, which removes the bundle.
            if (!resourceBundleDir.mkdirs()) {
                throw new IOException("mkdir fail");
            }

            File resourceJSON = new File(bundleDir, "bundle.json");
            if (!resourceJSON.exists()) {
                throw new IOException("Bundle JSON File required");
            }

            JSONArray jsonArray = new JSONArray(this.readFile(resourceJSON));
            List<ResourceItem> resources = new ArrayList<>();

            // each entry describes the resource stored in the file named by its index
            for (int i = 0; i < jsonArray.length(); ++i) {
                // The headers field is a JSON string parsed into a HashMap. When its Content-Type
                // contains "html", normalizeUrl is told the resource is HTML.
                JSONObject jsonHeader = jsonArray.getJSONObject(i);
                TitansLogger.logOfflineWithValue("write bundle info" + bundle.getUrl(), jsonHeader.toString());
                String url = jsonHeader.optString("url");
                boolean noQuery = jsonHeader.optBoolean("noQuery");
                Gson gson = new Gson();
                Map headers = gson.fromJson(jsonHeader.optString("headers"), HashMap.class);
                String narmalUrl = BundleNames.normalizeUrl(url, ((String) headers.get("Content-Type")).contains("html"));
                // Entry i refers to the file named i. For example, the third entry moves file "2"
                // from the unpacked directory to the resource directory's file "2".
                File resFile = new File(bundleDir, "" + i);
                File resDestFile = new File(resourceBundleDir, "" + i);
                resFile.renameTo(resDestFile);
                // Fields are filled by position, not by name: md5 gets the normalized url, enabled
                // gets noQuery, name gets the raw url, extras gets the headers, path gets the
                // content type, version gets the stored file's absolute path and type gets the
                // bundle scope.
                ResourceItem res = new ResourceItem();
                res.setMd5(narmalUrl);
                res.setEnabled(noQuery);
                res.setName(url);
                res.setExtras(headers);
                res.setPath((String) headers.get("Content-Type"));
                res.setVersion(resDestFile.getAbsolutePath());
                res.setType(bundle.getUrl());
                resources.add(res);
                // Each resource is cached under its raw url as soon as it is parsed, before the
                // whole response is saved.
                OfflinePackageManager.getInstance().cacheResource(url, res);
            }

            // The response stores the entry's md5 as packageName, the scope as version and the
            // directory name as md5. collectUpdates and fetchRemoteBundles read these fields back.
            OfflineResponse response = new OfflineResponse();
            response.setPackageName(bundle.getMd5());
            response.setVersion(bundle.getUrl());
            response.setMd5(md5);
            response.setFiles(resources);
            OfflinePackageManager.getInstance().getStorage().save(bundle.getUrl(), response, new OfflineResponseConverter());
            // A null error tells the listener that registration succeeded.
            if (config.getListener() != null) {
                config.getListener().onResult(config, null);
            }

            if (DebugSwitch.getInstance().isEnabled()) {
                Log.e(OfflinePackageManager.TAG, bundle.getUrl() + "资源解析成功");
            }

            TitansLogger.logOfflineWithValue("write bundle info finish", response.toString());
            TitansMonitor.getInstance().bundleUpdate(6, bundle.getUrl(), 0);
        } catch (Exception e) {
            OfflinePackageManager.reportError("register", bundle.getUrl() + " bundle:" + bundle.getLocalPath() + " ex: " + e.getMessage());
            Log.e(logTag, "解析离线包异常", e);
            if (config.getListener() != null) {
                config.getListener().onResult(config, new Exception(e));
            }

            TitansMonitor.getInstance().bundleUpdate(6, bundle.getUrl(), 70);
            OfflinePackageManager.getInstance().removeBundle(bundle.getUrl());
        }

    }

    /**
     * Lines are joined with no separators. For bundle.json this is harmless, because newlines in
     * JSON are only whitespace between tokens.
     */
    private String readFile(File file) throws IOException {
        StringBuilder fileContents = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));

        String line;
        while ((line = reader.readLine()) != null) {
            fileContents.append(line);
        }

        reader.close();
        return fileContents.toString();
    }
}
