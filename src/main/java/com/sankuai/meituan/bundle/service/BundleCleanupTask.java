/*
 * Deletes the stored copy and the extracted directory of one bundle, named by a version number and
 * the md5 in its info, then reports through the callback. Both deletions are tried on every run.
 * One shared flag then chooses between a failure with code 9 and a success that carries no file or
 * task.
 */
package com.sankuai.meituan.bundle.service;

import com.meituan.android.cipstorage.c;
import com.meituan.android.cipstorage.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class BundleCleanupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BundleUtils.BundleCallback callback;
    public int bundleVersion;
    public BundleInfo2 info;

    /**
     * Only stores its arguments, and nothing touches storage until run. If the static redirect
     * takes the call, the fields stay unset.
     */
    public BundleCleanupTask(int bundleVersion2, BundleInfo2 bundleInfo, BundleUtils.BundleCallback callback2) {
        Object[] objArr = {Integer.valueOf(bundleVersion2), bundleInfo, callback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7f08502e73ba0fe137090e3410e7c6b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7f08502e73ba0fe137090e3410e7c6b8");
            return;
        }
        this.bundleVersion = bundleVersion2;
        this.info = bundleInfo;
        this.callback = callback2;
    }

    @Override
    public void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e57c74f9ca4e5f82903451a7df24e127", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e57c74f9ca4e5f82903451a7df24e127");
            return;
        }
        c storageCenter = BundleUtils.getStorage();
        // The same version-based config is passed to both storage lookups below.
        e param = BundleUtils.getStorageConfig(this.bundleVersion);
        StringBuilder oldBundleDir = new StringBuilder();
        // With version 3 and md5 "ab", the relative path is bundle/3/ab where the separator is a
        // slash.
        oldBundleDir.append("bundle").append(File.separator).append(this.bundleVersion).append(File.separator).append(this.info.md5);
        boolean failed = false;
        File oldFile = storageCenter.c(oldBundleDir.toString(), false, param);
        // Any Throwable is caught here so that the unzip directory below is still deleted when
        // this deletion fails.
        try {
            FileUtils.delete(oldFile);
        } catch (Throwable e) {
            failed = true;
        }
        StringBuilder oldUnzipDir = new StringBuilder();
        oldUnzipDir.append("unzip").append(File.separator).append(this.bundleVersion).append(File.separator).append(this.info.md5);
        File unzipFile = storageCenter.c(oldUnzipDir.toString(), false, param);
        try {
            FileUtils.delete(unzipFile);
        } catch (Throwable th) {
            failed = true;
        }
        // A failure in either deletion, or in both, gives a single failure notice with code 9.
        if (failed) {
            BundleUtils.notifyFailure(this.callback, 9, null);
        } else {
            BundleUtils.notifySuccess(this.callback, null, null);
        }
    }
}
