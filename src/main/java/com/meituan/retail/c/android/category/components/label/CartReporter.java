package com.meituan.retail.c.android.category.components.label;

import com.meituan.retail.android.report.ReportConfig;
import com.meituan.retail.android.report.Reporter2;

import java.util.HashMap;
import java.util.Map;

/** Events of the label goods page and its filter sheet: a filter shown or picked, the cart tapped. */
public class CartReporter {

    private static void report(String event, Map<String, Object> lab) {
        ReportConfig config = ReportConfig.getInstance();
        Reporter2.reportEvent(event, config.getCid(), config.getPageKey(), lab);
    }

    /** A filter option picked: the source, the option's text and the label it filters. */
    public static void report(String source, String option, String tagName) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("source", source);
        lab.put("option", option);
        lab.put("tag_name", tagName);
        report("label_filter_click", lab);
    }

    public static void reportShow(String source, String tagName) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("source", source);
        lab.put("tag_name", tagName);
        report("label_filter_show", lab);
    }

    public static void reportCartClick(String source) {
        Map<String, Object> lab = new HashMap<>();
        lab.put("source", source);
        report("label_cart_click", lab);
    }
}
