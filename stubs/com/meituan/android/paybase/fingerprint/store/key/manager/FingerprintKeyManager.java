// Stand-in for the pay SDK's fingerprint pay key store under its other package: this device holds no
// fingerprint pay keys, as KeyStoreManager says.
package com.meituan.android.paybase.fingerprint.store.key.manager;

import com.meituan.android.paybase.fingerprint.keystore.core.impl.KeyStoreManager;

public final class FingerprintKeyManager {
    private FingerprintKeyManager() {
    }

    public static String getKeyInfo() {
        return KeyStoreManager.getKeyInfo();
    }
}
