package com.meituan.android.mrn.update;

/**
 * Bundle helpers of the update package: the hashes of installed bundles' archives.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** The md5 of each installed bundle's archive (zip0), kept in the bundle debug store. */
    public static class BundleHashCalculator extends BundleDebugInfoStore.BundleHashCalculator {
    }
}
