package com.meituan.android.paybase.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks on the lists and maps of pay beans, under the name the beans use: emptiness, and
 * dropping the null entries a server list may hold, in place.
 */
public final class SettingItemData {
    private SettingItemData() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return CollectionUtils.isEmpty(map);
    }

    /** The short-named form of isEmpty. */
    public static boolean a(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** Drops the null entries of the list, in place. */
    public static <T> void checkList(List<T> list) {
        CollectionUtils.validate(list);
    }

    public static <T> void removeNullElements(List<T> list) {
        checkList(list);
    }

    /** The short-named form of checkList. */
    public static <T> void a(List<T> list) {
        checkList(list);
    }
}
