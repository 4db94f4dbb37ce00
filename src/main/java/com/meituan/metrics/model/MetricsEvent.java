package com.meituan.metrics.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event for the metrics service: its type, page and value, written into the upload's JSON.
 */
public abstract class MetricsEvent {

    /** When the event happened, in ms. */
    protected final long timestamp = System.currentTimeMillis();

    public abstract void appendMetrics(JSONObject jsonObject) throws JSONException;

    public abstract String getEventType();

    public abstract String getPageName();

    public abstract double getValue();
}
