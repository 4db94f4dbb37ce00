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

    public StatusLayoutConfig build() {
        StatusLayoutConfig config = builder.build();
        config.contentLayoutId = contentLayoutId;
        config.onRetry = onRetry;
        return config;
    }

    // P21: the settings under the names the package detail page gives them; the builder it builds
    // is handed to StatusFrameLayout.setStatusLayoutConfig as it is
    public static Spec newBuilder(Context context) {
        return new Spec(with(context));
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

        public StatusLayoutBuilder build() {
            return builder;
        }
    }
}
