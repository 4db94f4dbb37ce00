package com.sankuai.meituan.android.knb.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import java.util.Map;

/**
 * Callbacks a web client uses to report page loading, navigation, errors and resource events to
 * the host application.
 */
public interface KnbClientCallback {
    /**
     * @param url     The loading URL.
     * @param favicon The favicon for this page.
     */
    void onPageStarted(String url, Bitmap favicon);

    /**
     * @param url The URL of the page.
     */
    boolean shouldOverrideUrl(String url);

    /**
     * @param url The URL of the requested resource.
     */
    boolean shouldInterceptRequest(String url);

    /**
     * Give the host application a chance to handle the url scheme.
     */
    boolean handleScheme(String url);

    /**
     * @param isSSLError whether the request is loaded after an SSL error.
     */
    void onRequestLoad(String url, Map<String, String> headers, boolean isSSLError);

    /**
     * Notify the host application that a page has finished loading.
     */
    void onPageFinished(String url);

    /**
     * Receives the title reported for the current page.
     */
    void onTitleReceived(String title);

    /**
     * Notify the host application that the progress of current loading page has changed.
     */
    void onProgress(int newProgress);

    /**
     * Report an error to the host application
     */
    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * Report an error to the host application
     */
    void onReceivedSslError(SslErrorHandler handler, SslError error);

    /**
     * Receives the URL about to be loaded.
     */
    void onUrlLoading(String url);

    /**
     * Receives the URL of a page being refreshed.
     */
    void onPageRefresh(String url);

    /**
     * Receives the URL of each resource as it loads.
     */
    void onResourceLoad(String url);

    /**
     * Notify the host application that the accessing url is intercepted.
     * @param uri
     *          The url be intercepted
     */
    void shouldInterceptUrl(Uri uri);
}
