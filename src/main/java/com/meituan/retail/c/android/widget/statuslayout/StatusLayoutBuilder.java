package com.meituan.retail.c.android.widget.statuslayout;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

/** Builds a status layout's config: its content, loading and failed layouts and the failed view's retry button. */
public class StatusLayoutBuilder {
    private final StatusLayoutConfig.Builder builder;
    private int contentLayoutId = -1;
    private View.OnClickListener onRetry;

    private StatusLayoutBuilder(Context context) {
        this.builder = StatusLayoutConfig.builder(context);
    }

    public static StatusLayoutBuilder with(Context context) {
        return new StatusLayoutBuilder(context);
    }

    public StatusLayoutBuilder content(@LayoutRes int layout) {
        this.contentLayoutId = layout;
        return this;
    }

    public StatusLayoutBuilder loading(@LayoutRes int layout) {
        builder.setLoadingLayoutId(layout);
        return this;
    }

    public StatusLayoutBuilder failed(@LayoutRes int layout) {
        builder.setErrorLayoutId(layout);
        return this;
    }

    public StatusLayoutBuilder retryButton(@IdRes int id) {
        builder.setErrorButtonId(id);
        return this;
    }

    public StatusLayoutBuilder onRetry(View.OnClickListener listener) {
        this.onRetry = listener;
        return this;
    }

    // P22: the same steps under the names the goods comment list gives them

    public static StatusLayoutBuilder from(Context context) {
        return with(context);
    }

    public StatusLayoutBuilder setContentLayout(@LayoutRes int layout) {
        return content(layout);
    }

    public StatusLayoutBuilder setLoadingLayout(@LayoutRes int layout) {
        return loading(layout);
    }

    public StatusLayoutBuilder setErrorLayout(@LayoutRes int layout) {
        return failed(layout);
    }

    public StatusLayoutBuilder setRetryButtonId(@IdRes int id) {
        return retryButton(id);
    }

    /** The failed view's text that tells the error's message. */
    public StatusLayoutBuilder setTipsId(@IdRes int id) {
        builder.setErrorTextId(id);
        return this;
    }

    /** The failed view's retry button is heard by the listener. */
    public StatusLayoutBuilder setRetryListener(OnRetryListener2 listener) {
        return onRetry(listener::onRetry);
    }

    public StatusLayoutConfig build() {
        StatusLayoutConfig config = builder.build();
        config.contentLayoutId = contentLayoutId;
        config.onRetry = onRetry;
        return config;
    }
}
