// Stand-in for the pay SDK's error page: a load failed and nothing is shown yet; its button retries.
package com.meituan.android.paybase.widgets.errorpage;

import android.content.Context;
import android.widget.Button;

public class ErrorPage extends Button {
    public interface OnRetryListener {
        void onRetry();
    }

    public ErrorPage(Context context, final OnRetryListener listener) {
        super(context);
        setText("Load failed, tap to retry");
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
    }
}
