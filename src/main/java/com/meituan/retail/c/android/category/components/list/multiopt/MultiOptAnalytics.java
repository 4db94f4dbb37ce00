package com.meituan.retail.c.android.category.components.list.multiopt;

import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.android.report.Reporter2;

import java.util.HashMap;
import java.util.Map;

/** The filter sheet's events, each with the category and store it filters. */
public class MultiOptAnalytics {

    private static void report(String event, long categoryId, long poiId, Map<String, Object> lab) {
        lab.put("category_id", categoryId);
        lab.put("poi_id", poiId);
        ReportConfig config = ReportConfig.getInstance();
        Reporter2.reportEvent(event, config.getCid(), config.getPageKey(), lab);
    }

    private static void report(String event, long categoryId, long poiId) {
        report(event, categoryId, poiId, new HashMap<>());
    }

    private static Map<String, Object> option(String name, int index) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("name", name);
        lab.put("index", index);
        return lab;
    }

    public static void reportScrollDismiss(long categoryId, long poiId) {
        report("multi_opt_scroll_dismiss", categoryId, poiId);
    }

    public static void reportConfirmClick(long categoryId, long poiId) {
        report("multi_opt_confirm", categoryId, poiId);
    }

    public static void reportResetClick(long categoryId, long poiId) {
        report("multi_opt_reset", categoryId, poiId);
    }

    public static void reportPriceEdit(long categoryId, long poiId) {
        report("multi_opt_price_edit", categoryId, poiId);
    }

    public static void reportCloseClick(long categoryId, long poiId) {
        report("multi_opt_close", categoryId, poiId);
    }

    public static void reportPriceItemsShown(long categoryId, long poiId) {
        report("multi_opt_price_items_shown", categoryId, poiId);
    }

    public static void reportPriceSelected(String price, int index, long categoryId, long poiId) {
        report("multi_opt_price_selected", categoryId, poiId, option(price, index));
    }

    public static void reportPriceDeselected(String price, int index, long categoryId, long poiId) {
        report("multi_opt_price_deselected", categoryId, poiId, option(price, index));
    }

    public static void reportExpand(String group, long categoryId, long poiId) {
        report("multi_opt_expand", categoryId, poiId, option(group, -1));
    }

    public static void reportCollapse(String group, long categoryId, long poiId) {
        report("multi_opt_collapse", categoryId, poiId, option(group, -1));
    }

    public static void reportOptionSelected(String group, String option, int index, int groupIndex, long categoryId, long poiId) {
        Map<String, Object> lab = option(option, index);
        lab.put("group", group);
        lab.put("group_index", groupIndex);
        report("multi_opt_option_selected", categoryId, poiId, lab);
    }

    public static void reportOptionDeselected(String group, String option, int index, int groupIndex, long categoryId, long poiId) {
        Map<String, Object> lab = option(option, index);
        lab.put("group", group);
        lab.put("group_index", groupIndex);
        report("multi_opt_option_deselected", categoryId, poiId, lab);
    }
}
