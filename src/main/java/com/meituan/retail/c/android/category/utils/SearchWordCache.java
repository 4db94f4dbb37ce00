package com.meituan.retail.c.android.category.utils;

import com.meituan.retail.c.android.model.search.SearchTips;

/** The default search word of the store (shown as the search box's hint, searched when nothing is typed). */
public class SearchWordCache {
    public static SearchTips defaultWord;
}
