/*
 * Callback contract for the app moving to the foreground or the background.
 */
package com.meituan.retail.android.app;

public interface AppStateListener {
    void onForeground();
    void onBackground();
}
