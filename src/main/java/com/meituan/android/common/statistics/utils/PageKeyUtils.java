package com.meituan.android.common.statistics.utils;

/**
 * The statistics key of a page object: the same key AppUtil gives it.
 */
public final class PageKeyUtils {
    private PageKeyUtils() {
    }

    public static String generatePageKey(Object page) {
        return AppUtil.generatePageInfoKey(page);
    }
}
