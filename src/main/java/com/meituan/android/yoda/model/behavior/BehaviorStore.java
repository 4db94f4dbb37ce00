package com.meituan.android.yoda.model.behavior;

import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;

/**
 * Writes out the buffered behaviour data.
 */
final class BehaviorStore {
    private BehaviorStore() {
    }

    static void flush() {
        BehaviorCollector.getInstance().flush();
    }
}
