package com.meituan.retail.c.android.trade.widget;

import android.view.View;

import com.meituan.retail.core.android.trade.TradeResources;

/** Shows and hides a page's loading view (the view with the id loading_view in the page). */
public class LoadingViewHelper {
    private final View loadingView;

    public LoadingViewHelper(View page) {
        this.loadingView = page.findViewById(TradeResources.Id.loading_view);
    }

    public void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
