package com.meituan.android.mrn.engine;

import android.content.Context;

import java.io.File;

/**
 * Where the MRN engine keeps its bundles on the device: the downloaded archives and the folder they
 * are unpacked into, under the files of the app the engine was set up with.
 */
public final class BundleRegistry {

    private static final BundleRegistry INSTANCE = new BundleRegistry();

    private BundleRegistry() {
    }

    public static BundleRegistry getInstance() {
        return INSTANCE;
    }

    /** The bundles' root folder; throws while no engine is set up. */
    public File getBundleDir() {
        MRNEngineSetup engine = MRNEngineSetup.getCurrent();
        if (engine == null || engine.getApplication() == null) {
            throw new IllegalStateException("MRN engine is not set up");
        }
        return dir(new File(((Context) engine.getApplication()).getFilesDir(), "mrn_bundles"));
    }

    /** The downloaded bundle archives. */
    public File getBundleDownloadDir() {
        return dir(new File(getBundleDir(), "download"));
    }

    /** The unpacked bundles. */
    public File getBundleUnzipDir() {
        return dir(new File(getBundleDir(), "unzip"));
    }

    private static File dir(File dir) {
        dir.mkdirs();
        return dir;
    }

    /** Deletes every installed bundle but the locked ones, and the downloads and unpacked files. */
    public void clearAllBundles() {
        for (MRNBundle bundle : MRNBundleManager.sharedInstance().getAllBundles()) {
            MRNBundleManager.sharedInstance().deleteBundle(bundle, false);
        }
        for (File folder : new File[]{getBundleDownloadDir(), getBundleUnzipDir()}) {
            File[] children = folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    com.meituan.android.mrn.utils.AssetReader.deleteFile(child);
                }
            }
        }
    }
}
