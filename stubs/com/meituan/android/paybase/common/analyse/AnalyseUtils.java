// Stand-in for the pay SDK's analytics reporter (an analytics server client): every report is kept
// in memory on this device as "kind|bid|params" and sent nowhere.
package com.meituan.android.paybase.common.analyse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalyseUtils {
    /** Kind of a user event. */
    public enum EventType {
        VIEW,
        CLICK,
        SLIDE,
        ORDER,
        PAY
    }

    private static final List<String> RECORDS = new ArrayList<>();

    private AnalyseUtils() {
    }

    private static synchronized void record(String kind, String id, Object params) {
        RECORDS.add(kind + "|" + id + "|" + params);
    }

    /** The reports made so far, oldest first. */
    public static synchronized List<String> getRecords() {
        return Collections.unmodifiableList(new ArrayList<>(RECORDS));
    }

    // A custom event (face pay)
    public static void reportEvent(String bid, Map<String, Object> params) {
        record("event", bid, params);
    }

    public static void logException(Throwable e) {
        record("exception", e == null ? "" : e.getClass().getName(), e == null ? null : e.getMessage());
    }

    /** Marks the start of a page visit under the id createAnalyseId gave it. */
    public static void onPageCreated(String analyseId, String pageName) {
        record("page_create", analyseId, pageName);
    }

    public static void reportException(Throwable e) {
        logException(e);
    }

    /** A new id for one page visit, under which its reports are grouped. */
    public static String createAnalyseId(Object page) {
        return (page == null ? "page" : page.getClass().getSimpleName()) + "_" + java.util.UUID.randomUUID();
    }

    public static void reportException(Throwable e, String scene, Map<String, Object> params) {
        record("exception", scene, e == null ? params : e.getMessage());
    }

    public static void logEvent(String bid, Map<String, Object> params) {
        record("event", bid, params);
    }

    public static void logEvent(String bid, String act, Map<String, Object> params) {
        record("event", bid, act + " " + params);
    }

    public static void logEvent(String bid, String act, Map<String, Object> params, EventType type, int index) {
        record("event", bid, act + " " + type + " " + index + " " + params);
    }

    public static void logEvent(String tag, String method, String message, String extra) {
        record("event", tag, method + " " + message + " " + extra);
    }

    public static void track(String bid, Map<String, Object> params) {
        record("event", bid, params);
    }

    public static void reportBid(String bid, Map<String, Object> params) {
        record("event", bid, params);
    }

    public static void trackEvent(String bid, Map<String, Object> params) {
        record("event", bid, params);
    }

    public static void trackEvent(String bid, String act, Map<String, Object> params, EventType type, int index) {
        logEvent(bid, act, params, type, index);
    }

    public static void trackEventWithType(String bid, String act, Map<String, Object> params, EventType type, int index) {
        logEvent(bid, act, params, type, index);
    }

    public static void trackPageShow(String bid, String cid, Map<String, Object> params) {
        record("page_show", cid, params);
    }

    public static void trackPageHide(String bid, String cid, Map<String, Object> params) {
        record("page_hide", cid, params);
    }

    /** A click event (the barcode cashier's tabs and buttons). */
    public static void logClick(String bid, Map<String, Object> params) {
        trackClick(bid, params);
    }

    public static void trackClick(String bid, Map<String, Object> params) {
        record("click", bid, params);
    }

    public static void logBid(String bid, Map<String, Object> params) {
        record("event", bid, params);
    }

    public static void report(String bid, Map<String, Object> params) {
        record("custom", bid, params);
    }

    public static void logCustom(String bid, Map<String, Object> params) {
        record("custom", bid, params);
    }

    public static void logCustom(String tag, String method, String message, String extra) {
        log(tag, method, message, extra);
    }

    public static void log(String tag, String method, String message, String extra) {
        record("log", tag, method + " " + message + " " + extra);
    }

    public static void logError(String message, String detail, Map<String, Object> params) {
        record("error", message, detail + " " + params);
    }

    public static void logCategoryEvent(String cid, String bid, Map<String, Object> params, String category) {
        record("event", bid, cid + " " + category + " " + params);
    }

    public static void logModelEvent(String bid, String act, Map<String, Object> params, EventType type, int index) {
        logEvent(bid, act, params, type, index);
    }

    public static void logPageView(String page, String cid, Map<String, Object> params) {
        record("pv", cid, page + " " + params);
    }

    public static void logPageEvent(String page, String cid, Map<String, Object> params) {
        record("page", cid, page + " " + params);
    }

    /** A verify flow's end: its result on the page, with the business and what it needed. */
    public static void trackVerifyResult(String bid, String page, String result, String bizId, String detail) {
        record("verify", bid, page + " " + result + " " + bizId + " " + detail);
    }

    /** A user's action on a page of a flow. */
    public static void trackPageAction(String page, String action, String bizId, String detail) {
        record("action", page, action + " " + bizId + " " + detail);
    }

    public static void logAction(String page, String action, String bizId, String detail) {
        trackPageAction(page, action, bizId, detail);
    }

    /** A step a flow reached. */
    public static void logStep(String page, String step, String bizId, String detail) {
        record("step", page, step + " " + bizId + " " + detail);
    }

    /** Joins the parts with commas. */
    public static String joinParams(String... parts) {
        return parts == null ? "" : android.text.TextUtils.join(",", parts);
    }

    public static String buildParams(String[] parts) {
        return joinParams(parts);
    }

    public static void a(String bid, Map<String, Object> params) {
        report(bid, params);
    }

    // The pay settings pages' events
    public static void trackBid(String bid, Map<String, Object> params) {
        record("event", bid, params);
    }

    public static void logTypedEvent(String bid, String act, Map<String, Object> params, EventType type, int index) {
        logEvent(bid, act, params, type, index);
    }

    /** Collects event parameters, dropping null values. */
    public static class ParamsBuilder {
        private final HashMap<String, Object> map = new HashMap<>();

        public ParamsBuilder add(String key, Object value) {
            if (key != null && value != null) {
                map.put(key, value);
            }
            return this;
        }

        public ParamsBuilder put(String key, Object value) {
            return add(key, value);
        }

        public HashMap<String, Object> build() {
            return map;
        }

    }

    public static class InfoBuilder extends ParamsBuilder {
        @Override
        public InfoBuilder add(String key, Object value) {
            super.add(key, value);
            return this;
        }
    }

    public static class MapBuilder extends ParamsBuilder {
        @Override
        public MapBuilder add(String key, Object value) {
            super.add(key, value);
            return this;
        }

        public MapBuilder put(String key, Object value) {
            return add(key, value);
        }

        /** The page's common analytics parameters; pages here add none. */
        public MapBuilder addCommonParams() {
            return this;
        }
    }

    /** The short-named form of ParamsBuilder. */
    public static class b extends ParamsBuilder {
        public b a(String key, Object value) {
            add(key, value);
            return this;
        }

        public HashMap<String, Object> a() {
            return build();
        }
    }

    /** The parameters a click event of a page carries. */
    public static class AnalyseParams extends ParamsBuilder {
        @Override
        public AnalyseParams add(String key, Object value) {
            super.add(key, value);
            return this;
        }
    }
}
