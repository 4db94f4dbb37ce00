package com.meituan.retail.common.android.utils;

/**
 * Removes the stored value of the key it is given (for StorageUtils.removeAsync).
 */
public final class RemoveStorageFunc implements rx.functions.Func1 {

    public static RemoveStorageFunc create() {
        return new RemoveStorageFunc();
    }

    @Override
    public Object call(Object key) {
        return StorageUtils.removeFile((String) key);
    }
}
