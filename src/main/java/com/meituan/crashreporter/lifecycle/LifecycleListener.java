/*
 * Callbacks that ActivityLifecycleTracker invokes when the app enters the foreground or
 * background.
 */
package com.meituan.crashreporter.lifecycle;

public interface LifecycleListener {

  void onForeground();

  void onBackground();
}
