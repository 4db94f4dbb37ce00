package com.meituan.android.paybase.utils;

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
    public static <T> void validate(java.util.List<T> list) {
        if (list != null) {
            list.removeAll(java.util.Collections.singleton(null));
        }
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** Drops the null entries of the list, in place, as validate does. */
    public static <T> void checkList(java.util.List<T> list) {
        validate(list);
    }
}
