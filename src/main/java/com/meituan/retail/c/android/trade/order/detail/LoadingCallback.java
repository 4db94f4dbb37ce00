package com.meituan.retail.c.android.trade.order.detail;

/** Shows and hides the page's loading dialog. */
public interface LoadingCallback {
    void show();

    void hide();
}
