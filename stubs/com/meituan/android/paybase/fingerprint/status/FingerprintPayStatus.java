// Stand-in for the pay SDK's per-user fingerprint pay state: which users have opened fingerprint pay
// on this device, kept in memory.
package com.meituan.android.paybase.fingerprint.status;

import java.util.HashSet;
import java.util.Set;

public final class FingerprintPayStatus {
    private static final Set<String> OPENED = new HashSet<>();

    private FingerprintPayStatus() {
    }

    public static synchronized void clear(String userId) {
        OPENED.remove(userId);
    }

    public static synchronized void markOpened(String userId) {
        OPENED.add(userId);
    }

    public static synchronized boolean isOpened(String userId) {
        return OPENED.contains(userId);
    }
}
