package com.meituan.android.yoda.model.behavior;

import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;

/**
 * Sends the behaviour collected for a page once the page is left.
 */
final class DismissClickListener {
    private DismissClickListener() {
    }

    static void flush() {
        BehaviorCollector.getInstance().flush();
    }
}
