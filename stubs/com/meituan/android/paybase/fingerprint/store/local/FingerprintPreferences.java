// Stand-in for the pay SDK's local fingerprint pay data under its other package: the same store as
// FingerprintStorage.
package com.meituan.android.paybase.fingerprint.store.local;

import android.content.Context;

import com.meituan.android.paybase.fingerprint.manager.storage.FingerprintStorage;

public final class FingerprintPreferences {
    private FingerprintPreferences() {
    }

    public static void saveFingerprintPayData(Context context, String data) {
        FingerprintStorage.saveFingerprintInfo(context, data);
    }
}
