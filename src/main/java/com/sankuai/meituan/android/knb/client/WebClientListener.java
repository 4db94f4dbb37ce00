package com.sankuai.meituan.android.knb.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import java.util.Map;

/**
 * What the web container's web view client tells the page and asks of it: its loading, errors,
 * progress and title, the urls it may leave for, and the loads it asks for.
 */
public interface WebClientListener {
    boolean isTrustedUrl(String url);

    boolean isInternalUrl(String url);

    void loadUri(Uri uri);

    void loadUrl(String url);

    void openUrl(String url);

    void reloadUrl(String url);

    void setTitle(String title);

    void onPageProgress(int percent);

    void loadWithHeaders(String url, Map<String, String> headers, boolean useHeader);

    boolean shouldInterceptUrl(String url);

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    void onReceivedSslError(SslErrorHandler handler, SslError error);

    void notifyPageLoad(WebView view, String url, boolean isFromColdBoot);
}
