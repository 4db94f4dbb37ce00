/*
 * Grants a one-time yes for each combination of the apk hash from RobustApkHashUtils and the uuid
 * from d.a().a, and remembers it through a single marker file under the app cache directory. init
 * builds the marker name from both values. It answers false when either value is empty or the
 * marker already exists; otherwise it clears the folder and creates the marker, so only the newest
 * pair is remembered. Any thrown error also gives false, and the marker on disk is the only state
 * shared between calls.
 */
package com.meituan.android.common.kitefly.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.d;

import java.io.File;

public class CommonInfoUtils {

    /**
     * Appended to the cache directory path as a plain string, so the leading slash acts as the
     * path separator.
     */
    private static final String PARENT_DIR = "/kitefly_info";
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonInfoUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e84193cc3c5806ccdf93d0a2c048ccb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e84193cc3c5806ccdf93d0a2c048ccb2", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns true only the first time it runs for a given apk hash and uuid pair;
     * a marker file in the cache dir records the pair and older markers are removed.
     */
    public static boolean init(Context context) {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // body is skipped; the same guard opens every method in these classes.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "fa9204297bc121d990714e048818acb9", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "fa9204297bc121d990714e048818acb9", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        boolean result = true;
        try {
            String hash = RobustApkHashUtils.readRobustApkHash(context);
            String uuid = d.a().a(context);
            if (TextUtils.isEmpty(hash)) {
                result = false;
            } else if (TextUtils.isEmpty(uuid)) {
                result = false;
            } else {
                // For hash abc and uuid u1 the marker is named abc:u1, so a change to either value
                // misses the old marker.
                String fileName = hash + ":" + uuid;
                File reportFile = new File(context.getCacheDir() + PARENT_DIR, fileName);
                if (reportFile.exists()) {
                    result = false;
                } else {
                    File parentFile = reportFile.getParentFile();
                    parentFile.mkdirs();
                    File[] files = parentFile.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    reportFile.createNewFile();
                }
            }
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }
}
