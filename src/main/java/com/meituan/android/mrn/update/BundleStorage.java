/*
 * Abstraction over a directory of installed bundles: it reports its location and a version number,
 * checks whether a name and version pair exists, and installs one, taking an autoUninstall flag.
 */
package com.meituan.android.mrn.update;

import java.io.File;

public interface BundleStorage {
    File getDir();

    int getVersion();

    boolean exists(String bundleName, String bundleVersion);

    /**
     * 尝试安装Bundle
     */
    boolean install(String bundleName, String bundleVersion, boolean autoUninstall);

}
