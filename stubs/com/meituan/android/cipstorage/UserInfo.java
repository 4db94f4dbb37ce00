// Stands in for the CIP storage's user-info view of a storage: values read by key from the
// storage it wraps (the channel names the storage's part; one part here).
package com.meituan.android.cipstorage;

public class UserInfo {

    private final CipStorageCenter storage;

    private UserInfo(CipStorageCenter storage) {
        this.storage = storage;
    }

    public static UserInfo from(CipStorageCenter storage) {
        return storage == null ? null : new UserInfo(storage);
    }

    public boolean getBoolean(String key, boolean defaultValue, String channel) {
        return storage.getBoolean(key, defaultValue);
    }
}
