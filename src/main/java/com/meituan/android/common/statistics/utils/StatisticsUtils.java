package com.meituan.android.common.statistics.utils;

/** The analytics key of a page object. */
public class StatisticsUtils {

    public static String pageKeyOf(Object page) {
        return AppUtil.generatePageInfoKey(page);
    }
}
