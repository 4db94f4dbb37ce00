package com.meituan.android.base.abtestsupport;

/**
 * The value an A/B test key has in the running app.
 */
public interface AbTestValueProvider {
    String getValue(String key);
}
