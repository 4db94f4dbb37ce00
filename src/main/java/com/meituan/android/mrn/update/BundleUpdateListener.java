/*
 * Deprecated callbacks for a bundle update: download and unpack events, each in a hash form and an
 * info form that also carries an MRNUrlModel, plus a failure event.
 */
package com.meituan.android.mrn.update;

import java.io.File;

@Deprecated
public interface BundleUpdateListener {

    @Deprecated
    void onBundleDownloaded(String bundleName, String bundleHash, File bundleFile);

    @Deprecated
    void onBundleDownloadedWithInfo(String bundleName, String info, File bundleFile, String path, MRNUrlModel urlInfo);
    
    @Deprecated
    void onBundleUnpacked(String bundleName, String bundleHash, String path);
    
    @Deprecated
    void onBundleUnpackedWithInfo(String bundleName, String info, String path, MRNUrlModel urlInfo);

    @Deprecated
    void onBundleFailed(String bundleName, String bundleHash, String info);
}
