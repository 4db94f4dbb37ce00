package com.sankuai.meituan.android.knb;

import com.dianping.titans.ui.TitleBarConfig;
import com.sankuai.meituan.android.knb.listener.LoadingViewProvider;
import com.sankuai.meituan.android.knb.listener.OnProgressListener;

/**
 * A web page of the web container, as the app's page callbacks see it: its title bar look and
 * progress bar, the view shown while loading, and a listener told of the load progress.
 */
public class WebPage extends BaseWebPage implements LoadingWebHost {
    private final UiManager uiManager = new UiManager();
    private final TitleBar titleBar = new TitleBar();
    private LoadingViewProvider loadingViewProvider;
    private OnProgressListener onProgressListener;
    private android.view.View loadingView;
    /** The kind of host the page was made for (1 a screen, 2 a screen part, 3 none: preloaded). */
    private final int hostType;

    public WebPage() {
        this(0);
    }

    public WebPage(int hostType) {
        this.hostType = hostType;
    }

    /** The page's arguments (its "url" among them), before its view is made. */
    public void onCreate(android.content.Context context, android.os.Bundle arguments) {
        c(arguments);
    }

    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
        return a(inflater, container);
    }

    /** Restores the page's history from the saved state (null on a first start). */
    public void onActivityCreated(android.os.Bundle savedState) {
        b(savedState);
    }

    /** The page's web view, which loads urls and scripts into it. */
    public android.webkit.WebView getWebHandler() {
        return getWebView();
    }

    /** The page and its web view go. */
    public void destroy() {
        e();
    }

    public UiManager getUiManager() {
        return uiManager;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /** The title area of the page's title bar. */
    public TitleBar getTitleContent() {
        return titleBar;
    }

    /** The page's own progress bar; it has none (its host shows progress through the OnProgressListener). */
    public com.dianping.titans.widget.TitansProgressBar getProgressBar() {
        return null;
    }

    /** Back: the page goes back in its history; with none left the screen closes. */
    public void onBackPressed() {
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void setLoadingViewProvider(LoadingViewProvider provider) {
        this.loadingViewProvider = provider;
    }

    public LoadingViewProvider getLoadingViewProvider() {
        return loadingViewProvider;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
    }

    @Override
    protected void onProgress(int progress) {
        if (onProgressListener != null) {
            onProgressListener.onProgress(progress);
        }
    }

    @Override
    protected void onTitleClick(android.view.View title) {
        if (titleBar.getOnTitleClickListener() != null) {
            titleBar.getOnTitleClickListener().onClick(title);
        }
    }

    /** While a url loads, the provider's loading view lies over the page, its animation running. */
    @Override
    public void showLoadingView() {
        android.view.ViewGroup parent = getWebView() == null ? null : (android.view.ViewGroup) getWebView().getParent();
        if (loadingViewProvider == null || parent == null || loadingView != null) {
            return;
        }
        loadingView = loadingViewProvider.createLoadingView(android.view.LayoutInflater.from(parent.getContext()));
        if (loadingView == null) {
            return;
        }
        parent.addView(loadingView);
        if (loadingViewProvider.getLoadingAnimation() != null) {
            loadingViewProvider.getLoadingAnimation().start();
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView == null) {
            return;
        }
        if (loadingViewProvider != null && loadingViewProvider.getLoadingAnimation() != null) {
            loadingViewProvider.getLoadingAnimation().stop();
        }
        if (loadingView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }

    /** The title bar's progress bar shows while the page loads, unless the page hid it. */
    @Override
    public void showProgress() {
        com.dianping.titans.widget.TitleBarView bar = titleBarView();
        if (bar != null) {
            bar.setProgressBarVisible(titleBar.isProgressVisible());
        }
    }

    @Override
    public void hideProgress() {
        com.dianping.titans.widget.TitleBarView bar = titleBarView();
        if (bar != null) {
            bar.setProgressBarVisible(false);
        }
    }

    /** Holds the title bar look the page was given. */
    public static class UiManager {
        private TitleBarConfig titleBarConfig;

        public void setTitleBarConfig(TitleBarConfig config) {
            this.titleBarConfig = config;
        }

        public TitleBarConfig getTitleBarConfig() {
            return titleBarConfig;
        }
    }

    /** The page's title bar; its progress bar shows while the page loads. */
    public static class TitleBar {
        private boolean progressVisible = true;
        private android.view.View.OnClickListener titleClickListener;

        /** Told when the title is tapped. */
        public void setOnTitleClickListener(android.view.View.OnClickListener listener) {
            this.titleClickListener = listener;
        }

        public android.view.View.OnClickListener getOnTitleClickListener() {
            return titleClickListener;
        }

        public void setProgressVisible(boolean visible) {
            this.progressVisible = visible;
        }

        public boolean isProgressVisible() {
            return progressVisible;
        }
    }
}
