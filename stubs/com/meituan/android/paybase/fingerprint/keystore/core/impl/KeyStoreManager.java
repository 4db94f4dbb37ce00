// Stand-in for the pay SDK's fingerprint key store (keys kept in the device's secure hardware): this
// device holds no fingerprint pay keys, so the key info sent to the pay server is empty.
package com.meituan.android.paybase.fingerprint.keystore.core.impl;

public final class KeyStoreManager {
    private KeyStoreManager() {
    }

    public static String getKeyInfo() {
        return "";
    }
}
