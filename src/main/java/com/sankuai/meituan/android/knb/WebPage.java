package com.sankuai.meituan.android.knb;

import com.dianping.titans.ui.TitleBarConfig;
import com.sankuai.meituan.android.knb.listener.LoadingViewProvider;
import com.sankuai.meituan.android.knb.listener.OnProgressListener;

/**
 * A web page of the web container, as the app's page callbacks see it: its title bar look and
 * progress bar, the view shown while loading, and a listener told of the load progress.
 */
public class WebPage extends m {
    private final UiManager uiManager = new UiManager();
    private final TitleBar titleBar = new TitleBar();
    private LoadingViewProvider loadingViewProvider;
    private OnProgressListener onProgressListener;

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

    /** P12: the page's own progress bar; it has none (its host shows progress through the OnProgressListener). */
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
