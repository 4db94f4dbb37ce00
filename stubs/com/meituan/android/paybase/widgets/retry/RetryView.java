// Stand-in for the pay SDK's retry view: the view a page shows when a request failed, whose retry
// button calls the page back.
package com.meituan.android.paybase.widgets.retry;

import android.content.Context;
import android.widget.Button;

public class RetryView extends Button {
    /** A retry listener is also a network error view's refresh listener: a refresh is a retry. */
    public interface OnRetryListener extends com.meituan.android.paybase.widgets.neterrorview.NetworkErrorView.RefreshListener {
        void onRetry();

        @Override
        default void onRefresh() {
            onRetry();
        }
    }

    public RetryView(Context context, final OnRetryListener listener) {
        super(context);
        setText("Retry");
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
    }
}
