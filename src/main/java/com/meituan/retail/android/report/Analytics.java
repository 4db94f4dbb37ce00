package com.meituan.retail.android.report;

/** Click events of the current page, by the element's bid. */
public class Analytics {
    public static void click(String bid) {
        ReportConfig config = ReportConfig.getInstance();
        Reporter2.reportEvent(bid, config.getCid(), config.getPageKey());
    }

    public static void logClick(String bid) {
        click(bid);
    }

    public static void report(String bid) {
        click(bid);
    }

    // Common add-on page: an event, with or without values
    public static void sendEvent(String bid) {
        click(bid);
    }

    public static void sendEvent(String bid, java.util.Map<String, Object> lab) {
        reportClick(bid, lab);
    }

    // Category list: an event without values
    public static void reportEvent(String bid) {
        click(bid);
    }

    // An event and a click with their values
    public static void reportEvent(String bid, java.util.Map<String, Object> lab) {
        ReportConfig config = ReportConfig.getInstance();
        Reporter2.reportCustom(bid, config.getCid(), config.getPageKey(), lab);
    }

    public static void reportClick(String bid, java.util.Map<String, Object> lab) {
        ReportConfig config = ReportConfig.getInstance();
        Reporter2.reportEvent(bid, config.getCid(), config.getPageKey(), lab);
    }

    // The capture screen: a click and a view with their values
    public static void trackClick(String bid, java.util.Map<String, Object> lab) {
        reportClick(bid, lab);
    }

    public static void trackView(String bid, java.util.Map<String, Object> lab) {
        reportEvent(bid, lab);
    }

    // A click and a view of an element of the page with this key and id
    public static void reportClick(String pageKey, String cid, String bid) {
        Reporter2.reportEvent(bid, cid, pageKey);
    }

    public static void reportView(String pageKey, String cid, String bid) {
        Reporter2.reportCustom(bid, cid, pageKey, new java.util.HashMap<String, Object>());
    }

    // A click without values and a view event with its values
    public static void reportClick(String bid) {
        click(bid);
    }

    public static void reportView(String bid, java.util.Map<String, Object> lab) {
        ReportConfig config = ReportConfig.getInstance();
        Reporter2.reportCustom(bid, config.getCid(), config.getPageKey(), lab);
    }

    // Search pages: clicks and views with values; a view of another page by its page key and cid
    public static void logClick(String bid, java.util.Map<String, Object> lab) {
        reportClick(bid, lab);
    }

    public static void sendClick(String bid) {
        click(bid);
    }

    public static void sendClick(String bid, java.util.Map<String, Object> lab) {
        reportClick(bid, lab);
    }

    public static void logView(String bid, java.util.Map<String, Object> lab) {
        reportEvent(bid, lab);
    }

    public static void sendView(String bid) {
        reportEvent(bid, null);
    }

    public static void sendView(String bid, java.util.Map<String, Object> lab) {
        reportEvent(bid, lab);
    }

    public static void logView(String pageKey, String cid, String bid, java.util.Map<String, Object> lab) {
        Reporter2.reportCustom(bid, cid, pageKey, lab);
    }

    public static void track(String bid) {
        click(bid);
    }

    /** The detail's map card: an event with its values. */
    public static void report(String bid, java.util.Map<String, Object> lab) {
        reportEvent(bid, lab);
    }

    // Cart
    public static void reportView(String bid) {
        reportView(bid, (java.util.Map<String, Object>) null);
    }
}
