package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;

/**
 * Remembers when the full device section was last collected.
 */
public class TimeStore extends PrefStore {
    private static final String LAST_TIME = "dfp_last_full";
    private static TimeStore instance;

    private TimeStore(Context context) {
        super(context, "mtdfp_time");
    }

    public static TimeStore getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (PrefStore.class) {
                if (instance == null) {
                    instance = new TimeStore(context);
                }
            }
        }
        return instance;
    }

    /** 0 when never set. */
    public long getLastTime() {
        long value = getLong(LAST_TIME);
        return value < 0 ? 0 : value;
    }

    public void setLastTime(long time) {
        put(LAST_TIME, Long.valueOf(time));
    }
}
