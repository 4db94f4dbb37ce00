// Stand-in for the pay SDK's error view (com.meituan.android.paybase.widgets.errorview): a page's
// first load failed; its button retries (the error page the pay base shows).
package com.meituan.android.paybase.widgets.errorview;

import android.content.Context;

import com.meituan.android.paybase.widgets.errorpage.ErrorPage;

public class ErrorView extends ErrorPage {
    public interface OnRetryListener {
        void onRetry();
    }

    public ErrorView(Context context, OnRetryListener listener) {
        super(context, listener == null ? null : listener::onRetry);
    }
}
