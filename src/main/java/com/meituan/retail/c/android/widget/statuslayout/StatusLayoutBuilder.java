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

    // Common add-on page: the same settings under its names, and an empty layout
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

    // Order map
    public StatusLayoutBuilder setRetryViewId(@IdRes int id) {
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

    // Goods comment list: the failed view's text and a retry listener of its own type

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

    // The settings under the names the package detail page and the order comments page
    // give them; the builder it builds is handed to StatusFrameLayout.setStatusLayoutConfig as it is
    public static Spec newBuilder(Context context) {
        return new Spec(with(context));
    }

    /** Refund page: the same settings under the names it gives them. */
    public static Spec create(Context context) {
        return newBuilder(context);
    }

    public static final class Spec {
        private final StatusLayoutBuilder builder;

        private Spec(StatusLayoutBuilder builder) {
            this.builder = builder;
        }

        public Spec setContentLayout(@LayoutRes int layout) {
            builder.content(layout);
            return this;
        }

        public Spec setLoadingLayout(@LayoutRes int layout) {
            builder.loading(layout);
            return this;
        }

        /** The empty state's layout. */
        public Spec setEmptyLayout(@LayoutRes int layout) {
            builder.builder.emptyLayout(layout);
            return this;
        }

        public Spec setErrorLayout(@LayoutRes int layout) {
            builder.failed(layout);
            return this;
        }

        public Spec setRetryViewId(@IdRes int id) {
            builder.retryButton(id);
            return this;
        }

        public Spec setRetryListener(View.OnClickListener listener) {
            builder.onRetry(listener);
            return this;
        }

        public Spec contentLayout(@LayoutRes int layout) {
            return setContentLayout(layout);
        }

        public Spec loadingLayout(@LayoutRes int layout) {
            return setLoadingLayout(layout);
        }

        public Spec emptyLayout(@LayoutRes int layout) {
            return setEmptyLayout(layout);
        }

        public Spec errorLayout(@LayoutRes int layout) {
            return setErrorLayout(layout);
        }

        public Spec retryViewId(@IdRes int id) {
            return setRetryViewId(id);
        }

        public Spec retryListener(View.OnClickListener listener) {
            return setRetryListener(listener);
        }

        /** The failed view's retry button. */
        public Spec retryButtonId(@IdRes int id) {
            return setRetryViewId(id);
        }

        /** The failed view's text that tells the error's message. */
        public Spec tipsViewId(@IdRes int id) {
            builder.setTipsId(id);
            return this;
        }

        /** The failed view's retry button is heard by the listener. */
        public Spec retryListener(OnRetryListener2 listener) {
            builder.setRetryListener(listener);
            return this;
        }

        /** Cart: the failed view's retry button is heard by the listener. */
        public Spec retryClickListener(View.OnClickListener listener) {
            return setRetryListener(listener);
        }

        public StatusLayoutBuilder build() {
            return builder;
        }
    }
}
