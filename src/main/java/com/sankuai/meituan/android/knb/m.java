package com.sankuai.meituan.android.knb;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sankuai.meituan.android.knb.listener.b;

/**
 * A web page hosted in a screen: makes the web view, loads urls (the "url" argument first) and
 * asks the url listener before leaving for another url.
 */
public class m {

    private Activity activity;
    private Bundle arguments;
    private boolean titleBarShown = true;
    private WebView webView;
    private b urlListener;
    private String pendingUrl;
    private final TitleBarHost titleBar = new TitleBarHost();

    /** Binds the screen and its arguments. */
    public void a(Activity host, Bundle args) {
        this.activity = host;
        this.arguments = args;
    }

    /** Whether the page shows its own title bar. */
    public void a(boolean showTitleBar) {
        this.titleBarShown = showTitleBar;
    }

    public TitleBarHost h() {
        return titleBar;
    }

    /** The page's url loader. */
    public a i() {
        return new a() {
            @Override
            public void a(String url) {
                load(url);
            }
        };
    }

    public void a(b listener) {
        this.urlListener = listener;
    }

    /** Makes the page's view. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        webView = new WebView(inflater.getContext());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return urlListener != null && urlListener.b(request.getUrl().toString());
            }
        });
        String url = pendingUrl != null ? pendingUrl : (arguments == null ? null : arguments.getString("url"));
        if (url != null) {
            load(url);
        }
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isTitleBarShown() {
        return titleBarShown && titleBar.shown;
    }

    private void load(String url) {
        if (webView == null) {
            pendingUrl = url;
            return;
        }
        pendingUrl = null;
        webView.loadUrl(url);
    }

    /** Loads a url into the page. */
    public interface a {
        void a(String url);
    }

    /** The page's title bar. */
    public static class TitleBarHost {
        boolean shown = true;

        /** Hides the title bar. */
        public void b() {
            shown = false;
        }
    }
}
