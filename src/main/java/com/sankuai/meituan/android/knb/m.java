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
 * asks the url listener before leaving for another url. The page's calls to native methods go
 * through its chrome client's bridge to the registered handlers, with the page as their host; the
 * events the app publishes reach the page while its view lives.
 */
public class m {

    private Activity activity;
    private Bundle arguments;
    private boolean titleBarShown = true;
    private WebView webView;
    private b urlListener;
    private com.sankuai.meituan.android.knb.listener.p chromeListener;
    private com.sankuai.meituan.android.knb.listener.q clientListener;
    private String pendingUrl;
    private com.sankuai.meituan.android.knb.e.e_2 userAgentMark;
    private com.sankuai.meituan.android.knb.e.l loadingViewProvider;
    private com.sankuai.meituan.android.knb.e.r pageListener;
    private final TitleBarHost titleBar = new TitleBarHost();
    private final PageHost jsHost = new PageHost();
    /** Events the app publishes to open pages, run in this page's script as they come. */
    private final com.dianping.titans.js.JsHandlerFactory.EventListener pageEvents = new com.dianping.titans.js.JsHandlerFactory.EventListener() {
        @Override
        public void onEvent(final org.json.JSONObject event) {
            final String text = event.toString();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    jsHost.loadJs("window.DPApp && DPApp.dispatchEvent(" + text + ")");
                }
            });
        }
    };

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

            @Override
            public void a(int flags) {
                if (pendingUrl != null && webView != null) {
                    load(pendingUrl);
                }
            }
        };
    }

    public void a(b listener) {
        this.urlListener = listener;
    }

    /** Sets the arguments (the "url" among them) before the view is made. */
    public void c(Bundle args) {
        this.arguments = args;
    }

    /** Listens for the page's console messages and file chooser requests. */
    public void a(com.sankuai.meituan.android.knb.listener.p listener) {
        this.chromeListener = listener;
    }

    /** Listens for the page's loading events; it is also asked before the page leaves for a url. */
    public void a(com.sankuai.meituan.android.knb.listener.q listener) {
        this.clientListener = listener;
    }

    /** The mark the host screen adds to the page's user agent. */
    public void a(com.sankuai.meituan.android.knb.e.e_2 mark) {
        this.userAgentMark = mark;
    }

    /** P22: the page's loading view. */
    public void a(com.sankuai.meituan.android.knb.e.l provider) {
        this.loadingViewProvider = provider;
    }

    /** P22: listens for the page's loading events (finished is c). */
    public void a(com.sankuai.meituan.android.knb.e.r listener) {
        this.pageListener = listener;
    }

    /** P22: hosts the page in a web view made elsewhere (TitansXWebView). */
    public void attach(WebView view) {
        webView = view;
        bind();
    }

    /** Makes the page's view. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        try {
            webView = new WebView(inflater.getContext());
        } catch (RuntimeException e) {
            com.sankuai.meituan.android.knb.listener.OnWebViewInitFailedListener.dispatch(e);
            throw e;
        }
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bind();
        String url = pendingUrl != null ? pendingUrl : (arguments == null ? null : arguments.getString("url"));
        if (url != null) {
            load(url);
        }
        return webView;
    }

    private void bind() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return (urlListener != null && urlListener.b(url)) || (clientListener != null && clientListener.b(url))
                        || (pageListener != null && pageListener.b(url));
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                com.sankuai.meituan.android.knb.listener.PageLoadListener.dispatchPageStarted(url, favicon);
                if (clientListener != null) {
                    clientListener.a(url, favicon);
                }
                if (pageListener != null) {
                    pageListener.a(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                com.sankuai.meituan.android.knb.listener.PageLoadListener.dispatchPageFinished(url);
                if (clientListener != null) {
                    clientListener.a(url);
                }
                if (pageListener != null) {
                    pageListener.c(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                com.sankuai.meituan.android.knb.listener.PageLoadListener.dispatchReceivedError(errorCode, description, failingUrl);
                if (clientListener != null) {
                    clientListener.a(errorCode, description, failingUrl);
                }
                if (pageListener != null) {
                    pageListener.a(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                if (clientListener != null) {
                    clientListener.a(handler, error);
                }
                if (pageListener != null) {
                    pageListener.a(handler, error);
                }
                handler.cancel();
            }
        });
        KnbWebChromeClient chromeClient = new KnbWebChromeClient(jsHost, new com.sankuai.meituan.android.knb.client.ChromeClientListener() {
            @Override
            public boolean showFileChooser(android.webkit.ValueCallback<android.net.Uri[]> callback,
                    android.webkit.WebChromeClient.FileChooserParams params) {
                return chromeListener != null && chromeListener.a(callback, params);
            }

            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
                return chromeListener != null && chromeListener.a(consoleMessage);
            }

            @Override
            public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
                    android.webkit.JsPromptResult result) {
                return false;
            }
        }) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onProgress(newProgress);
            }
        };
        chromeClient.setWebView(webView);
        webView.setWebChromeClient(chromeClient);
        String mark = userAgentMark == null ? null : userAgentMark.a();
        if (mark != null && !mark.isEmpty() && !webView.getSettings().getUserAgentString().contains(mark)) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + mark);
        }
        com.dianping.titansadapter.UserAgentUtils.setUserAgent(webView.getSettings().getUserAgentString());
        com.dianping.titans.js.JsHandlerFactory.addEventListener(pageEvents);
    }

    /** How far the page has loaded, 0 to 100. */
    protected void onProgress(int progress) {
    }

    /** The page's web view, null before its view is made. */
    public WebView j() {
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

    /** Restores the web view's history from the screen's saved state (null on a first start). */
    public void b(Bundle savedState) {
        if (webView != null && savedState != null) {
            webView.restoreState(savedState);
        }
    }

    /** Reloads the page. */
    public void g() {
        if (webView != null) {
            webView.reload();
        }
    }

    /** The screen started. */
    public void b() {
    }

    /** The screen saves its state: the web view's history goes with it. */
    public void a(Bundle outState) {
        if (webView != null && outState != null) {
            webView.saveState(outState);
        }
    }

    /** The screen resumed. */
    public void c() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /** The screen paused. */
    public void d() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /** The screen stopped: the web view's timers are paused. */
    public void f() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /** The screen is destroyed: the web view goes with it. */
    public void e() {
        com.dianping.titans.js.JsHandlerFactory.removeEventListener(pageEvents);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** A result for the page: the bridge handler that started a screen for it hears it. */
    public void a(int requestCode, int resultCode, android.content.Intent data) {
        com.dianping.titans.js.JsCallback.OnActivityResultListener listener = jsHost.resultListener;
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** A permission answer for the page; none is awaited here. */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The page as its bridge handlers see it: its screen, and scripts sent back to it. */
    private class PageHost implements com.dianping.titans.js.JsHost {

        private com.dianping.titans.js.JsCallback.OnActivityResultListener resultListener;

        @Override
        public void setOnActivityResultListener(com.dianping.titans.js.JsCallback.OnActivityResultListener listener) {
            resultListener = listener;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public android.content.Context getContext() {
            return activity != null ? activity : webView == null ? null : webView.getContext();
        }

        @Override
        public void startActivity(android.content.Intent intent) {
            getContext().startActivity(intent);
        }

        /** While enabled, the page hears where its web view has scrolled to. */
        @Override
        public void setOnScrollEnabled(boolean enabled) {
            if (webView == null || android.os.Build.VERSION.SDK_INT < 23) {
                return;
            }
            webView.setOnScrollChangeListener(!enabled ? null : new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    loadJs("window.DPApp && DPApp.dispatchEvent({\"action\":\"scroll\",\"scrollX\":" + scrollX
                            + ",\"scrollY\":" + scrollY + "})");
                }
            });
        }

        /** The page's origin: pages of one origin share their service workers. */
        @Override
        public String getWorkerKey() {
            android.net.Uri uri = webView == null || webView.getUrl() == null ? null : android.net.Uri.parse(webView.getUrl());
            return uri == null || uri.getHost() == null ? null : uri.getScheme() + "://" + uri.getAuthority();
        }

        @Override
        public Activity h() {
            return activity;
        }

        /** The title bar the screen gave the page with its title bar look. */
        @Override
        public com.dianping.titans.widget.TitleBarView getTitleBar() {
            android.view.View view = titleBar.getStyle() == null ? null : titleBar.getStyle().getTitleBarView();
            return view instanceof com.dianping.titans.widget.TitleBarView ? (com.dianping.titans.widget.TitleBarView) view : null;
        }

        @Override
        public com.dianping.titans.ui.TitleBarConfig getTitleBarConfig() {
            return m.this instanceof WebPage ? ((WebPage) m.this).getUiManager().getTitleBarConfig() : null;
        }

        @Override
        public void loadJs(String script) {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        }
    }

    /** Loads a url into the page. */
    public interface a {
        void a(String url);

        /** The page's view is made: a url asked for before loads now (flags: -1 for the defaults). */
        void a(int flags);
    }

    /** The page's title bar. */
    public static class TitleBarHost {
        boolean shown = true;
        private com.dianping.titans.ui.e style;

        /** The title bar's look (icons, progress bar, network error layout). */
        public void a(com.dianping.titans.ui.e titleBarStyle) {
            this.style = titleBarStyle;
        }

        public com.dianping.titans.ui.e getStyle() {
            return style;
        }

        /** Hides the title bar. */
        public void b() {
            shown = false;
        }
    }
}
