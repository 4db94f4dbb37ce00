package com.meituan.metrics;

import android.content.Context;

/**
 * The metrics SDK's entry: the application it was set up with.
 */
public final class Metrics {

    private static final Metrics INSTANCE = new Metrics();
    private volatile Context context;

    public static Metrics getInstance() {
        return INSTANCE;
    }

    public Metrics init(Context ctx) {
        context = ctx;
        return this;
    }

    public Context getContext() {
        return context;
    }
}
