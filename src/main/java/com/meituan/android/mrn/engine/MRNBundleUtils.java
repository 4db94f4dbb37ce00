package com.meituan.android.mrn.engine;

import java.io.File;

/**
 * Checks on installed bundles.
 */
public final class MRNBundleUtils {

    private MRNBundleUtils() {
    }

    /** The bundle's files are on the device. */
    public static boolean isBundleAvailable(MRNBundle bundle) {
        return bundle != null && bundle.dir != null && new File(bundle.dir).isDirectory()
                && bundle.location != null && new File(bundle.location).isFile();
    }

    /** The bundle can run: its files are there and so is each bundle it needs, in its version. */
    public static boolean isBundleValid(MRNBundle bundle) {
        if (!isBundleAvailable(bundle)) {
            return false;
        }
        for (MRNBundle.MRNBundleDependency dependency : bundle.dependencies) {
            if (!isBundleAvailable(MRNBundleManager.sharedInstance().getBundle(dependency.name, dependency.version))) {
                return false;
            }
        }
        return true;
    }
}
