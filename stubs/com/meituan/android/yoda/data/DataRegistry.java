// Stands in for the verification SDK's registry of running verifications (com.meituan.android.yoda.data.DataRegistry), by request code.
package com.meituan.android.yoda.data;

import java.util.concurrent.ConcurrentHashMap;

public final class DataRegistry {
    private static final ConcurrentHashMap<String, ResultHolder> ENTRIES = new ConcurrentHashMap<>();

    private DataRegistry() {
    }

    public static void put(String requestCode, ResultHolder holder) {
        if (requestCode != null && holder != null) {
            ENTRIES.put(requestCode, holder);
        }
    }

    public static ResultHolder getEntry(String requestCode) {
        return requestCode == null ? null : ENTRIES.get(requestCode);
    }

    public static ResultHolder remove(String requestCode) {
        return requestCode == null ? null : ENTRIES.remove(requestCode);
    }

    /** The verification of this request code is over. */
    public static void clearRequest(String requestCode) {
        remove(requestCode);
    }
}
