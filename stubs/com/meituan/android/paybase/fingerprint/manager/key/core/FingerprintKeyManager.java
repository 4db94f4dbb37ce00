// Stand-in for the pay SDK's fingerprint pay key store (keys kept in the device's secure hardware):
// this device holds no fingerprint pay keys, as KeyStoreManager says.
package com.meituan.android.paybase.fingerprint.manager.key.core;

import com.meituan.android.paybase.fingerprint.keystore.core.impl.KeyStoreManager;

public final class FingerprintKeyManager {
    private FingerprintKeyManager() {
    }

    public static String getKeyInfo() {
        return KeyStoreManager.getKeyInfo();
    }
}
