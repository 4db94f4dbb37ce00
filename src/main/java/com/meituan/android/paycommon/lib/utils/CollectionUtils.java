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
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Drops the null entries of the list, in place. */
    public static <T> void check(java.util.List<T> list) {
        if (list != null) {
            list.removeAll(java.util.Collections.singleton(null));
        }
    }

    /** Filters the null entries out of the list, in place, as check does. */
    public static <T> void filterList(java.util.List<T> list) {
        check(list);
    }
}
