/*
 * Holds what StatusFrameLayout builds its children from: layout ids to inflate at once, ViewStubs
 * to inflate on demand, the ids of text views and retry buttons inside them, texts, and listeners.
 * It is created only by Builder. builder(context), or newBuilder or from, starts a Builder; its
 * setters fill the fields; and build copies them into a new config. Every id field starts at -1
 * for none, and the layout skips any id it reads when it is -1. The fields stay public and mutable
 * after build.
 */
package com.meituan.retail.c.android.widget.statuslayout;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusLayoutConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public StatusLayoutCallback callback;
    public int contentId;
    public Context context;
    /**
     * The layout adds this as a child but never inflates it or puts it in views.
     */
    public ViewStub customStub;
    public int emptyTextId;
    /**
     * The gate for the layout's setEmptyViewText: nothing is written while this is null or empty.
     */
    public String emptyText;
    /**
     * Inflated on the first showEmpty. Until then, the layout has no view under key 4.
     */
    public ViewStub emptyStub;
    /**
     * The button in the error view that gets onRetry.
     */
    public int errorButtonId;
    public int errorTextId;
    /**
     * Inflated on the first showError, unless errorLayoutId has already put an error view under
     * key 2.
     */
    public ViewStub errorStub;
    public int errorLayoutId;
    public StatusLayoutListener listener;
    public String loadingText;
    public int loadingTextId;
    public int loadingLayoutId;
    public int placeholderId;
    /**
     * The button that gets onRetryListener. In an error view from errorStub, it falls back to
     * onRetry.
     */
    public int retryId;
    // A content layout shown under the status views (-1: none), an empty-view id and the
    // retry listeners (onRetry: tapping the error view's button, errorButtonId)
    public int contentLayoutId = -1;
    public int emptyViewId;
    public OnRetryListener onRetryListener;
    public OnRetryListener2 onRetryListener2;
    /**
     * Set by build from the builder's retryListener, not by the constructor.
     */
    public android.view.View.OnClickListener onRetry;

    /**
     * Copies every builder field except retryListener, which build sets afterwards. The stubs are
     * shared, so the config and its builder hold the same ViewStub objects.
     */
    private StatusLayoutConfig(Builder builder) {
        Object[] args = {builder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "4b60b463f02c4cf04fe80da5004f06e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "4b60b463f02c4cf04fe80da5004f06e7");
            return;
        }
        this.context = Builder.getContext(builder);
        this.loadingLayoutId = Builder.getLoadingLayoutId(builder);
        this.loadingTextId = Builder.getLoadingTextId(builder);
        this.loadingText = Builder.getLoadingText(builder);
        this.errorLayoutId = Builder.getErrorLayoutId(builder);
        this.errorStub = Builder.getErrorStub(builder);
        this.errorTextId = Builder.getErrorTextId(builder);
        this.errorButtonId = Builder.getErrorButtonId(builder);
        this.customStub = Builder.getCustomStub(builder);
        this.emptyTextId = Builder.getEmptyTextId(builder);
        this.emptyText = Builder.getEmptyText(builder);
        this.placeholderId = Builder.getPlaceholderId(builder);
        this.emptyStub = Builder.getEmptyStub(builder);
        this.retryId = Builder.getRetryId(builder);
        this.contentId = Builder.getContentId(builder);
        this.listener = Builder.getListener(builder);
        this.callback = Builder.getCallback(builder);
        // These four are read straight from the builder's private fields, which the enclosing
        // class may access, rather than through the static getters.
        this.contentLayoutId = builder.contentLayoutId;
        this.emptyViewId = builder.emptyViewId;
        this.onRetryListener = builder.onRetryListener;
        this.onRetryListener2 = builder.onRetryListener2;
    }

    /** The same as builder(context). */
    public static Builder newBuilder(Context context) {
        return builder(context);
    }

    /** A builder for the page's status layout. */
    public static Builder from(Context context) {
        return builder(context);
    }

    /**
     * Each call gives a fresh Builder with every id at -1.
     */
    public static Builder builder(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "f6ff80eb4a2a264f5ab0fc0b2a3e7a03", 4611686018427387904L)) {
            return (Builder) PatchProxy.accessDispatch(args, null, redirect, true, "f6ff80eb4a2a264f5ab0fc0b2a3e7a03");
        }
        return new Builder(context);
    }

    /**
     * Setters return this for chaining. Several names set the same field, and a later call
     * overwrites an earlier one. Example: setFailedLayout(a) then errorLayout(b) leaves
     * errorLayoutId at b.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private StatusLayoutCallback callback;
        private int contentId;
        private ViewStub customStub;
        private String emptyText;
        private int emptyTextId;
        private ViewStub emptyStub;
        private int errorButtonId;
        private int errorTextId;
        private ViewStub errorStub;
        private int errorLayoutId;
        private StatusLayoutListener listener;
        private String loadingText;
        private int loadingTextId;
        private int loadingLayoutId;
        private Context context;
        private int placeholderId;
        private int retryId;
        /**
         * These two get -1 at their declaration; the other ids get it in the constructor.
         */
        private int contentLayoutId = -1;
        private int emptyViewId = -1;
        private OnRetryListener onRetryListener;
        private OnRetryListener2 onRetryListener2;

        // The setters the status pages of the goods detail use
        public Builder setLoadingLayout(@LayoutRes int i) {
            this.loadingLayoutId = i;
            return this;
        }

        /** The page's own layout, shown when no status is. */
        public Builder setContentLayout(@LayoutRes int i) {
            this.contentLayoutId = i;
            return this;
        }

        /** The failed view, inflated as the error status view. */
        public Builder setFailedLayout(@LayoutRes int i) {
            this.errorLayoutId = i;
            return this;
        }

        /** The failed view's text that tells what failed. */
        public Builder setTipsViewId(@IdRes int i) {
            this.errorTextId = i;
            return this;
        }

        /**
         * Sets retryId, the button that calls onRetryListener. retryViewId below sets
         * errorButtonId instead.
         */
        public Builder setRetryViewId(@IdRes int i) {
            this.retryId = i;
            return this;
        }

        public Builder setPlaceholderLayout(@LayoutRes int i) {
            this.placeholderId = i;
            return this;
        }

        public Builder setEmptyViewId(@IdRes int i) {
            this.emptyViewId = i;
            return this;
        }

        /**
         * Gets the tapped view when a retryId button is clicked.
         */
        public Builder setOnRetryListener(OnRetryListener listener) {
            this.onRetryListener = listener;
            return this;
        }

        public Builder setOnRetryListener2(OnRetryListener2 listener) {
            this.onRetryListener2 = listener;
            return this;
        }

        /**
         * The config constructor reads most fields through these static getters.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static int getLoadingLayoutId(Builder builder) {
            return builder.loadingLayoutId;
        }

        public static int getLoadingTextId(Builder builder) {
            return builder.loadingTextId;
        }

        public static String getLoadingText(Builder builder) {
            return builder.loadingText;
        }

        public static int getErrorLayoutId(Builder builder) {
            return builder.errorLayoutId;
        }

        public static ViewStub getErrorStub(Builder builder) {
            return builder.errorStub;
        }

        public static int getErrorTextId(Builder builder) {
            return builder.errorTextId;
        }

        public static int getErrorButtonId(Builder builder) {
            return builder.errorButtonId;
        }

        public static ViewStub getCustomStub(Builder builder) {
            return builder.customStub;
        }

        public static int getEmptyTextId(Builder builder) {
            return builder.emptyTextId;
        }

        public static String getEmptyText(Builder builder) {
            return builder.emptyText;
        }

        public static int getPlaceholderId(Builder builder) {
            return builder.placeholderId;
        }

        public static ViewStub getEmptyStub(Builder builder) {
            return builder.emptyStub;
        }

        public static int getRetryId(Builder builder) {
            return builder.retryId;
        }

        public static int getContentId(Builder builder) {
            return builder.contentId;
        }

        public static StatusLayoutListener getListener(Builder builder) {
            return builder.listener;
        }

        public static StatusLayoutCallback getCallback(Builder builder) {
            return builder.callback;
        }

        /**
         * Private, so builder(context) is the way in. The context is kept for the ViewStubs that
         * setErrorLayout and setEmptyLayout create.
         */
        private Builder(Context context) {
            Object[] args = {context};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "0bd39f9f16ade4f8d431b57be3572afe", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, redirect, false, "0bd39f9f16ade4f8d431b57be3572afe");
                return;
            }
            this.loadingLayoutId = -1;
            this.loadingTextId = -1;
            this.errorLayoutId = -1;
            this.errorTextId = -1;
            this.errorButtonId = -1;
            this.emptyTextId = -1;
            this.placeholderId = -1;
            this.retryId = -1;
            this.contentId = -1;
            this.context = context;
        }

        /**
         * Becomes config.onRetry in build. The layout puts it on the errorButtonId button.
         */
        private android.view.View.OnClickListener retryListener;

        /** The content layout, shown under the status views. */
        public Builder contentLayout(@LayoutRes int i) {
            this.contentLayoutId = i;
            return this;
        }

        public Builder loadingLayout(@LayoutRes int i) {
            return setLoadingLayoutId(i);
        }

        public Builder emptyLayout(@LayoutRes int i) {
            return setEmptyLayout(i);
        }

        public Builder errorLayout(@LayoutRes int i) {
            return setErrorLayoutId(i);
        }

        /**
         * Same as retryButton: it sets errorButtonId, not retryId.
         */
        public Builder retryViewId(@IdRes int i) {
            return setErrorButtonId(i);
        }

        /** The retry button of the error view. */
        public Builder retryButton(@IdRes int i) {
            return setErrorButtonId(i);
        }

        public Builder retryListener(android.view.View.OnClickListener listener) {
            this.retryListener = listener;
            return this;
        }

        public Builder setLoadingLayoutId(@LayoutRes int i) {
            this.loadingLayoutId = i;
            return this;
        }

        public Builder setErrorLayoutId(@LayoutRes int i) {
            this.errorLayoutId = i;
            return this;
        }

        /**
         * Wraps the layout in a new ViewStub so it inflates only on the first showError, unlike
         * setErrorLayoutId, which inflates at once. A second call replaces the stub. If
         * errorLayoutId is also set, that view fills key 2 and this stub is never inflated.
         */
        public Builder setErrorLayout(@LayoutRes int i) {
            Object[] args = {Integer.valueOf(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "f95be92515fc3fb4562b0a3477c56e6c", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(args, this, redirect, false, "f95be92515fc3fb4562b0a3477c56e6c");
            }
            this.errorStub = new ViewStub(this.context);
            this.errorStub.setLayoutResource(i);
            return this;
        }

        public Builder setErrorTextId(@IdRes int i) {
            this.errorTextId = i;
            return this;
        }

        public Builder setErrorButtonId(@IdRes int i) {
            this.errorButtonId = i;
            return this;
        }

        public Builder setContentId(@IdRes int i) {
            this.contentId = i;
            return this;
        }

        public Builder setListener(StatusLayoutListener statusLayoutListener) {
            this.listener = statusLayoutListener;
            return this;
        }

        public Builder setCallback(StatusLayoutCallback statusLayoutCallback) {
            this.callback = statusLayoutCallback;
            return this;
        }

        /**
         * Follows the same pattern as setErrorLayout. showEmpty inflates this stub and then shows
         * it without the content.
         */
        public Builder setEmptyLayout(@LayoutRes int i) {
            Object[] args = {Integer.valueOf(i)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "d0009dccaa738c017323fc4b6c042ed3", 4611686018427387904L)) {
                return (Builder) PatchProxy.accessDispatch(args, this, redirect, false, "d0009dccaa738c017323fc4b6c042ed3");
            }
            this.emptyStub = new ViewStub(this.context);
            this.emptyStub.setLayoutResource(i);
            return this;
        }

        /**
         * Each build makes a new config but hands it the builder's current stubs. A stub is a
         * View, so it can sit in only one layout at a time; addView throws for a child that
         * already has a parent.
         */
        public StatusLayoutConfig build() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "a35a6104f45837780bacb3b19b7a25dd", 4611686018427387904L)) {
                return (StatusLayoutConfig) PatchProxy.accessDispatch(args, this, redirect, false, "a35a6104f45837780bacb3b19b7a25dd");
            }
            StatusLayoutConfig config = new StatusLayoutConfig(this);
            // The constructor leaves onRetry unset, so it is filled here.
            config.onRetry = this.retryListener;
            return config;
        }
    }
}
