/*
 * Callback for app foreground switches; true means the app went to the background.
 */
package com.meituan.android.common.sniffer.behavior;

import android.support.annotation.MainThread;

public interface ForegroundListener {
    @MainThread
    void onForegroundChanged(boolean inBackground);
}
