/*
 * Obtains one bundle by downloading a zipped full copy, or reuses a local file whose md5 already
 * matches the target. execute checks bundle/<version>/<target md5>, then reuses or downloads
 * temp/<full md5> and verifies it. It writes the zip's single entry as the bundle file, checks
 * that file against the target md5, and extracts it into unzip/<version>/<target md5>. Every exit
 * notifies the callback with this task and either the extracted directory or a numeric failure
 * code.
 */
package com.sankuai.meituan.bundle.service;

import android.text.TextUtils;

import com.meituan.android.cipstorage.c;
import com.meituan.android.cipstorage.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FullBundleTask extends BundleTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Describes the zipped download: its url is fetched, and its md5 both names and checks the
     * temp file.
     */
    public BundleInfo2 fullInfo;

    /**
     * The target info goes to the base class, while fullInfo, which describes the zip rather than
     * the file inside it, is kept here.
     */
    public FullBundleTask(BundleConstants bundleConstants, BundleInfo2 fullInfo2, BundleInfo2 targetInfo2, BundleOptions options, BundleUtils.BundleCallback callback) {
        super(bundleConstants, options, targetInfo2, 5, callback);
        Object[] objArr = {bundleConstants, fullInfo2, targetInfo2, options, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "71efe143477ba793373f2ca64186dc84", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "71efe143477ba793373f2ca64186dc84");
            return;
        }
        this.constants = bundleConstants;
        this.fullInfo = fullInfo2;
    }

    @Override
    public void execute() {
        InputStream fullInputStream;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d62ecdfc97df84077583adfc544b25f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d62ecdfc97df84077583adfc544b25f5");
            return;
        }
        BundleReporter.report("Start", 0, false, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
        long fetchStart = System.currentTimeMillis();
        StringBuilder oldBundleDir = new StringBuilder();
        oldBundleDir.append("bundle").append(File.separator).append(this.bundleVersion);
        c storageCenter = BundleUtils.getStorage();
        e param = BundleUtils.getStorageConfig(this.bundleVersion);
        File folderFile = storageCenter.c(oldBundleDir.toString(), true, param);
        File oldFile = new File(folderFile, this.targetInfo.md5);
        // A local file counts only if its md5 equals the target md5. A mismatching file is deleted
        // so that it can be replaced.
        boolean old = oldFile.exists();
        if (old) {
            old = TextUtils.equals(this.targetInfo.md5, FileUtils.md5(oldFile));
            if (!old) {
                FileUtils.delete(oldFile);
            }
        }
        // A null options object counts as no force update. A verified local copy therefore goes
        // straight to success with the unzip directory, skipping download and extraction.
        if (old && (this.options == null || !this.options.forceUpdate)) {
            StringBuilder unzipDir = new StringBuilder();
            unzipDir.append("unzip").append(File.separator).append(this.bundleVersion).append(File.separator).append(this.targetInfo.md5);
            BundleUtils.notifySuccess(this.callback, storageCenter.c(unzipDir.toString(), true, BundleUtils.getStorageConfig(this.bundleVersion)), this);
            return;
        }
        // From here on the callback's updated flag is true, and every later report includes it.
        this.callback.updated = true;
        StringBuilder tempDir = new StringBuilder();
        tempDir.append("temp").append(File.separator).append(this.fullInfo.md5);
        File tempFile = storageCenter.c(tempDir.toString(), false, param);
        boolean fetch = true;
        // A nonempty temp file whose md5 already equals the full md5 is reused, so a retry can
        // skip the download.
        if (tempFile.exists() && tempFile.length() > 0 && TextUtils.equals(this.fullInfo.md5, FileUtils.md5(tempFile))) {
            fetch = false;
        }
        InputStream inputStream = null;
        if (fetch) {
            try {
                BundleUtils.BundleCallback fullCallback = this.callback;
                // A throw while opening is treated like a null stream and gives code 1.
                fullInputStream = BundleUtils.openStream(this.fullInfo.url, this.constants.downloader, fullCallback);
            } catch (Throwable th) {
                fullInputStream = inputStream;
            }
            if (fullInputStream == null) {
                BundleUtils.notifyFailure(this.callback, 1, this);
                return;
            } else if (storageCenter.a(tempDir.toString(), fullInputStream, true, param) <= 0) {
                BundleUtils.notifyFailure(this.callback, 11, this);
                return;
            } else if (tempFile == null || tempFile.exists()) {
                if (!TextUtils.equals(this.fullInfo.md5, FileUtils.md5(tempFile))) {
                    FileUtils.delete(tempFile);
                    BundleUtils.notifyFailure(this.callback, 3, this);
                    return;
                }
            } else {
                BundleUtils.notifyFailure(this.callback, 11, this);
                return;
            }
        }
        BundleReporter.report("Fetch", System.currentTimeMillis() - fetchStart, true, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
        long unzipStart = System.currentTimeMillis();
        try {
            // The download is a zip holding exactly one entry: the bundle file itself.
            ZipFile zipFile = new ZipFile(tempFile);
            // An archive with zero entries or more than one is rejected with code 4, and the temp
            // file is removed so the next run downloads again.
            if (zipFile.size() != 1) {
                FileUtils.delete(tempFile);
                BundleUtils.notifyFailure(this.callback, 4, this);
                return;
            }
            ZipEntry entry = (ZipEntry) zipFile.entries().nextElement();
            if (entry == null) {
                FileUtils.delete(tempFile);
                BundleUtils.notifyFailure(this.callback, 4, this);
                return;
            }
            // The old bundle file is deleted before the entry is written to its path. The temp zip
            // is removed right after, so the checks below see only the freshly written file.
            FileUtils.delete(oldFile);
            FileUtils.write(oldFile, zipFile.getInputStream(entry));
            FileUtils.delete(tempFile);
            if (!oldFile.exists()) {
                BundleUtils.notifyFailure(this.callback, 5, this);
                return;
            }
            // The written entry must match the target md5, not the full md5, because the two
            // describe different files. A mismatch gives code 3.
            String version = FileUtils.md5(oldFile);
            if (!TextUtils.equals(this.targetInfo.md5, version)) {
                FileUtils.delete(tempFile);
                BundleUtils.notifyFailure(this.callback, 3, this);
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("unzip").append(File.separator).append(this.bundleVersion).append(File.separator).append(this.targetInfo.md5);
            try {
                // Extraction opens the bundle file itself as a zip. A result above zero leads to
                // success, while zero or less, or a throw, deletes the bundle file and gives code
                // 6.
                long unzipTime = FileUtils.unzip(new ZipFile(oldFile), sb.toString(), storageCenter, param);
                BundleReporter.report("Unzip", System.currentTimeMillis() - unzipStart, true, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
                if (unzipTime > 0) {
                    BundleReporter.report("Total", System.currentTimeMillis() - fetchStart, true, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
                    BundleUtils.notifySuccess(this.callback, storageCenter.c(sb.toString(), true, param), this);
                    return;
                }
                FileUtils.delete(oldFile);
                BundleUtils.notifyFailure(this.callback, 6, this);
            } catch (Throwable e) {
                FileUtils.delete(oldFile);
                BundleUtils.notifyFailure(this.callback, 6, this);
            }
        } catch (IOException e2) {
            BundleUtils.notifyFailure(this.callback, 5, this);
        }
    }
}
