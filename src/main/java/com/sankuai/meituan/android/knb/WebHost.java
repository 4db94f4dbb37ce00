package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.sankuai.meituan.android.knb.client.ChromeClientListener;

import java.util.Map;

/**
 * The web page as its web view's client and chrome client delegates see it: its screen, url
 * loading, the file chooser it opens, and the listeners told of its title and loading.
 */
public abstract class WebHost {
    /** Asked first when the page wants a file chosen. */
    public ChromeClientListener chromeClientListener;
    /** Told of the page's title. */
    public TitleListener titleListener;
    /** Told of the page's loading and asked before it leaves for a url. */
    public PageListener pageListener;

    public abstract Context getContext();

    public abstract Activity getActivity();

    public abstract void setFilePathCallback(ValueCallback<Uri[]> filePathCallback);

    public abstract void setFileChooserParams(WebChromeClient.FileChooserParams fileChooserParams);

    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract boolean onConsoleMessage(ConsoleMessage consoleMessage);

    public abstract void loadUri(Uri uri);

    public abstract void loadUrl(String url);

    /** Opens a url outside the page. */
    public abstract void openUrl(String url);

    public abstract void reloadUrl(String url);

    public abstract void showProgress();

    public abstract void loadUrlWithHeaders(String url, Map<String, String> headers, boolean useHeader);

    public interface TitleListener {
        void onReceivedTitle(String title);
    }

    public interface PageListener {
        boolean shouldOverrideUrlLoading(String url);

        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onReceivedError(int errorCode, String description, String failingUrl);

        void onReceivedSslError(SslErrorHandler handler, SslError error);
    }
}
