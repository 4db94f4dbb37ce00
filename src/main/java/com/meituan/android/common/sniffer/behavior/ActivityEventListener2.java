/*
 * Callback contract for the activity lifecycle events that the lifecycle tracker forwards. Each
 * event names the activity by its component class name and instance hash code, and create and
 * save-state also pass the Bundle through.
 */
package com.meituan.android.common.sniffer.behavior;

import android.os.Bundle;
import android.support.annotation.MainThread;

public interface ActivityEventListener2 {
    @MainThread
    void onStarted(String pageName, int hashCode);
    @MainThread
    void onCreated(String pageName, int hashCode, Bundle arguments);
    @MainThread
    void onResumed(String pageName, int hashCode);
    @MainThread
    void onSaveInstanceState(String pageName, int hashCode, Bundle outArguments);
    @MainThread
    void onPaused(String pageName, int hashCode);
    @MainThread
    void onStopped(String pageName, int hashCode);
    @MainThread
    void onDestroyed(String pageName, int hashCode);
}
