package com.meituan.retail.c.android.category.utils;

import java.util.List;

/** The search page's view of the search history (SearchHistoryManager). */
public class SearchHistoryUtils {

    /** The newest count words searched. */
    public static List<String> getHistory(int count) {
        List<String> history = SearchHistoryManager.load();
        return history.size() > count ? history.subList(0, count) : history;
    }

    public static void clearHistory() {
        SearchHistoryManager.clear();
    }
}
