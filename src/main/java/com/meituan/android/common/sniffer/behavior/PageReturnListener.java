/*
 * Callback fired when an activity instance already in the event history resumes again.
 */
package com.meituan.android.common.sniffer.behavior;

import android.support.annotation.MainThread;

public interface PageReturnListener {
    @MainThread
    void onPageReturn();
}
