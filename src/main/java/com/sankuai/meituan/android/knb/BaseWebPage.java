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
public class BaseWebPage extends WebHost {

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
    private com.sankuai.meituan.android.knb.e.r loadListener;
    /** The web view client's side of the page: loading, progress, title and urls go through it. */
    private final WebClientDelegate webClient = new WebClientDelegate(this);
    private android.webkit.ValueCallback<android.net.Uri[]> filePathCallback;
    private android.webkit.WebChromeClient.FileChooserParams fileChooserParams;
    /** Native listeners of the messages the page sends to their module. */
    private final java.util.List<com.sankuai.meituan.android.knb.listener.JsMessageListener> messageListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();
    /** This page's own load listener (a preloaded page's loader waits for its load so). */
    private com.sankuai.meituan.android.knb.listener.PageLoadListener ownLoadListener;
    private final TitleBarHost titleBar = new TitleBarHost();
    /** The page's own title bar, made with its view when it shows one and the screen gave it none. */
    private com.dianping.titans.widget.TitleBarView ownTitleBar;
    private final PageHost jsHost = new PageHost();
    /** The page's chrome client: the bridge that runs the page's calls. */
    private KnbWebChromeClient chromeClient;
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

    {
        // the page's listeners, as the web client delegate tells them of the page's loading
        pageListener = new PageListener() {
            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return (urlListener != null && urlListener.b(url)) || (clientListener != null && clientListener.b(url))
                        || (loadListener != null && loadListener.b(url));
            }

            @Override
            public void onPageStarted(String url, android.graphics.Bitmap favicon) {
                com.sankuai.meituan.android.knb.listener.PageLoadListener.dispatchPageStarted(url, favicon);
                if (ownLoadListener != null) {
                    ownLoadListener.onPageStarted(url, favicon);
                }
                if (clientListener != null) {
                    clientListener.a(url, favicon);
                }
                if (loadListener != null) {
                    loadListener.a(url, favicon);
                }
            }

            @Override
            public void onPageFinished(String url) {
                com.sankuai.meituan.android.knb.listener.PageLoadListener.dispatchPageFinished(url);
                if (ownLoadListener != null) {
                    ownLoadListener.onPageFinished(url);
                }
                // the debug scripts chosen in the debug panel join the page
                if (com.sankuai.meituan.android.knb.util.DebugJsInjector.getInstance().isEnabled()) {
                    com.sankuai.meituan.android.knb.util.DebugJsInjector.getInstance().injectDebugScripts(jsHost);
                }
                if (clientListener != null) {
                    clientListener.a(url);
                }
                if (loadListener != null) {
                    loadListener.c(url);
                }
            }

            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                com.sankuai.meituan.android.knb.listener.PageLoadListener.dispatchReceivedError(errorCode, description, failingUrl);
                if (ownLoadListener != null) {
                    ownLoadListener.onReceivedError(errorCode, description, failingUrl);
                }
                if (clientListener != null) {
                    clientListener.a(errorCode, description, failingUrl);
                }
                if (loadListener != null) {
                    loadListener.a(errorCode, description, failingUrl);
                }
            }

            @Override
            public void onReceivedSslError(android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                if (clientListener != null) {
                    clientListener.a(handler, error);
                }
                if (loadListener != null) {
                    loadListener.a(handler, error);
                }
                handler.cancel();
            }
        };
        // the page's title goes to its title bar
        titleListener = new TitleListener() {
            @Override
            public void onReceivedTitle(String title) {
                com.dianping.titans.widget.TitleBarView bar = jsHost.getTitleBar();
                if (bar != null) {
                    bar.setTitle(title);
                }
            }
        };
    }

    /** Tells this page's own loading to the listener. */
    public void setPageLoadListener(com.sankuai.meituan.android.knb.listener.PageLoadListener listener) {
        this.ownLoadListener = listener;
    }

    public void addListener(com.sankuai.meituan.android.knb.listener.JsMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeListener(com.sankuai.meituan.android.knb.listener.JsMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * A message the page (its bridge host) sent to a module: the page's listeners of that module
     * hear it; false when none did.
     */
    public static boolean dispatchJsMessage(com.dianping.titans.js.JsHost host, String module, org.json.JSONObject data) {
        if (!(host instanceof PageHost)) {
            return false;
        }
        boolean heard = false;
        for (com.sankuai.meituan.android.knb.listener.JsMessageListener listener : ((PageHost) host).page().messageListeners) {
            if (module.equals(listener.getModuleName())) {
                listener.onMessage(data);
                heard = true;
            }
        }
        return heard;
    }

    /** Moves the page (made before its screen) onto the screen. */
    public void attachActivity(Activity host) {
        this.activity = host;
    }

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
    public void a(final com.sankuai.meituan.android.knb.listener.p listener) {
        this.chromeListener = listener;
        chromeClientListener = listener == null ? null : new com.sankuai.meituan.android.knb.client.ChromeClientListener() {
            @Override
            public boolean showFileChooser(android.webkit.ValueCallback<android.net.Uri[]> callback,
                    android.webkit.WebChromeClient.FileChooserParams params) {
                return listener.a(callback, params);
            }

            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
                return listener.a(consoleMessage);
            }

            @Override
            public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
                    android.webkit.JsPromptResult result) {
                return false;
            }
        };
    }

    /** Listens for the page's loading events; it is also asked before the page leaves for a url. */
    public void a(com.sankuai.meituan.android.knb.listener.q listener) {
        this.clientListener = listener;
    }

    /** The mark the host screen adds to the page's user agent. */
    public void a(com.sankuai.meituan.android.knb.e.e_2 mark) {
        this.userAgentMark = mark;
    }

    /** The page's loading view. */
    public void a(com.sankuai.meituan.android.knb.e.l provider) {
        this.loadingViewProvider = provider;
    }

    /** Listens for the page's loading events (finished is c). */
    public void a(com.sankuai.meituan.android.knb.e.r listener) {
        this.loadListener = listener;
    }

    /** Hosts the page in a web view made elsewhere (TitansXWebView). */
    public void attach(WebView view) {
        webView = view;
        bind();
    }

    /** Makes the page's view. */
    public View a(LayoutInflater inflater, ViewGroup container) {
        if (webView != null) {
            // a page made before its screen (preloaded) keeps its web view and what it loaded
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            return withTitleBar(webView);
        }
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
        return withTitleBar(webView);
    }

    /**
     * The page's view: its web view, under the page's own title bar when it shows one and the
     * screen gave it none (the web view in a frame of its own, where its loading view goes over it).
     */
    private View withTitleBar(WebView view) {
        if (!isTitleBarShown() || (titleBar.getStyle() != null && titleBar.getStyle().getTitleBarView() != null)) {
            return view;
        }
        android.content.Context context = view.getContext();
        if (ownTitleBar == null) {
            ownTitleBar = new com.dianping.titans.widget.TitleBarView(context);
            ownTitleBar.setTitle(view.getTitle());
            ownTitleBar.titleView.setOnClickListener(this::onTitleClick);
        } else if (ownTitleBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) ownTitleBar.getParent()).removeView(ownTitleBar);
        }
        android.widget.LinearLayout page = new android.widget.LinearLayout(context);
        page.setOrientation(android.widget.LinearLayout.VERTICAL);
        page.addView(ownTitleBar, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
        frame.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.addView(frame, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return page;
    }

    private void bind() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return webClient.shouldInterceptUrl(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                webClient.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webClient.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webClient.onReceivedError(errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                webClient.onReceivedSslError(handler, error);
            }

            /** With a proxy address set, or the mock proxy switched on, the page's requests go through it. */
            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                com.sankuai.meituan.android.knb.proxy.ProxyInterceptorBase proxy =
                        com.sankuai.meituan.android.knb.proxy.ProxyUrlRequestHandler.getInstance().hasBaseUrl()
                        ? com.sankuai.meituan.android.knb.proxy.ProxyUrlRequestHandler.getInstance()
                        : com.sankuai.meituan.android.knb.proxy.ProxyInterceptor.getInstance().isEnabled()
                        ? com.sankuai.meituan.android.knb.proxy.ProxyInterceptor.getInstance() : null;
                if (proxy != null) {
                    try {
                        return proxy.shouldInterceptRequest(request);
                    } catch (java.io.IOException e) {
                        return null;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
        chromeClient = new KnbWebChromeClient(jsHost, new ChromeClientDelegate(this)) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onProgress(newProgress);
                webClient.onPageProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                webClient.setTitle(title);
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

    /** The title of the page's own title bar is tapped. */
    protected void onTitleClick(View title) {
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

    @Override
    public android.content.Context getContext() {
        return jsHost.getContext();
    }

    @Override
    public void setFilePathCallback(android.webkit.ValueCallback<android.net.Uri[]> callback) {
        filePathCallback = callback;
    }

    @Override
    public void setFileChooserParams(android.webkit.WebChromeClient.FileChooserParams params) {
        fileChooserParams = params;
    }

    @Override
    public void startActivityForResult(android.content.Intent intent, int requestCode) {
        if (activity == null) {
            throw new android.content.ActivityNotFoundException("the page has no screen yet");
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The page's console: the screen's listener may take a message. */
    @Override
    public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        return chromeListener != null && chromeListener.a(consoleMessage);
    }

    @Override
    public void loadUri(android.net.Uri uri) {
        load(uri.toString());
    }

    @Override
    public void loadUrl(String url) {
        load(url);
    }

    /** Opens a url outside the page, in the app that shows it. */
    @Override
    public void openUrl(String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        try {
            jsHost.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("knb", "no app opens " + url);
        }
    }

    /** The url again: reloaded when the page shows it, else loaded. */
    @Override
    public void reloadUrl(String url) {
        if (webView != null && url != null && url.equals(webView.getUrl())) {
            webView.reload();
        } else {
            load(url);
        }
    }

    /** A plain page has no progress bar. */
    @Override
    public void showProgress() {
    }

    @Override
    public void loadUrlWithHeaders(String url, java.util.Map<String, String> headers, boolean useHeader) {
        if (useHeader && webView != null && headers != null) {
            pendingUrl = null;
            webView.loadUrl(url, headers);
        } else {
            load(url);
        }
    }

    /** The title bar view the screen gave the page, null without one. */
    protected com.dianping.titans.widget.TitleBarView titleBarView() {
        return jsHost.getTitleBar();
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
        if (requestCode == 3 && filePathCallback != null) {
            // the chooser the page's file input opened: the chosen files, or none
            filePathCallback.onReceiveValue(chosenFiles(resultCode, data));
            filePathCallback = null;
            return;
        }
        com.dianping.titans.js.JsCallback.OnActivityResultListener listener = jsHost.resultListener;
        if (listener != null) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The files a chooser answered with: its several picks, or its one, or none. */
    private static android.net.Uri[] chosenFiles(int resultCode, android.content.Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        android.content.ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            android.net.Uri[] uris = new android.net.Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new android.net.Uri[]{data.getData()};
    }

    /** A permission answer for the page: reading storage lets its file chooser open. */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 200 || filePathCallback == null) {
            return;
        }
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED
                && fileChooserParams != null) {
            startActivityForResult(android.content.Intent.createChooser(fileChooserParams.createIntent(),
                    getContext().getString(R.string.image_show_choose)), 3);
        } else {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /** The page as its bridge handlers see it: its screen, and scripts sent back to it. */
    private class PageHost implements com.dianping.titans.js.JsHost {

        private com.dianping.titans.js.JsCallback.OnActivityResultListener resultListener;

        BaseWebPage page() {
            return BaseWebPage.this;
        }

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
            if (webView == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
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

        /** The title bar the screen gave the page with its title bar look, else the page's own. */
        @Override
        public com.dianping.titans.widget.TitleBarView getTitleBar() {
            android.view.View view = titleBar.getStyle() == null ? null : titleBar.getStyle().getTitleBarView();
            return view instanceof com.dianping.titans.widget.TitleBarView ? (com.dianping.titans.widget.TitleBarView) view : ownTitleBar;
        }

        @Override
        public com.dianping.titans.ui.TitleBarConfig getTitleBarConfig() {
            return BaseWebPage.this instanceof WebPage ? ((WebPage) BaseWebPage.this).getUiManager().getTitleBarConfig() : null;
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
        private com.dianping.titans.ui.TitleBarStyle style;

        /** The title bar's look (icons, progress bar, network error layout). */
        public void a(com.dianping.titans.ui.TitleBarStyle titleBarStyle) {
            this.style = titleBarStyle;
        }

        public com.dianping.titans.ui.TitleBarStyle getStyle() {
            return style;
        }

        /** Hides the title bar. */
        public void b() {
            shown = false;
        }
    }
}
