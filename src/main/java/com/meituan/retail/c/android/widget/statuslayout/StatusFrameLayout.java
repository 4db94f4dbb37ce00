/*
 * A FrameLayout that switches between a page's content and its loading, error and empty views.
 * setStatusLayoutConfig stores a StatusLayoutConfig and rebuilds the children from it. Layouts
 * given by id are inflated at once and kept in views. The error, empty and custom ViewStubs are
 * added as children, and the first two are inflated on demand. Every show method ends in
 * showViews, which makes the views of the given keys VISIBLE and sets the other visible entries of
 * views to GONE. Most methods first offer the call to PatchProxy.isSupport; when it accepts,
 * accessDispatch handles the call and the rest of the body is skipped.
 */
package com.meituan.retail.c.android.widget.statuslayout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StatusFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by setStatusLayoutConfig. Every method that reads it expects that call to have come
     * first.
     */
    private StatusLayoutConfig config;
    /** The key of the content view. */
    private static final int KEY_CONTENT = 8;
    // Status views keyed by status: 1 loading, 2 error, 4 empty
    private SparseArray<View> views;

    /**
     * Past the patch check, each constructor only creates the empty views map. Children appear
     * when setStatusLayoutConfig runs.
     */
    public StatusFrameLayout(Context context) {
        super(context);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9fe117c002a759feab504424ed9d7c75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "9fe117c002a759feab504424ed9d7c75");
            return;
        }
        this.views = new SparseArray<>();
    }

    public StatusFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "929ca8bd0797ff6891bd78675f580f58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "929ca8bd0797ff6891bd78675f580f58");
            return;
        }
        this.views = new SparseArray<>();
    }

    public StatusFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Object[] args = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a3c8ddb201a9d8eb3461bf599e32b7d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a3c8ddb201a9d8eb3461bf599e32b7d2");
            return;
        }
        this.views = new SparseArray<>();
    }

    @RequiresApi(api = 21)
    public StatusFrameLayout(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        Object[] args = {context, attributeSet, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e845750bf52e03ca300b85ef82dceb94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e845750bf52e03ca300b85ef82dceb94");
            return;
        }
        this.views = new SparseArray<>();
    }

    /** The config the builder builds. */
    public void setStatusLayoutConfig(@NonNull StatusLayoutBuilder builder) {
        // Builds a config from the builder and applies it through the overload below, which
        // rebuilds every child.
        setStatusLayoutConfig(builder.build());
    }

    public void setStatusLayoutConfig(@NonNull StatusLayoutConfig statusLayoutConfig) {
        Object[] args = {statusLayoutConfig};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "119f7f211497f06be34032641f71b8ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "119f7f211497f06be34032641f71b8ac");
            return;
        }
        // The config is stored before rebuildViews because rebuildViews reads it throughout.
        this.config = statusLayoutConfig;
        rebuildViews();
    }

    private void rebuildViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1b4cde05f29ecef842fe2c3c2b5c0f2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1b4cde05f29ecef842fe2c3c2b5c0f2a");
            return;
        }
        // Drops every child, including any from XML or from an earlier config, before the new ones
        // are added.
        removeAllViews();
        // The content goes in first, so the status views draw over it
        if (this.config.contentLayoutId != -1) {
            inflateStatusView(this.config.contentLayoutId, KEY_CONTENT);
        }
        // An error layout given by id is inflated now under key 2, and its errorButtonId button
        // gets onRetry. A null onRetry clears that button's listener.
        if (this.config.errorLayoutId != -1) {
            inflateStatusView(this.config.errorLayoutId, 2);
            View retry = this.config.errorButtonId == -1 ? null : this.views.get(2).findViewById(this.config.errorButtonId);
            if (retry != null) {
                retry.setOnClickListener(this.config.onRetry);
            }
        }
        // Loading is added after error, so when both are visible the loading view draws above the
        // error view.
        if (this.config.loadingLayoutId != -1) {
            inflateStatusView(this.config.loadingLayoutId, 1);
        }
        // The stubs are added but not inflated, so ViewStub.inflate can later swap each one in
        // place. An inflated stub view keeps this slot in the drawing order, above content, error
        // and loading. customStub is never put in views, so showViews never changes its
        // visibility.
        if (this.config.customStub != null) {
            addView(this.config.customStub);
        }
        if (this.config.errorStub != null) {
            addView(this.config.errorStub);
        }
        if (this.config.emptyStub != null) {
            addView(this.config.emptyStub);
        }
        // retryId is looked up here only in an error view inflated by id; for an error stub,
        // showError wires it when it inflates. If retryId equals errorButtonId, this listener
        // replaces onRetry on that button.
        View retry = this.views.get(2) == null || this.config.retryId == -1 ? null : this.views.get(2).findViewById(this.config.retryId);
        if (retry != null) {
            retry.setOnClickListener(v -> {
                if (this.config.onRetryListener != null) {
                    this.config.onRetryListener.onRetry(v);
                }
            });
        }
        // a page with its content starts loading
        if (this.views.get(KEY_CONTENT) != null) {
            // Example: with content and loading views, only the loading view shows and the content
            // goes GONE. With content but no loading view, the content shows. With no content,
            // showViews is not called and every inflated view keeps its inflated visibility.
            showViews(this.views.get(1) != null ? 1 : KEY_CONTENT);
        }
    }

    /**
     * The layout is inflated with a null root, so its root's layout attributes are dropped and
     * addView gives it FrameLayout's default match-parent params. It is stored under key i2,
     * replacing any earlier entry with that key.
     */
    private void inflateStatusView(@LayoutRes int i, int i2) {
        Object[] args = {Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "55f54c31f6244d94fc02a48667fc18f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "55f54c31f6244d94fc02a48667fc18f6");
            return;
        }
        View view = View.inflate(getContext(), i, null);
        this.views.put(i2, view);
        addView(view);
    }

    /**
     * Without a loading view, nothing changes. Otherwise only the loading view shows, with the
     * content hidden too, and config.loadingText is applied to it.
     */
    public void showLoading() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "05e8ee3522488545aea07dc11cc0221b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "05e8ee3522488545aea07dc11cc0221b");
        } else if (this.views.get(1) != null) {
            showViews(1);
            setLoadingViewText(this.config.loadingText);
        }
    }

    public void showError() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "71beb5fe3e6226bd3fcb473e76fa03d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "71beb5fe3e6226bd3fcb473e76fa03d0");
        } else {
            // an error layout given as a stub (setErrorLayout) is inflated the first time, with its retry
            if (this.views.get(2) == null && this.config.errorStub != null && this.config.errorStub.getParent() != null) {
                // inflate swaps the stub in this layout for the new view and detaches the stub.
                // The getParent check then keeps a later call from inflating it again.
                View error = this.config.errorStub.inflate();
                this.views.put(2, error);
                View retry = this.config.errorButtonId == -1 ? null : error.findViewById(this.config.errorButtonId);
                if (retry != null) {
                    retry.setOnClickListener(this.config.onRetry);
                }
                // Unlike the wiring in rebuildViews, this retry falls back to onRetry when no
                // onRetryListener is set.
                retry = this.config.retryId == -1 ? null : error.findViewById(this.config.retryId);
                if (retry != null) {
                    retry.setOnClickListener(v -> {
                        if (this.config.onRetryListener != null) {
                            this.config.onRetryListener.onRetry(v);
                        } else if (this.config.onRetry != null) {
                            this.config.onRetry.onClick(v);
                        }
                    });
                }
            }
            // With neither an error layout nor an error stub, showError changes nothing.
            if (this.views.get(2) != null) {
                showViews(2);
            }
        }
    }

    /**
     * Example: views holds keys 1, 2 and 8, and keys is {1, 8}. Then 1 and 8 become VISIBLE and 2
     * goes GONE. A view that is INVISIBLE and not in keys stays INVISIBLE.
     */
    private void showViews(int... keys) {
        Object[] args = {keys};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e6d147d7f26a03a035330ded09cfa43a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "e6d147d7f26a03a035330ded09cfa43a");
            return;
        }
        int size = this.views.size();
        for (int i = 0; i < size; i++) {
            View view = this.views.valueAt(i);
            if (isInArray(this.views.keyAt(i), keys)) {
                view.setVisibility(View.VISIBLE);
            } else if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A linear scan by equality. An empty keys array gives false, so showViews() with no keys
     * hides every visible entry.
     */
    private boolean isInArray(int i, int[] keys) {
        Object[] args = {Integer.valueOf(i), keys};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a9d9731b107e6613ae5f89a4dd08c460", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "a9d9731b107e6613ae5f89a4dd08c460")).booleanValue();
        }
        for (int i2 : keys) {
            if (i == i2) {
                return true;
            }
        }
        return false;
    }

    /**
     * A loadingTextId of -1 makes this do nothing. Otherwise it needs the loading view under key 1
     * and a view with that id inside it. Null or empty text hides that view. Other text shows it
     * and sets the text when the view is a TextView.
     */
    public void setLoadingViewText(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b5c0f32d3965c3eb22a687c81e0ffd53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b5c0f32d3965c3eb22a687c81e0ffd53");
        } else if (this.config.loadingTextId != -1) {
            View textView = this.views.get(1).findViewById(this.config.loadingTextId);
            if (TextUtils.isEmpty(str)) {
                textView.setVisibility(View.GONE);
            } else if (textView instanceof TextView) {
                textView.setVisibility(View.VISIBLE);
                ((TextView) textView).setText(str);
            }
        }
    }

    /**
     * Runs only when emptyTextId is set and config.emptyText is non-empty. It then writes str into
     * that view, and it needs the empty view under key 4.
     */
    private void setEmptyViewText(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1c8455156b644b3a78b8a4237840807a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "1c8455156b644b3a78b8a4237840807a");
        } else if (this.config.emptyTextId != -1 && !TextUtils.isEmpty(this.config.emptyText)) {
            View textView = this.views.get(4).findViewById(this.config.emptyTextId);
            if (textView instanceof TextView) {
                ((TextView) textView).setText(str);
            }
        }
    }

    /** A status cleared before a new load: the content shows until the load tells otherwise. */
    public void resetStatus() {
        // Key 8 alone: every status view in views goes GONE, and the content shows if there is
        // one.
        showViews(8);
    }

    /** Back to loading before a load starts again. */
    public void resetToLoading() {
        showLoading();
    }

    /**
     * Same as showError(); no error message is written.
     */
    public void showFailed() {
        showError();
    }

    /** No network: the error view with its retry button. */
    public void showNoNetwork() {
        showError();
    }

    /** No store chosen: the error view with its retry button. */
    public void showNoPoi() {
        showError();
    }

    /**
     * Null until showEmpty has inflated the empty stub; after that, the view under key 4.
     */
    public View getEmptyView() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "15de291dac361f488f642293316e1246", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, redirect, false, "15de291dac361f488f642293316e1246");
        }
        return this.views.get(4);
    }

    // The states of a page with its content in this layout

    /** Only the content shows. */
    public void showContent() {
        // With no content view, this hides every status view and leaves nothing of views showing.
        showViews(KEY_CONTENT);
    }

    /** The content, once there is data to show. */
    public void showData() {
        showContent();
    }

    /** The content with the loading view over it, while the page waits on a request. */
    public void showProgress() {
        // Without a loading view, nothing changes and the current state stays.
        if (this.views.get(1) != null) {
            showViews(1, KEY_CONTENT);
        }
    }

    /**
     * Same as showContent: every status view in views is hidden.
     */
    public void hideStatus() {
        showContent();
    }

    /** The load is over: the content shows. */
    public void hideLoading() {
        showContent();
    }

    /**
     * An empty layout (its stub inflated the first time) instead of the content; else the empty
     * view over the content, or the content alone when there is no empty view.
     */
    public void showEmpty() {
        // With a stub, the empty view replaces the content. Example: with content, loading and
        // error views, only key 4 is VISIBLE after showEmpty. The inflated empty view takes the
        // stub's slot, the last added, so it draws over the others.
        if (this.config.emptyStub != null) {
            if (this.views.get(4) == null && this.config.emptyStub.getParent() != null) {
                this.views.put(4, this.config.emptyStub.inflate());
            }
            if (this.views.get(4) != null) {
                showViews(4);
            }
        } else if (this.views.get(4) != null) {
            showViews(4, KEY_CONTENT);
        } else {
            showContent();
        }
    }

    /** The failed view with its retry button. */
    public void showRetry() {
        showError();
    }

    @Deprecated
    public void showNetError() {
        showError();
    }

    /** No error: the content; else the failed view telling the error's message. */
    public void showError(com.meituan.retail.c.android.network.ApiError error) {
        if (error == null) {
            showContent();
            return;
        }
        // showError runs first so that an error view from a stub exists before its text view is
        // looked up. Without an error view or an errorTextId, no text is set.
        showError();
        View tips = this.views.get(2) == null || this.config.errorTextId == -1 ? null : this.views.get(2).findViewById(this.config.errorTextId);
        if (tips instanceof TextView) {
            ((TextView) tips).setText(error.getErrorMessage());
        }
    }

    // The order map's states
    /** The content with the loading view over it, while the map plans its routes again. */
    public void showRefreshing() {
        showProgress();
    }

    /** The failed view; with a location failure, telling its message. */
    public void showError(com.meituan.retail.c.android.poi.event.LocationEndEvent event) {
        // The error view shows even for a null event. The message is set only when the event
        // carries an error.
        showError();
        View tips = event == null || event.error == null || this.views.get(2) == null || this.config.errorTextId == -1
                ? null : this.views.get(2).findViewById(this.config.errorTextId);
        if (tips instanceof TextView) {
            ((TextView) tips).setText(event.error.msg);
        }
    }

    // Cart: a load's end by its error (none: the content; -2/-3: no usable answer, the network), no store, no network
    public void setApiError(com.meituan.retail.c.android.network.ApiError error) {
        // Example: code -3 goes to showNetworkError, then showNetError, then showError(), so the
        // error view shows with no message. Any other code, or null, goes to showError(ApiError),
        // which writes the message or shows the content.
        if (error != null && (error.code == -3 || error.code == -2)) {
            showNetworkError();
        } else {
            showError(error);
        }
    }

    public void setApiError(com.meituan.retail.android.network.NetworkResult<? extends com.meituan.retail.c.android.model.base.ResponseError> result) {
        // A null result is passed on as a null error, which shows the content.
        setApiError(result == null ? null : new com.meituan.retail.c.android.network.ApiError(result));
    }

    public void showEmptyState() {
        showEmpty();
    }

    public void showNetworkError() {
        // Reaches showError() through the deprecated showNetError, so no message is written.
        showNetError();
    }
}
