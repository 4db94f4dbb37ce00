/*
 * Checks a remote resource package against the caller's meta info, installs it and records it in
 * meta.json. onHandleIntent reads the MidasMetaInfo and base filePath from the intent and fetches
 * PackageInfo through the subclass's parseResponse. It calls applyPackageInfo when the remote
 * version differs from the active one or that version's directory is missing. applyPackageInfo
 * downloads the package, checks its MD5, unzips it and has updateMetaInfo add a version entry and
 * write meta.json. The metaInfo field doubles as the success flag: each failure path sets it to
 * null, and only a non-null value is uploaded in the finally block.
 */
package com.soldedor.ad.resource;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.soldedor.ad.network.NetworkManager;
import com.soldedor.ad.network.http.HttpRequest;
import com.soldedor.ad.network.http.HttpResponse2;
import com.soldedor.ad.resource.model.MidasMetaInfo;
import com.soldedor.ad.resource.model.PackageInfo;
import com.soldedor.ad.util.PackageFileUtils;
import com.soldedor.ad.util.ServiceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MidasBaseUpdateService extends IntentService {
    private static String tag = MidasBaseUpdateService.class.getSimpleName();

    private static String packageInfoUrl = "https://m.api.example/baymax/resource/getpackageinfo.bin";//线上

    public final static String updateResultAction = tag + "_update_result";

    /**
     * Per-intent state: IntentService handles intents one at a time on its worker thread, so these
     * are overwritten at the start of each onHandleIntent and read by the helpers that follow.
     */
    private MidasMetaInfo metaInfo;
    private String filePath;
    private String metaJsonPath;

    private final int maxVersions = 3;

    public MidasBaseUpdateService() {
        super(tag);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        try {

            metaInfo = (MidasMetaInfo) intent.getSerializableExtra("midasMetaInfo");
            filePath = intent.getStringExtra("filePath");

            // filePath is joined to names by plain concatenation, so it must end with a separator;
            // an empty path returns early, and clearing metaInfo stops the upload in finally.
            if (TextUtils.isEmpty(filePath)) {
                metaInfo = null;
                return;
            }

            metaJsonPath = filePath + "meta.json";

            //访问资源服务接口，获取资源信息
            PackageInfo packageInfo = fetchPackageInfo();
            // Same version as active: reinstall only when its unpacked directory filePath +
            // version + "/" is gone; otherwise nothing changed, so metaInfo is cleared and nothing
            // is uploaded.
            if (packageInfo != null && metaInfo != null && TextUtils.equals(packageInfo.getVersion(), metaInfo.getActiveVersion())) {
                //查验离线文件是否存在
                File cacheDir = new File(filePath + packageInfo.getVersion() + "/");
                if (!cacheDir.exists()) {
                    applyPackageInfo(packageInfo);
                } else {
                    metaInfo = null;
                }
            } else if (packageInfo != null && metaInfo != null) {
                applyPackageInfo(packageInfo);
            } else {
                // 获取packageinfo失败或metaInfo为空
                metaInfo = null;
            }

        } catch (Exception e) {
            metaInfo = null;
        } finally {
            // Runs on every path, including the early return; upload happens only if metaInfo is
            // still non-null, meaning the package was applied and meta.json written.
            if (metaInfo != null) {
                UploadEntitiesAction.upload(metaInfo);
            }
        }
    }

    /**
     * Returning null, or throwing (caught in fetchPackageInfo), makes onHandleIntent treat the
     * fetch as failed.
     */
    public abstract PackageInfo parseResponse(HttpResponse2 response);

    private PackageInfo fetchPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            HttpRequest request = new HttpRequest();
            request.setUrl(packageInfoUrl);
            request.setMethod("GET");
            HttpResponse2 response = NetworkManager.getInstance().getHttpClient().execute(request, null);
            packageInfo = parseResponse(response);
        } catch (Exception e) {
            Log.e(tag, e.toString());
        }
        return packageInfo;
    }

    private void applyPackageInfo(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return;
        }

        String downloadUrl = packageInfo.getDownloadUrl();
        String md5 = packageInfo.getMd5();
        String version = packageInfo.getVersion();
        // The URL names the download file, the MD5 verifies it and the version names the unzip
        // target and meta entry, so all three are needed.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(md5) || TextUtils.isEmpty(version)) {
            metaInfo = null;
        } else {
            if (installPackage(downloadUrl, md5, version)) {
                if (!updateMetaInfo(packageInfo)) {
                    metaInfo = null;
                }
            } else {
                metaInfo = null;
            }
        }
    }

    /**
     * Returns true early when filePath + version exists, skipping the download. Otherwise the zip
     * is saved at filePath + fileName, its MD5 compared with md5, and it is unzipped under
     * filePath for that version; a null checksum, mismatch or exception leaves false.
     */
    public boolean installPackage(String downloadUrl, String md5, String version) {
        boolean isSuccess = false;
        try {
            String fileName = PackageFileUtils.getFileNameFromUrl(downloadUrl);
            if (TextUtils.isEmpty(fileName)) {
                return isSuccess;
            }
            if (isPackageInstalled(fileName, md5, version)) {
                return true;
            }
            if (PackageFileUtils.downloadFile(downloadUrl, filePath + fileName)) {
                String cacheChecksum = PackageFileUtils.getFileMd5(filePath + fileName);
                if (cacheChecksum != null) {
                    if (cacheChecksum.equals(md5)) {
                        if (PackageFileUtils.unzip(filePath, filePath, fileName, version)) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    } else {
                        isSuccess = false;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, e.getMessage());
        }
        return isSuccess;
    }

    /**
     * Counts as installed when anything named filePath + version exists.
     */
    private boolean isPackageInstalled(String fileName, String md5, String version) {
        File file = new File(filePath + version);
        return file.exists();
    }

    /**
     * Returns false when metaInfo is null, its versions list is null, or anything throws;
     * applyPackageInfo then clears metaInfo.
     */
    public boolean updateMetaInfo(PackageInfo packageInfo) {
        try {
            if (metaInfo == null)
                return false;
            List<PackageInfo.FileEntry> views = packageInfo.getViews();
            List<PackageInfo.PicassoFileEntry> cells = packageInfo.getCells();
            String version = packageInfo.getVersion();

            if (metaInfo != null) {
                synchronized (metaInfo) {
                    metaInfo.setActiveVersion(packageInfo.getVersion());

                    // An already-listed version only changes the active version and rewrites
                    // meta.json, so no duplicate entry is added.
                    if (metaInfo.getVersions() != null) {
                        for (MidasMetaInfo.VersionInfo info : metaInfo.getVersions()) {
                            if (info.getVersion().equals(version)) {
                                Gson gson = new Gson();
                                String metaInfoStr = gson.toJson(metaInfo);
                                if (metaInfoStr != null) {
                                    return PackageFileUtils.writeFile(metaJsonPath, metaInfoStr);
                                }
                            }
                        }

                        List<String> needToDeleteZips = new ArrayList<String>();
                        if (metaInfo.getVersions() != null) {
                            // Example: with 5 listed versions and maxVersions 3, realMaxVersions
                            // is 2, so entries 0 and 1 are flagged deleted and queued for removal;
                            // with exactly 3 the loop runs zero times. Entries are only flagged,
                            // never removed from the list, so the count includes earlier deleted
                            // ones.
                            if (metaInfo.getVersions().size() >= maxVersions) {
                                int realMaxVersions = metaInfo.getVersions().size() - maxVersions;
                                for (int i = 0; i < realMaxVersions; i++) {
                                    if (metaInfo.getVersions().get(i) != null) {
                                        metaInfo.getVersions().get(i).setDeleted(true);
                                        needToDeleteZips.add(metaInfo.getVersions().get(i).getVersion());
                                    }
                                }
                            }

                            // Null views or cells throw here; the catch turns that into false.
                            List<MidasMetaInfo.VersionInfo.ViewInfo> viewList = new ArrayList<MidasMetaInfo.VersionInfo.ViewInfo>();
                            for (int i = 0; i < views.size(); i++) {
                                MidasMetaInfo.VersionInfo.ViewInfo viewInfo = new MidasMetaInfo.VersionInfo.ViewInfo();
                                viewInfo.setFilePath(views.get(i).getFilePath());
                                viewInfo.setViewKind(views.get(i).getViewKind());
                                viewList.add(viewInfo);
                            }

                            List<MidasMetaInfo.VersionInfo.PicassoInfo> cellList = new ArrayList<MidasMetaInfo.VersionInfo.PicassoInfo>();
                            for (int i = 0; i < cells.size(); i++) {
                                MidasMetaInfo.VersionInfo.PicassoInfo viewInfo = new MidasMetaInfo.VersionInfo.PicassoInfo();
                                viewInfo.setCellName(cells.get(i).getCellName());
                                viewInfo.setFilePath(cells.get(i).getFilePath());
                                cellList.add(viewInfo);
                            }

                            MidasMetaInfo.VersionInfo versionInfo = new MidasMetaInfo.VersionInfo();

                            versionInfo.setCells(cellList);
                            versionInfo.setViews(viewList);
                            versionInfo.setDeleted(false);
                            versionInfo.setVersion(version);
                            versionInfo.setZipFileName(PackageFileUtils.getFileNameFromUrl(packageInfo.getDownloadUrl()));
                            versionInfo.setZipFileName(packageInfo.getZipFileName());
                            // Appended after the trimming pass, so the new version is never
                            // flagged deleted in this call.
                            metaInfo.getVersions().add(versionInfo);
                            // These run before meta.json is written, so they take effect even if
                            // the write then fails.
                            ResourceStore.deleteVersions(needToDeleteZips);
                            ResourceStore.setPicassoFiles(buildPicassoFileMaps(metaInfo));

                            Gson gson = new Gson();
                            String metaInfoStr = gson.toJson(metaInfo);
                            if (metaInfoStr != null) {
                                Log.i(tag, "meta.json size " + metaInfoStr.length());
                                return PackageFileUtils.writeFile(metaJsonPath, metaInfoStr);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(tag, ex.getMessage());
        }
        return false;
    }

    /**
     * Flattens each non-deleted version's cells into maps keyed version, name and filepath, in
     * list order; a version with null cells adds nothing.
     */
    private static List<Map<String, String>> buildPicassoFileMaps(MidasMetaInfo config) {
        List<Map<String, String>> picassoFileMaps = new ArrayList<Map<String, String>>();
        for (int i = 0; i < config.getVersions().size(); i++) {
            if (!config.getVersions().get(i).isDeleted()) {
                List<MidasMetaInfo.VersionInfo.PicassoInfo> cells = config.getVersions().get(i).getCells();
                if (cells != null) {
                    for (int j = 0; j < cells.size(); j++) {
                        Map<String, String> map = new HashMap<>();
                        map.put("version", config.getVersions().get(i).getVersion());
                        map.put("name", cells.get(j).getCellName());
                        map.put("filepath", cells.get(j).getFilePath());
                        picassoFileMaps.add(map);
                    }
                }
            }
        }

        return picassoFileMaps;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceHelper.init(this);
    }
}
