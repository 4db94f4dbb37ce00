package com.meituan.android.paycommon.lib.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe checks on collections.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return com.meituan.android.paybase.utils.CollectionUtils.isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return com.meituan.android.paybase.utils.CollectionUtils.isEmpty(map);
    }

    /** Drops the null entries of the list, in place. */
    public static <T> void check(java.util.List<T> list) {
        com.meituan.android.paybase.utils.CollectionUtils.validate(list);
    }

    /** Filters the null entries out of the list, in place, as check does. */
    public static <T> void filterList(java.util.List<T> list) {
        check(list);
    }
}
