// Stands in for the maker's metrics SDK (metrics server client).
package com.meituan.metrics.config;

import com.meituan.snare.q;

/**
 * What the metrics client asks the app: device uuid (a), channel (b), token (c), the crash report
 * strategy (d), city (l) and user (f).
 */
public abstract class a {

    public String a() {
        return "";
    }

    public String b() {
        return "";
    }

    public String c() {
        return "";
    }

    public q d() {
        return null;
    }

    public long l() {
        return -1L;
    }

    public String f() {
        return "";
    }
}
