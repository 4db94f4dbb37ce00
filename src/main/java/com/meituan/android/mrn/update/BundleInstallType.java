package com.meituan.android.mrn.update;

/**
 * How a bundle came to be installed: already on the device, from a patch over the old version,
 * from the whole archive, or the old single-archive way.
 */
public enum BundleInstallType {
    LOCAL, DIFF, WHOLE, LEGACY
}
