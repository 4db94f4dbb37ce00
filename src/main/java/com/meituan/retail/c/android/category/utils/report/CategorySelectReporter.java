package com.meituan.retail.c.android.category.utils.report;

import com.meituan.retail.c.android.category.utils.stat.SubcategoryReporter;

/** A sub-category chosen on the newer category list page, with the bubble text it showed. */
public class CategorySelectReporter {

    public static void reportSelect(long categoryId, long subcategoryId, String bubbleText) {
        SubcategoryReporter.reportSubcategoryClick(categoryId, subcategoryId, bubbleText);
    }
}
