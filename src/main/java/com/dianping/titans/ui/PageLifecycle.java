/*
 * Callbacks for a webview page showing, hiding and being destroyed.
 */
package com.dianping.titans.ui;

/**
 * webview页面是现实和消失时，webView的回调
 */
public interface PageLifecycle {
    public abstract void onPageShow();

    public abstract void onPageHide();

    public abstract void onPageDestroy();
}
