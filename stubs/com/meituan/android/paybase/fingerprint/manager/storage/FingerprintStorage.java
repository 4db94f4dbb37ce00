// Stand-in for the pay SDK's local fingerprint pay data (what the device keeps once fingerprint pay is
// opened): kept in a preferences file; an empty value clears it.
package com.meituan.android.paybase.fingerprint.manager.storage;

import android.content.Context;

public final class FingerprintStorage {
    private static final String PREFS = "paybase_fingerprint";
    private static final String KEY = "fingerprint_pay_data";

    private FingerprintStorage() {
    }

    public static void saveFingerprintInfo(Context context, String data) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, data).apply();
    }
}
