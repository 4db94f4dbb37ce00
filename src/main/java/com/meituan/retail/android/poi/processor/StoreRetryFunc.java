/*
 * Adapts shouldRetryLbs to rx.functions.g by casting the two arguments to an attempt count and a
 * Throwable; one shared instance serves every caller.
 */
package com.meituan.retail.android.poi.processor;

public final class StoreRetryFunc implements rx.functions.g {

    private static final StoreRetryFunc INSTANCE = new StoreRetryFunc();

    public static rx.functions.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o1, Object o2) {
        return OnlineLocationProcessor.shouldRetryLbs((Integer) o1, (Throwable) o2);
    }
}
