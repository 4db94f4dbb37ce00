/*
 * Declares three callback hooks for the capture, upload and dismiss steps, where upload receives a
 * string.
 */
package com.meituan.android.screenshot.listener;

public interface ScreenShotActionCallback {

    void onCapture();

    void onUpload(String s);

    void onDismiss();
}
