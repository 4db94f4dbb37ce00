package com.meituan.android.paybase.utils;

import java.util.List;

/**
 * List checks of the pay beans.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** Drops the null entries a server list may hold; a null list is left as it is. */
    public static <T> void ensureNotNull(List<T> list) {
        if (list != null) {
            while (list.remove(null)) {
                // removes one null per pass
            }
        }
    }
}
