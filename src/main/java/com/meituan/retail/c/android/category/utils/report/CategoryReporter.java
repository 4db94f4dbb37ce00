package com.meituan.retail.c.android.category.utils.report;

import com.meituan.retail.c.android.category.utils.stat.CategoryListReporter;

/** The newer category list page's reports, the same events as the category list page's. */
public class CategoryReporter {

    public static void reportSearchClick(long categoryId, long subcategoryId) {
        CategoryListReporter.reportSearchClick(categoryId, subcategoryId);
    }

    public static void reportCategoryShow(CharSequence name) {
        CategoryListReporter.reportCategoryView(name);
    }

    public static void reportCategoryClick(CharSequence name) {
        CategoryListReporter.reportCategoryClick(name);
    }
}
