package com.meituan.retail.c.android.category.utils.stat;

import com.meituan.retail.android.report.Analytics;

import java.util.HashMap;
import java.util.Map;

/** A tap on a sub-category of the category list page, with the bubble text it showed. */
public class SubcategoryReporter {

    public static void reportSubcategoryClick(long categoryId, long subcategoryId, String bubbleText) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("category_id", categoryId);
        lab.put("subcategory_id", subcategoryId);
        lab.put("bubble_text", bubbleText);
        Analytics.reportClick("category_list_subcategory", lab);
    }
}
