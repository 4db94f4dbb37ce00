package com.meituan.retail.c.android.widget.statuslayout;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.View;

/** Builds a status layout's config: its content, loading and failed layouts and the failed view's retry button. */
public class StatusLayoutBuilder {
    private final StatusLayoutConfig.Builder builder;
    private final Context context;
    private int contentLayoutId = -1;
    private int emptyLayoutId = -1;
    private View.OnClickListener onRetry;

    private StatusLayoutBuilder(Context context) {
        this.builder = StatusLayoutConfig.builder(context);
        this.context = context;
    }

    // P23 (common add-on page): the same settings under its names, and an empty layout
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

    /** The layout shown instead of the content when there is nothing (inflated the first time). */
    public StatusLayoutBuilder setEmptyLayout(@LayoutRes int layout) {
        this.emptyLayoutId = layout;
        return this;
    }

    public StatusLayoutBuilder setRetryButtonId(@IdRes int id) {
        return retryButton(id);
    }

    public StatusLayoutBuilder setRetryListener(View.OnClickListener listener) {
        return onRetry(listener);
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

    // P22 (goods comment list): the failed view's text and a retry listener of its own type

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
        if (emptyLayoutId != -1) {
            config.emptyStub = new android.view.ViewStub(context, emptyLayoutId);
        }
        return config;
    }

    // P20 (order comments): the config's own builder
    public static StatusLayoutConfig.Builder newBuilder(Context context) {
        return StatusLayoutConfig.builder(context);
    }
}
