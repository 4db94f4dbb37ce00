package com.dianping.titans.ui;

/**
 * The look a web page's title bar is given: its icons (home-as-up, back, close, share), its
 * progress bar drawable and the layout shown on a network error (zero: the container's own), and
 * the title bar view a screen gives its page.
 */
public class TitleBarStyle {
    private int homeAsUpIcon;
    private int shareIcon;
    private int backIcon;
    private int closeIcon;
    private int progressDrawable;
    private int networkErrorLayout;
    private android.view.View titleBarView;

    /** The title bar view the screen gives its page. */
    public TitleBarStyle a(android.view.View titleBar) {
        this.titleBarView = titleBar;
        return this;
    }

    public android.view.View getTitleBarView() {
        return titleBarView;
    }

    public TitleBarStyle a(int icon) {
        this.homeAsUpIcon = icon;
        return this;
    }

    public TitleBarStyle b(int icon) {
        this.shareIcon = icon;
        return this;
    }

    public TitleBarStyle d(int icon) {
        this.backIcon = icon;
        return this;
    }

    public TitleBarStyle e(int icon) {
        this.closeIcon = icon;
        return this;
    }

    public TitleBarStyle f(int drawable) {
        this.progressDrawable = drawable;
        return this;
    }

    public TitleBarStyle g(int layout) {
        this.networkErrorLayout = layout;
        return this;
    }

    public int getHomeAsUpIcon() {
        return homeAsUpIcon;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public int getBackIcon() {
        return backIcon;
    }

    public int getCloseIcon() {
        return closeIcon;
    }

    public int getProgressDrawable() {
        return progressDrawable;
    }

    public int getNetworkErrorLayout() {
        return networkErrorLayout;
    }
}
