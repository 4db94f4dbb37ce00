// Stands in for the guard SDK's native root and malware detection: root is judged from an su binary on the usual paths; malware processes can't be scanned without the native code (0).
package com.meituan.android.common.rootdetection;

import java.io.File;

public class RootDetectionProcessor {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};

    public static void startDetection() {
    }

    /** 1 when an su binary is present, else 0. */
    public static int getIsRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return 1;
            }
        }
        return 0;
    }

    public static int getHasMalWare() {
        return 0;
    }
}
