// Stand-in for the hybrid SDK's collection helper (package neohybrid.util, absent from the tree):
// null-safe emptiness checks.
package com.meituan.android.neohybrid.util;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
