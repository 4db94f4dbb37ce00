/*
 * Obtains one bundle by combining a file already in the local bundle folder, named by the patch
 * md5, with a file downloaded from the base url, or reuses a local copy that already matches the
 * target md5. execute checks bundle/<version>/<target md5> and requires the local patch-named
 * file. It fetches temp/<base md5> unless a verified copy is present, rebuilds the bundle file,
 * verifies it, and extracts it into unzip/<version>/<target md5>. Every exit notifies the callback
 * with this task and either that directory or a failure code.
 */
package com.sankuai.meituan.bundle.service;

import android.text.TextUtils;

import com.meituan.android.bsdiff.BSPatchUtil;
import com.meituan.android.cipstorage.c;
import com.meituan.android.cipstorage.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipFile;

public class PatchBundleTask extends BundleTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * baseInfo gives the url and md5 of the downloaded file. patchInfo only supplies the md5 that
     * names the file expected in the local bundle folder.
     */
    public BundleInfo2 baseInfo;
    public BundleInfo2 patchInfo;

    /**
     * Hands the target info to the base class and keeps the other two infos here.
     */
    public PatchBundleTask(BundleConstants bundleConstants, BundleInfo2 baseInfo2, BundleInfo2 targetInfo2, BundleInfo2 patchInfo2, BundleOptions options, BundleUtils.BundleCallback callback) {
        super(bundleConstants, options, targetInfo2, 5, callback);
        Object[] objArr = {bundleConstants, baseInfo2, targetInfo2, patchInfo2, options, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a147af70dbdf0b38d1cc0c1ab87c01af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a147af70dbdf0b38d1cc0c1ab87c01af");
            return;
        }
        this.baseInfo = baseInfo2;
        this.patchInfo = patchInfo2;
    }

    @Override
    public void execute() {
        InputStream baseInputStream;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b60359c88d04b08ab84f0da114eac53f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b60359c88d04b08ab84f0da114eac53f");
            return;
        }
        BundleReporter.report("Start", 0, false, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
        long fetchStart = System.currentTimeMillis();
        StringBuilder oldBundleDir = new StringBuilder();
        oldBundleDir.append("bundle").append(File.separator).append(this.bundleVersion);
        c storageCenter = BundleUtils.getStorage();
        e param = BundleUtils.getStorageConfig(this.bundleVersion);
        File folderlFile = storageCenter.c(oldBundleDir.toString(), true, param);
        File oldFile = new File(folderlFile, this.targetInfo.md5);
        try {
            // A local file whose md5 disagrees with the target is deleted, so the rebuild below
            // writes a fresh one at the same path.
            boolean old = oldFile.exists();
            if (old) {
                old = TextUtils.equals(this.targetInfo.md5, FileUtils.md5(oldFile));
                if (!old) {
                    FileUtils.delete(oldFile);
                }
            }
            // The rebuild runs only when no verified local copy exists or a non-null options
            // object asks for a force update. Otherwise the else branch returns the unzip
            // directory at once.
            if (!old || (this.options != null && this.options.forceUpdate)) {
                File patchFile = new File(folderlFile, this.patchInfo.md5);
                // This is checked before any download because nothing can be rebuilt without this
                // local file, so the task fails with code 7.
                if (!patchFile.exists() || !patchFile.isFile()) {
                    BundleUtils.notifyFailure(this.callback, 7, this);
                    return;
                }
                this.callback.updated = true;
                StringBuilder tempDir = new StringBuilder();
                tempDir.append("temp").append(File.separator).append(this.baseInfo.md5);
                File tempFile = storageCenter.c(tempDir.toString(), false, param);
                boolean fetch = true;
                // A nonempty temp file with the base md5 skips the download. In that case
                // stepStart keeps the time taken just below, and no Fetch report is sent.
                if (tempFile.exists() && tempFile.length() > 0 && TextUtils.equals(this.baseInfo.md5, FileUtils.md5(tempFile))) {
                    fetch = false;
                }
                long stepStart = System.currentTimeMillis();
                if (fetch) {
                    InputStream inputStream = null;
                    try {
                        baseInputStream = BundleUtils.openStream(this.baseInfo.url, this.constants.downloader, this.callback);
                    } catch (Throwable th) {
                        baseInputStream = inputStream;
                    }
                    if (baseInputStream == null) {
                        BundleUtils.notifyFailure(this.callback, 1, this);
                        return;
                    } else if (storageCenter.a(tempDir.toString(), baseInputStream, true, param) <= 0) {
                        BundleUtils.notifyFailure(this.callback, 11, this);
                        return;
                    } else if (!tempFile.exists() || !tempFile.isFile()) {
                        BundleUtils.notifyFailure(this.callback, 11, this);
                        return;
                    } else if (!TextUtils.equals(this.baseInfo.md5, FileUtils.md5(tempFile))) {
                        FileUtils.delete(tempFile);
                        BundleUtils.notifyFailure(this.callback, 3, this);
                        return;
                    } else {
                        // stepStart moves to the end of the download so that the Patch timing
                        // leaves the download out.
                        stepStart = System.currentTimeMillis();
                        BundleReporter.report("Fetch", stepStart - fetchStart, false, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
                    }
                }
                try {
                    // Rebuild the target file from the local file and the downloaded diff.
                    BSPatchUtil.a(patchFile, oldFile, tempFile);
                    // Both inputs are removed only when the call returns normally. If it throws,
                    // they stay and code 8 is given.
                    patchFile.delete();
                    tempFile.delete();
                } catch (Throwable th2) {
                    BundleUtils.notifyFailure(this.callback, 8, this);
                    return;
                }
                // The rebuilt file must exist and match the target md5. A mismatching result is
                // deleted, and either failure gives code 8.
                if (!oldFile.exists()) {
                    BundleUtils.notifyFailure(this.callback, 8, this);
                } else if (!TextUtils.equals(this.targetInfo.md5, FileUtils.md5(oldFile))) {
                    FileUtils.delete(oldFile);
                    BundleUtils.notifyFailure(this.callback, 8, this);
                } else {
                    BundleReporter.report("Patch", System.currentTimeMillis() - stepStart, false, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
                    long unzipStart = System.currentTimeMillis();
                    StringBuilder sb = new StringBuilder();
                    sb.append("unzip").append(File.separator).append(this.bundleVersion).append(File.separator).append(this.targetInfo.md5);
                    FileUtils.delete(new File(sb.toString()));
                    // A result above zero leads to success. Zero or less deletes the bundle file
                    // and gives code 6.
                    long unzipTime = FileUtils.unzip(new ZipFile(oldFile), sb.toString(), storageCenter, param);
                    BundleReporter.report("Unzip", System.currentTimeMillis() - unzipStart, false, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
                    // Patch+Unzip is measured from stepStart, so it covers both the rebuild and
                    // the extraction.
                    BundleReporter.report("Patch+Unzip", System.currentTimeMillis() - stepStart, false, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
                    if (unzipTime > 0) {
                        BundleReporter.report("Total", System.currentTimeMillis() - fetchStart, false, BundleUtils.bundleKey(this.bundleVersion, this.targetInfo.md5), this.callback.source, this.callback.updated);
                        BundleUtils.notifySuccess(this.callback, storageCenter.c(sb.toString(), true, param), this);
                        return;
                    }
                    FileUtils.delete(oldFile);
                    BundleUtils.notifyFailure(this.callback, 6, this);
                }
            } else {
                StringBuilder unzipDir = new StringBuilder();
                unzipDir.append("unzip").append(File.separator).append(this.bundleVersion).append(File.separator).append(this.targetInfo.md5);
                BundleUtils.notifySuccess(this.callback, storageCenter.c(unzipDir.toString(), true, param), this);
            }
        } catch (Throwable e) {
            FileUtils.delete(oldFile);
            BundleUtils.notifyFailure(this.callback, 6, this);
        }
    }
}
