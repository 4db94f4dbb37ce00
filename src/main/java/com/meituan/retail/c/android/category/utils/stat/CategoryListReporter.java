package com.meituan.retail.c.android.category.utils.stat;

import com.meituan.retail.android.report.Analytics;

import java.util.HashMap;
import java.util.Map;

/** The category list page's reports: its search button, and the major category shown or tapped (by name). */
public class CategoryListReporter {

    /** The search button, with the selected category and sub-category (-1: none). */
    public static void reportSearchClick(long categoryId, long subcategoryId) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("category_id", categoryId);
        lab.put("subcategory_id", subcategoryId);
        Analytics.reportClick("category_list_search", lab);
    }

    public static void reportCategoryView(CharSequence name) {
        Analytics.reportView("category_list_category", name(name));
    }

    public static void reportCategoryClick(CharSequence name) {
        Analytics.reportClick("category_list_category", name(name));
    }

    private static Map<String, Object> name(CharSequence name) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("category_name", name == null ? "" : name.toString());
        return lab;
    }
}
