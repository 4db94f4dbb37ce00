package com.meituan.retail.elephant.initimpl.metrics;

import android.content.Context;

/**
 * The app's crash report strategy: reports every crash (subclasses add what they gather).
 */
public class BaseMetricStrategy extends com.meituan.crashreporter.crash.b {

    public BaseMetricStrategy(Context context) {
        super(context);
    }
}
