package com.meituan.android.paycommon.lib.utils;

import java.util.List;

/** Drops the null entries a server list may hold from a pay bean's list, in place. */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> void removeNulls(List<T> list) {
        com.meituan.android.paybase.utils.CollectionUtils.validate(list);
    }

    public static <T> void checkList(List<T> list) {
        removeNulls(list);
    }

    public static <T> void check(List<T> list) {
        removeNulls(list);
    }
}
