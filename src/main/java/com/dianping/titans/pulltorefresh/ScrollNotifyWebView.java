package com.dianping.titans.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of a pull-to-refresh container: it tells the container when it scrolls, so a
 * pull the page scrolled away from is given up.
 */
public class ScrollNotifyWebView extends WebView {

    private final PullToRefreshBase owner;

    public ScrollNotifyWebView(PullToRefreshBase owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        owner.onRefreshableViewScrolled(t);
    }
}
