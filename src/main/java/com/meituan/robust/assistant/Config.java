/*
 * Static settings for patch downloading: a primary and a backup download base, a patch-list base,
 * the local patch directory name, and a version string that computeVersionCode turns into one
 * integer.
 */
package com.meituan.robust.assistant;

import android.text.TextUtils;

public class Config {
    public static final String ROBUST_VERSION_NAME = "0.2.5";

    private static final boolean TEST_ENVIROMENT = false;
    public static final String PATCH_DOWNLOAD_URL;
    public static final String PATCH_DOWNLOAD_BAK_URL;
    public static final String PATCHLIST_BASE_URL;

    public static final boolean DEBUG = false;

    public static final String LOCAL_PATCH_DIR = "patch";

    static {
        //正式环境
        PATCH_DOWNLOAD_URL = "http://cdn.example/mobile/patch/";
        PATCH_DOWNLOAD_BAK_URL = "http://api.example/appupdate/hotfix/download/";
        PATCHLIST_BASE_URL = "http://api.example/appupdate/hotfix/patchlist_v1";
    }

    /**
     * Splits the version on dots and weights its first four parts by 1000000, 10000, 100 and 1.
     * Missing or non-numeric parts count as zero, so "0.2.5" gives 2*10000 + 5*100 = 20500. A part
     * above 99 spills into the next slot.
     */
    static int computeVersionCode() {
        int versionCode = 0;
        if (!TextUtils.isEmpty(ROBUST_VERSION_NAME)) {
            String[] parts = ROBUST_VERSION_NAME.split("\\.");
            if (parts != null) {
                int[] scales = {1000000, 10000, 100, 1};
                for (int i = 0; i < scales.length; i++) {
                    int part = 0;
                    if (i < parts.length) {
                        try {
                            part = Integer.parseInt(parts[i]);
                        } catch (Throwable ignored) {
                        }
                    }
                    versionCode += part * scales[i];
                }
            }
        }
        return versionCode;
    }
}
