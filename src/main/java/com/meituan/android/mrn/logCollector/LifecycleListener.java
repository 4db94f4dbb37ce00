/*
 * Declares four lifecycle callbacks: onCreate, onResume, onPause and onDestroy.
 */
package com.meituan.android.mrn.logCollector;

public interface LifecycleListener {

    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
