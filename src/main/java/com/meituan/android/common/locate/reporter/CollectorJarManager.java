package com.meituan.android.common.locate.reporter;

import android.content.Context;

import java.io.File;

/**
 * The collector module's version: the one in this build, as no collector jar is downloaded here.
 */
public class CollectorJarManager {
    private static final String COLLECT_VERSION = "0";
    private static volatile CollectorJarManager sInstance;

    public static String getCollectVersion() {
        return COLLECT_VERSION;
    }

    public static CollectorJarManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CollectorJarManager.class) {
                if (sInstance == null) {
                    sInstance = new CollectorJarManager();
                }
            }
        }
        return sInstance;
    }

    /** Deletes a downloaded collector jar, if any. */
    public void removeJarFile(Context context) {
        File jar = new File(context.getFilesDir(), "collector.jar");
        if (jar.exists()) {
            jar.delete();
        }
    }
}
