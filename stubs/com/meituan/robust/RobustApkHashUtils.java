// Stand-in for the Robust hot-patch runtime (com.meituan.robust): nothing installs a patch here, so every method runs its own body.
package com.meituan.robust;

import android.content.Context;

import java.io.InputStream;

/** Reads the hash that the patch build writes into the apk's assets (robust.apkhash); empty when absent. */
public final class RobustApkHashUtils {
    private static String apkHash;

    private RobustApkHashUtils() {
    }

    public static synchronized String readRobustApkHash(Context context) {
        if (apkHash != null) {
            return apkHash;
        }
        String hash = "";
        try (InputStream in = context.getAssets().open("robust.apkhash")) {
            StringBuilder sb = new StringBuilder();
            byte[] buf = new byte[256];
            int n;
            while ((n = in.read(buf)) > 0) {
                sb.append(new String(buf, 0, n, "UTF-8"));
            }
            hash = sb.toString().trim();
        } catch (Exception ignored) {
            // no hash in this apk
        }
        apkHash = hash;
        return hash;
    }
}
