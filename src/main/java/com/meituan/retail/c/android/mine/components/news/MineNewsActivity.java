/*
 * Shows the user's news list screen, with a prompt asking the user to turn on app notifications
 * that they can also dismiss. onCreate builds the views and then calls loadData, which switches
 * the status layout to its loading state and asks NewsPresenter to fetch. Results arrive through
 * the NewsContract.View methods (showNews, showError, hideLoading, updateUnreadCount). The fetched
 * list is kept in newsList and shared by showNews and updateUnreadCount, which both push it into
 * the adapter. Most methods first ask PatchProxy whether a patch is registered on patchRedirect
 * and, if one is, run it instead of their own body.
 */
package com.meituan.retail.c.android.mine.components.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.mine.R;
import com.meituan.retail.c.android.mine.model.news.NewsItem;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.spi.CartManagerProvider;
import com.meituan.retail.c.android.spi.bell.BellListener;
import com.meituan.retail.c.android.spi.bell.BellManager;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.SelectedAddressStore;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MineNewsActivity extends RetailBaseActivity implements View.OnClickListener, NewsContract.View, BellListener {
    /**
     * Static hook checked by PatchProxy.isSupport at the top of each guarded method; when no patch
     * applies, the method runs its normal body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private NewsPresenter newsPresenter;
    private StatusFrameLayout statusLayout;
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreAdapter listAdapter;
    /**
     * Inner adapter that holds the news rows; listAdapter wraps it for the RecyclerView, so data
     * changes are pushed here and announced with notifyDataSetChanged.
     */
    private SettingItemData newsAdapter;
    private BellManager newsBellManager;
    private BellListener bellListener;
    private RelativeLayout bellLayout;
    private TextView bellOpenView, bellCloseView;
    /**
     * Last list passed to showNews; updateUnreadCount edits its first element in place, so unread
     * counts only apply after a list has arrived.
     */
    public List<NewsItem> newsList;

    /**
     * Apart from the patch check nothing is set up here; fields stay null until initViews runs
     * from onCreate.
     */
    public MineNewsActivity() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c380828dc4e90374c7881d1bb10b1cef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c380828dc4e90374c7881d1bb10b1cef", new Class[0], Void.TYPE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "bf669ec7d0668e68daab751f4dab5dc1", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "bf669ec7d0668e68daab751f4dab5dc1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // initViews must run before loadData, because loadData uses statusLayout and
        // newsPresenter, which are only assigned inside initViews.
        super.onCreate(bundle);
        initViews();
        loadData();
    }

    @Override
    public View createView() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fef8c00b27e0d1d6207f0e09fa6a149d", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fef8c00b27e0d1d6207f0e09fa6a149d", new Class[0], View.class) : View.inflate(this, R.layout.mine_activity_news, null);
    }

    @Override
    public void onRetry() {
        // Retrying reruns the full load, so the loading layout is shown again before the new
        // request.
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c08a6c3482eeffdc39c3d6642457f210", 4611686018427387904L, new Class[0], Void.TYPE)) {
            loadData();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c08a6c3482eeffdc39c3d6642457f210", new Class[0], Void.TYPE);
        }
    }

    @Override
    @NonNull
    public String getCid() {
        // Fixed identifier string returned to the base class; it has no patch check and must not
        // be null.
        return "c_g7u0fzdb";
    }

    @Override
    public void initToolbar(ActionBarConfig actionBarConfig) {
        if (!PatchProxy.isSupport(new Object[]{actionBarConfig}, this, patchRedirect, false, "0578581e727a211845f93c4fbc760507", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            super.initToolbar(actionBarConfig);
            actionBarConfig.setTitle(R.string.mine_news_title).setShowBack(true);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, patchRedirect, false, "0578581e727a211845f93c4fbc760507", new Class[]{ActionBarConfig.class}, Void.TYPE);
    }

    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "86a9a22a567ef5b1768b9812ddbb9012", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onResume();
            // Reloads every time the screen comes to the foreground; on first launch this follows
            // the load already started in onCreate.
            loadData();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "86a9a22a567ef5b1768b9812ddbb9012", new Class[0], Void.TYPE);
    }

    @Override
    public void onStop() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8af2f7482de1e8af9689fb4d86d3cfdc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onStop();
            if (this.newsBellManager != null) {
                // Pairs with the addListener in onStart, so the bell manager holds no reference to
                // this screen while it is stopped.
                this.newsBellManager.removeListener(this);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8af2f7482de1e8af9689fb4d86d3cfdc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ad69a3aa67501359a43f6f61d3e816f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onStart();
            if (this.newsBellManager != null) {
                this.newsBellManager.addListener(this);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ad69a3aa67501359a43f6f61d3e816f", new Class[0], Void.TYPE);
        }
    }

    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1b54b2a73f87217860a46d5e24985ebe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.bellLayout = (RelativeLayout) findViewById(R.id.rl_news_bell);
            this.bellOpenView = (TextView) findViewById(R.id.tv_bell_open);
            this.bellCloseView = (TextView) findViewById(R.id.tv_bell_close);
            // showNews registers through this field, which points at the activity itself.
            this.bellListener = this;
            // The prompt shows only while notifications are off and the user has not dismissed it
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !SelectedAddressStore.getInstance(this).isNewsBellClosed()) {
                // 0 is View.VISIBLE and 8 is View.GONE; the prompt appears only when system
                // notifications are off and the user has not closed it before.
                this.bellLayout.setVisibility(0);
            } else {
                this.bellLayout.setVisibility(8);
            }
            this.bellOpenView.setOnClickListener(this);
            this.bellCloseView.setOnClickListener(this);
            this.statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_common);
            // The four layouts (loading, content, empty, error) are what showLoading, showContent,
            // showEmpty and showError switch between; the retry id names the button inside the
            // error layout.
            this.statusLayout.setStatusLayoutConfig(StatusLayoutBuilder.with(this).loadingLayout(R.layout.view_loading).contentLayout(R.layout.mine_view_common_recycleview).emptyLayout(R.layout.mine_view_status_empty).errorLayout(R.layout.mine_include_net_request_failed).retryViewId(R.id.btn_net_request_retry).build());
            this.refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.rv_mine_news);
            // Pull gestures are disabled, so the pull-to-refresh widget serves as the
            // RecyclerView's container and is handed to LoadMoreAdapter.
            this.refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
            this.recyclerView = (RecyclerView) this.refreshLayout.getRefreshableView();
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.newsAdapter = new SettingItemData();
            this.listAdapter = new LoadMoreAdapter<>(this.refreshLayout, this.newsAdapter, true);
            this.recyclerView.setAdapter(this.listAdapter);
            // Every later use of the bell manager checks it for null first.
            this.newsBellManager = CartManagerProvider.getBellManager();
            // The presenter is created last and receives this activity as its view.
            this.newsPresenter = new NewsPresenter(this);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1b54b2a73f87217860a46d5e24985ebe", new Class[0], Void.TYPE);
    }

    @Override
    public void hideLoading() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1d3a21443ef9f743e0bdfa5b885f9016", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Switches to the empty layout rather than the content layout; the list only becomes
            // visible through showNews.
            this.statusLayout.showEmpty();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1d3a21443ef9f743e0bdfa5b885f9016", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void showNews(List<NewsItem> list) {
        if (!PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "9a09ea3e54b25ac646d6af52b4833eaa", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            // Stores the list object itself, so later in-place changes made by updateUnreadCount
            // act on the same list the adapter was given.
            this.newsList = list;
            this.newsAdapter.setData(this.newsList);
            this.newsAdapter.notifyDataSetChanged();
            this.statusLayout.showContent();
            if (this.newsBellManager != null) {
                this.newsBellManager.addListener(this.bellListener);
                this.newsBellManager.removeListener(this.bellListener);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "9a09ea3e54b25ac646d6af52b4833eaa", new Class[]{List.class}, Void.TYPE);
    }

    @Override
    public void showError(ApiError apiError) {
        if (!PatchProxy.isSupport(new Object[]{apiError}, this, patchRedirect, false, "ffba73449b4b465fc1ad0d007f4aef44", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            this.statusLayout.showError(apiError);
        } else {
            PatchProxy.accessDispatch(new Object[]{apiError}, this, patchRedirect, false, "ffba73449b4b465fc1ad0d007f4aef44", new Class[]{ApiError.class}, Void.TYPE);
        }
    }

    @Override
    public void updateUnreadCount(Integer num) {
        if (!PatchProxy.isSupport(new Object[]{num}, this, patchRedirect, false, "03cc322ab21115b4ae202b31577beb9e", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
            // Applies the count only when num is non-null, a list exists and its first item has
            // type 1. Example: num 3 with a first item of type 1 sets that item's unreadCount to 3
            // and redraws; a first item of type 2, or an empty list, leaves everything unchanged.
            if (num != null && !CollectionUtils.isEmpty(this.newsList) && this.newsList.get(0).type == 1) {
                this.newsList.get(0).unreadCount = num;
                this.newsAdapter.setData(this.newsList);
                this.newsAdapter.notifyDataSetChanged();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{num}, this, patchRedirect, false, "03cc322ab21115b4ae202b31577beb9e", new Class[]{Integer.class}, Void.TYPE);
        }
    }

    private void loadData() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "772347e2b7bc535eb7b643936e14a364", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The loading layout is shown before the request, so the screen stays on loading until
            // one of the view callbacks switches it.
            this.statusLayout.showLoading();
            this.newsPresenter.loadNews();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "772347e2b7bc535eb7b643936e14a364", new Class[0], Void.TYPE);
    }

    @Override
    public void onRestart() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a2ae11401b55e564aa4ef1411efe1132", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onRestart();
            // Runs the same check as initViews again on returning to this screen, for example from
            // the system settings page opened by the prompt, so turning notifications on there
            // hides the prompt.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && !SelectedAddressStore.getInstance(this).isNewsBellClosed()) {
                this.bellLayout.setVisibility(0);
            } else {
                this.bellLayout.setVisibility(8);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a2ae11401b55e564aa4ef1411efe1132", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "e47c1fc4dd27ea94125c5b0ffa55aa21", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            if (view.getId() == R.id.tv_bell_open) {
                openPermissionSettings(this);
                Analytics.reportClick("b_0p6n63jz");
            } else if (view.getId() == R.id.tv_bell_close) {
                // Hides the prompt now and records the dismissal, so the checks in initViews and
                // onRestart keep it hidden later.
                this.bellLayout.setVisibility(8);
                SelectedAddressStore.getInstance(this).closeNewsBell();
                Analytics.reportClick("b_75ox7vj8");
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "e47c1fc4dd27ea94125c5b0ffa55aa21", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Static helper that opens the system details page for the given context's app, where
     * notification permissions can be changed.
     */
    public static void openPermissionSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "33eb45a8fb7f2023ab90ad3433d4210a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "33eb45a8fb7f2023ab90ad3433d4210a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        LogUtils2.debug("permission", "startPermissionSetting");
        Intent intent = new Intent();
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the page start even when the
        // context is not an Activity.
        intent.addFlags(268435456);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package: URI naming this app, so the settings screen opens on its own entry.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Any failure to start the settings screen is caught and logged, so a device without that
        // screen does not crash the app.
        try {
            context.startActivity(intent);
        } catch (Throwable th) {
            LogUtils2.error("permission", "startPermissionSetting throwable", th);
        }
    }

    @Override
    public void onCountChanged(int i) {
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "75c8a64ae68f99ceff9fb85b525f2030", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onDestroy();
            // Only logs; listener removal already happened in onStop.
            LogUtils2.debugFormat("MineNewsActivity", "onDestroy()", new Object[0]);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "75c8a64ae68f99ceff9fb85b525f2030", new Class[0], Void.TYPE);
    }
}
