package com.meituan.android.screenshot.listener;

/**
 * Told of what the user does on the screenshot screen: an event per action, then commit or
 * cancel.
 */
public interface StatisticsListener {
    void onCommit();

    void onEvent(String event);

    void onCancel();
}
