package com.meituan.retail.android.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the current page's events by bid; values added with addParam go with the next click and
 * are then cleared.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private final Map<String, Object> params = new HashMap<>();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public ReportManager addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void sendClick(String bid) {
        Map<String, Object> values = new HashMap<>(params);
        params.clear();
        Analytics.reportClick(bid, values);
    }

    public void sendTap(String bid) {
        Analytics.click(bid);
    }

    public void sendView(String bid) {
        Analytics.reportEvent(bid, new HashMap<String, Object>());
    }

    // Order detail: the bids of its clicks, taps, views and exposures
    public void reportClick(String bid) {
        sendClick(bid);
    }

    public void reportTap(String bid) {
        sendTap(bid);
    }

    public void reportView(String bid) {
        Map<String, Object> values = new HashMap<>(params);
        params.clear();
        Analytics.reportEvent(bid, values);
    }

    public void reportExpose(String bid) {
        reportView(bid);
    }

    /** A value to send with the next report, as addParam. */
    public ReportManager put(String key, Object value) {
        return addParam(key, value);
    }

    // Offline preview
    /** A value to send with the next report, as put. */
    public ReportManager with(String key, Object value) {
        return put(key, value);
    }

    public void click(String bid) {
        sendClick(bid);
    }

    /** A click on the page of that id. */
    public void click(String cid, String bid) {
        put("cid", cid);
        sendClick(bid);
    }

    /** A view on the page of that id. */
    public void view(String cid, String bid) {
        put("cid", cid);
        reportView(bid);
    }

    // Online preview
    /** A click with the values put before it. */
    public void clickWithParams(String bid) {
        sendClick(bid);
    }

    /** A view with the values put before it. */
    public void viewWithParams(String bid) {
        reportView(bid);
    }

    public void view(String bid) {
        reportView(bid);
    }

    /** An order event (an order made) with the values put before it. */
    public void orderEvent(String bid) {
        reportView(bid);
    }

    /** Voucher preview: a click, as click does. */
    public void report(String bid) {
        sendClick(bid);
    }
}
