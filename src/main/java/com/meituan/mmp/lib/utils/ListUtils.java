package com.meituan.mmp.lib.utils;

import java.util.Collection;

/** List helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
