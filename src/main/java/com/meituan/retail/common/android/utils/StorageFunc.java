/*
 * Adapts StorageUtils.saveFile to an RxJava Func1 so a save can run as a map step. Session, key
 * and label are fixed at construction.
 */
package com.meituan.retail.common.android.utils;

/**
 * 保存的映射
 */
public final class StorageFunc implements rx.functions.Func1 {

    private final String session;
    private final String key;
    private final int label;

    public StorageFunc(String session, String key, int label) {
        this.session = session;
        this.key = key;
        this.label = label;
    }

    public static rx.functions.Func1 create(String session, String key, int label) {
        return new StorageFunc(session, key, label);
    }

    @Override
    public Object call(Object fileName) {
        // The emitted item becomes the file name; the cast throws if the item is not a String.
        return StorageUtils.saveFile(session, key, label, (String) fileName);
    }
}
