// Stand-in for the hybrid cashier's id helper (package hybridcashier.utils, absent from the tree):
// one id per cashier launch.
package com.meituan.android.hybridcashier.utils;

import java.util.UUID;

public final class UniqueIdUtils {
    private UniqueIdUtils() {
    }

    public static String createUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
