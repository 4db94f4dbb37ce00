/*
 * Declares what a web-backed page must offer: loading, reloading and stopping URLs, running
 * scripts with an optional result callback, exposing objects to scripts, user-agent access, page
 * height, a scroll listener, a vertical offset and teardown.
 */
package com.meituan.mmp.lib.page.view;

import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ValueCallback;

import com.meituan.mmp.lib.web.ScrollListener;

public interface WebPageView {
    void addJavascriptInterface(Object object, String name);

    void destroy();

    void evaluateJavascript(String script, @Nullable ValueCallback<String> callback);

    String getUrl();

    String getUserAgentString();

    int getWebPageHeight();

    View getWebView();

    void loadUrl(String url);

    void reload();

    void setOnWebScrollChangeListener(ScrollListener scrollListener);

    void setUserAgentString(String userAgent);

    void setVerticalOffset(int offset);

    void stopLoading();
}
