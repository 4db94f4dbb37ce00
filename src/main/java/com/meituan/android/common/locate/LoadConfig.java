package com.meituan.android.common.locate;

/**
 * Settings a caller gives a loader, by name ("locationTimeout", "deliverInterval", "gpsMinTime",
 * "gpsMinDistance", "gpsFixFirstWait"), as strings.
 */
public interface LoadConfig {
    void set(String key, String value);

    String get(String key);
}
