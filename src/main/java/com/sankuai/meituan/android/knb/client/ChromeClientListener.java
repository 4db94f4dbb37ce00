package com.sankuai.meituan.android.knb.client;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Told of a page's chrome events by the web container's chrome client; true when the listener
 * handled the event itself.
 */
public interface ChromeClientListener {

    boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result);
}
