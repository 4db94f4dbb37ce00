// Stands in for the maker's retail page base (c.android.ui.base): a title bar above the page's content.
package com.meituan.retail.c.android.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.retail.c.android.base.SupportLifecycleActivity;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import com.meituan.retail.c.android.network.ApiError;

import java.util.Set;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * A page with a title bar (toolbarView) above its content. The page gives its content through
 * createContentView() (or createView()), sets up the title bar in setupToolbar() (or
 * setupTitleBar()), then loads its data in initData() (or onReady()).
 * The content sits in a frame with the page states (showState / setPageState: 0 loading,
 * 1 content, 2 empty, 3 failed); a tap on the failed state loads again (refreshData /
 * refreshCoupons). Requests bound with bindUntilEvent end at that lifecycle event.
 * A page may give a body (createBodyView, kept as promotionInfo) instead, with states told by
 * setViewStatus / showErrorView / showNoNetworkView / showNoPoiView; a tap on those loads again (loadData).
 */
public abstract class RetailBaseActivity extends SupportLifecycleActivity {

    /** The title bar: the back button and the title. */
    protected View toolbarView;

    /** The filter bar under the title bar; a page without filters hides it. */
    protected ViewGroup filterVo;

    /** Category list: the body view a page gave through createBodyView. */
    protected View promotionInfo;

    /** The page's content view, as createContentView gave it. */
    protected View contentView;

    private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();
    private FrameLayout stateFrame;
    private View loadingView;
    private View emptyView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(ActivityEvent.CREATE);
        LinearLayout root = new LinearLayout(this);
        root.setId(com.meituan.retail.c.android.category.R.id.main_layout);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText("<");
        back.setVisibility(View.GONE);
        back.setOnClickListener(v -> onBackPressed());
        TextView title = new TextView(this);
        title.setId(com.meituan.retail.c.android.R.id.tv_title_toolbar);
        bar.addView(back);
        bar.addView(title);
        toolbarView = bar;
        root.addView(bar);
        filterVo = new LinearLayout(this);
        root.addView(filterVo);
        View content = createContentView();
        if (content == null) {
            content = createView();
        }
        if (content == null) {
            content = createBodyView();
            promotionInfo = content;
        }
        bar.setVisibility(promotionInfo == null || isTitleBarEnabled() ? View.VISIBLE : View.GONE);
        contentView = content;
        source = content;
        stateFrame = new FrameLayout(this);
        if (content != null) {
            stateFrame.addView(content);
        }
        root.addView(stateFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        footerView = new FrameLayout(this);
        root.addView(footerView);
        setContentView(root);
        initHeader();
        hideFooter();
        ActionBarConfig config = new ActionBarConfig(title, back);
        setupToolbar(config);
        setupTitleBar(config);
        setupTitle(config);
        configActionBar(config);
        configureActionBar(config);
        initData();
        onReady();
    }

    public View createContentView() {
        return null;
    }

    /** The view of the empty state; null for a plain one. */
    public View createEmptyView() {
        return null;
    }

    /** Shows the state: 0 loading, 1 content, 2 empty, 3 failed (a tap loads again). */
    public void showState(int state) {
        if (state == 0 && loadingView == null) {
            loadingView = new ProgressBar(this);
            stateFrame.addView(loadingView, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        } else if (state == 2 && emptyView == null) {
            emptyView = createEmptyView();
            if (emptyView == null) {
                TextView text = new TextView(this);
                text.setText("Nothing here");
                emptyView = text;
            }
            stateFrame.addView(emptyView);
        } else if (state == 3 && errorView == null) {
            TextView text = new TextView(this);
            text.setText("Loading failed, tap to try again");
            text.setOnClickListener(v -> {
                refreshData();
                refreshCoupons();
                onRefresh();
                refreshState();
            });
            errorView = text;
            stateFrame.addView(errorView);
        }
        if (contentView != null) {
            contentView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
        show(loadingView, state == 0);
        show(emptyView, state == 2);
        show(errorView, state == 3);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setPageState(int state) {
        showState(state);
    }

    // The goods questions page's base members

    /** The page's content view (the same as contentView). */
    protected View source;

    public void configActionBar(ActionBarConfig config) {
    }

    /** A failed load: the failed state, telling the server's message when there is one. */
    public void handleError(com.meituan.retail.c.android.network.ApiError<?> error) {
        showState(3);
        String message = error == null ? null : error.getErrorMessage();
        if (message != null && errorView instanceof TextView) {
            ((TextView) errorView).setText(message);
        }
    }

    /** Loads the page's data again (the failed state's tap). */
    public void refreshData() {
    }

    public void refreshCoupons() {
    }

    public void setupTitle(ActionBarConfig actionBarConfig) {
    }

    /** Called each time the page comes to the front. */
    public void onResumePage() {
    }

    /** The page name the reports name it by. */
    @NonNull
    public String getPageName() {
        return "";
    }

    public <T> Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilActivityEvent(lifecycle, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.onNext(ActivityEvent.RESUME);
        onResumePage();
    }

    @Override
    protected void onDestroy() {
        lifecycle.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    public View createView() {
        return null;
    }

    public void setupToolbar(ActionBarConfig actionBarConfig) {
    }

    /** Shows the empty state (its view from createEmptyView); the code tells why it is empty. */
    public void showEmpty(int code) {
        showState(2);
    }

    /** The empty state's action. */
    public void onEmptyAction() {
    }

    /** The page sets up its title bar (title, back, a view at its end). */
    public void configureActionBar(ActionBarConfig config) {
    }

    public void setupTitleBar(ActionBarConfig config) {
    }

    public void initData() {
    }

    public void onReady() {
    }

    // Category list pages: a body under the page's own header, its states and what they tell
    /** The page's body, under the title bar; the base keeps it as promotionInfo. */
    public View createBodyView() {
        return null;
    }

    /** Whether the base's title bar shows above a body page. */
    public boolean isTitleBarEnabled() {
        return false;
    }

    /** The view types a page's lists take as headers (its own added to the given ones). */
    public Set<Integer> addHeaderTypes(Set<Integer> headerTypes) {
        return headerTypes;
    }

    public Set<Integer> appendHeaderType(Set<Integer> headerTypes) {
        return addHeaderTypes(headerTypes);
    }

    /** Loads the page again (a tap on the failed state). */
    public void loadData() {
    }

    /** The failed state's tap: loads the page again (loadData unless the page does more). */
    public void onRefresh() {
        loadData();
    }

    /** A failed request: the failed state with its message. */
    public void showError(ApiError error) {
        showErrorView(error);
    }

    public void refreshState() {
    }

    /** The page's state: 0 loading, 1 content, 2 failed, 3 nothing to show. */
    public void setViewStatus(int status) {
        showState(status == 3 ? 2 : status == 2 ? 3 : status);
    }

    public void showPageState(int status) {
        setViewStatus(status);
    }

    /** The failed state with the request's message; a tap loads again. */
    public void showErrorView(ApiError error) {
        String message = error == null ? null : error.getMessage();
        showFailed(message == null || message.isEmpty() ? "Loading failed, tap to try again" : message + ", tap to try again");
    }

    public void showRequestError(ApiError error) {
        showErrorView(error);
    }

    public void showNoNetworkView() {
        showFailed("No network, tap to try again");
    }

    public void showNetworkError() {
        showNoNetworkView();
    }

    public void showNoPoiView() {
        showFailed("No store chosen, tap to try again");
    }

    private void showFailed(String message) {
        showState(3);
        ((TextView) errorView).setText(message);
    }

    /** Closes what floats over the page; the base page has nothing floating of its own. */
    public void dismissFloatingViews() {
    }

    public void resetSubcategoryState() {
        dismissFloatingViews();
    }

    /** The page's cid the reports name it by. */
    @NonNull
    public String getPageCid() {
        return "";
    }

    /** The page id the reports name this page by. */
    @NonNull
    public String getPageId() {
        return "";
    }

    // Scan-and-go pay success: the page's footer under its content, and the hooks that set
    // up its header and hide the footer once the page's content is set
    protected View footerView;

    public void initHeader() {
    }

    public void hideFooter() {
    }
}
