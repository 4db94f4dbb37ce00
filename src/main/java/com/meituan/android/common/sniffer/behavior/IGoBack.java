package com.meituan.android.common.sniffer.behavior;

/**
 * Called when the user comes back to a page already in the track.
 */
public interface IGoBack {
    void onBack();
}
