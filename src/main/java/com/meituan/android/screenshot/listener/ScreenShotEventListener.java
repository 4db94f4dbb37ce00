/*
 * Declares a start hook and a result hook, where the result hook receives the saveFile string.
 */
package com.meituan.android.screenshot.listener;

public interface ScreenShotEventListener {


    void onStart();


    void onResult(String saveFile);
}
