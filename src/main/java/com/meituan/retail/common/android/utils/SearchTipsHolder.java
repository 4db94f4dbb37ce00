/*
 * Keeps one SearchTips in a static field that any code may read or replace.
 */
package com.meituan.retail.common.android.utils;

import com.meituan.retail.c.android.model.search.SearchTips;

/**
 * 共享变量数据<BR>
 */
public final class SearchTipsHolder {
    public static SearchTips searchTips;
}
