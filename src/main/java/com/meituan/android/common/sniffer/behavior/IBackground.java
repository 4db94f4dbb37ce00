package com.meituan.android.common.sniffer.behavior;

/**
 * Called when the app moves to the background (true) or back to the foreground (false).
 */
public interface IBackground {
    void onBackground(boolean back);
}
