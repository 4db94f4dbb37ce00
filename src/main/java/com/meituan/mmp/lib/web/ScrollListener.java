/*
 * Callback contract receiving a view's new and previous horizontal and vertical scroll offsets.
 */
package com.meituan.mmp.lib.web;

public interface ScrollListener {
    void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
