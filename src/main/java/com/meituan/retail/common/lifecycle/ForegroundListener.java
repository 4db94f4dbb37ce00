/*
 * Callback pair that ForegroundTracker notifies when the whole app moves between background and
 * foreground.
 */
package com.meituan.retail.common.lifecycle;

public interface ForegroundListener {
    void onBackground();

    void onForeground();
}
