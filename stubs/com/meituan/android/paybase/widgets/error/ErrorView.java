// Stand-in for the pay SDK's network error view (com.meituan.android.paybase.widgets.error): a load
// failed; its button retries.
package com.meituan.android.paybase.widgets.error;

import android.content.Context;
import android.widget.Button;

public class ErrorView extends Button {
    public interface RetryListener {
        void onRetry();
    }

    public ErrorView(Context context, final RetryListener listener) {
        super(context);
        setText("Network error, tap to retry");
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
    }
}
