/*
 * Declares four lifecycle callbacks for implementers: resume, pause, start and stop.
 */
package com.google.zxing.client.android;

public interface LifecycleListener {

  void onResume();

  void onPause();

  void onStart();
  void onStop();
}
