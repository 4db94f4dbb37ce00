/*
 * Shows a paged list of replies for one news type at the current POI, fetched from NewsService ten
 * at a time, with more pages loaded when the user pulls up from the bottom. onCreate builds the
 * views, reads the type from the intent, shows the loading state and sends the first request. Each
 * non-empty page is appended to replyItems, which ReplyAdapter shows inside a LoadMoreAdapter
 * wrapper. Paging state is kept in offset and total: loadReplies advances them and hasNoMore reads
 * them. When ReplyAdapter reports a reply through onReplyRefresh, refreshFrom sends a status
 * update and then reloads, in one request, every item fetched so far. A method that checks
 * PatchProxy.isSupport runs its body only when that check is false; otherwise the same arguments
 * go to PatchProxy.accessDispatch.
 */
package com.meituan.retail.c.android.mine.components.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.mine.R;
import com.meituan.retail.c.android.mine.api.MineApiManager;
import com.meituan.retail.c.android.mine.api.NewsService;
import com.meituan.retail.c.android.mine.model.news.ReplyData;
import com.meituan.retail.c.android.mine.model.news.ReplyItem;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.poi.PoiManager;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity registers itself as the pull-to-refresh listener and as the ReplyAdapter listener,
 * so paging callbacks and reply callbacks all read and write the same paging fields and the same
 * item list.
 */
public class NewsReplyActivity extends RetailBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>, ReplyAdapter.ReplyAdapterListener {
    /**
     * Checked at the start of most methods here, and of the anonymous callbacks' own patchRedirect
     * fields; when PatchProxy.isSupport accepts the call, the method's own body is skipped
     * entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private StatusFrameLayout statusLayout;
    private PullToRefreshRecyclerView pullRefreshView;
    private LoadMoreAdapter adapter;
    private ReplyAdapter replyAdapter;
    /**
     * Set from the intent's "type" extra and sent with every getReplies call, both for normal
     * paging and for the full reload in refreshFrom.
     */
    public int newsType;
    /**
     * Start index of the next page to request; it also serves as the item count for the full
     * reload in refreshFrom, since that reload asks for offset items starting at zero.
     */
    private int offset;
    /**
     * Fixed at ten by the constructor and not assigned anywhere else in this class.
     */
    private int pageSize;
    /**
     * Total reported by the server; it starts at Integer.MAX_VALUE so that hasNoMore stays false
     * until the first successful page replaces it.
     */
    private int total;
    /**
     * Accumulates every page loaded so far; after each change it is passed to replyAdapter.setData
     * and followed by notifyDataSetChanged.
     */
    private List<ReplyItem> replyItems;
    private RelativeLayout rootLayout;

    /**
     * Paging starts at offset 0 with pages of ten, and the list exists before any callback so the
     * first page can be appended to it.
     */
    public NewsReplyActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40b14e7b9110054113a580c48e3f3f38", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40b14e7b9110054113a580c48e3f3f38", new Class[0], Void.TYPE);
        } else {
            this.offset = 0;
            this.pageSize = 10;
            this.total = Integer.MAX_VALUE;
            this.replyItems = new ArrayList<>();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "31984a013ac982d9797e31198f04dc4c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "31984a013ac982d9797e31198f04dc4c", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Order matters: initViews must run before statusLayout.showLoading, or statusLayout
            // would still be null, and readIntent must run before loadReplies because the request
            // reads newsType.
            this.initViews();
            this.readIntent();
            this.statusLayout.showLoading();
            this.loadReplies();
        }
    }

    @Override
    public View createStatusFrameView() {
        // The status frame is inflated with a null parent, so the layout's root view is returned
        // unattached.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85ca8bd55e2661aeafe70f897a86dfae", 4611686018427387904L, new Class[0], View.class) ? (View)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85ca8bd55e2661aeafe70f897a86dfae", new Class[0], View.class) : View.inflate(this, R.layout.mine_view_status_frame_common, null);
    }

    @Override
    public void onReplyInit() {
    }

    @Override
    public void configureTitleBar(ActionBarConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "03fa2fb5c27dbf0ca6faea70fcaaea8e", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "03fa2fb5c27dbf0ca6faea70fcaaea8e", new Class[]{ActionBarConfig.class}, Void.TYPE);
        } else {
            super.configureTitleBar(config);
            // This static title stays only until the first non-empty page, when loadReplies
            // replaces it with the server's title and count.
            config.setTitle(R.string.mine_news_reply_title).setBackVisible(true);
        }
    }

    private void readIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f59696800a9981248496a8cd7bef7481", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f59696800a9981248496a8cd7bef7481", new Class[0], Void.TYPE);
        } else {
            // A missing "type" extra falls back to 1.
            this.newsType = this.getIntent().getIntExtra("type", 1);
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e8854c4f5580df58e32dd8782f3bed0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e8854c4f5580df58e32dd8782f3bed0", new Class[0], Void.TYPE);
        } else {
            this.statusLayout = (StatusFrameLayout)this.findViewById(R.id.sfl_common);
            // The error layout's retry button is wired to onRetryClick, and the empty layout's
            // tv_text shows the mine_news_reply_empty string; the content layout is the one that
            // holds the pull-to-refresh list found just below.
            StatusLayoutBuilder config = StatusLayoutBuilder.with(this).setLoadingLayout(R.layout.view_loading).setContentLayout(R.layout.mine_view_common_recycleview).setEmptyLayout(R.layout.mine_view_status_empty).setEmptyText(R.id.tv_text, this.getString(R.string.mine_news_reply_empty)).setErrorLayout(R.layout.mine_include_net_request_failed).setRetryViewId(R.id.btn_net_request_retry).setRetryClickListener(this::onRetryClick).build();
            this.statusLayout.setStatusLayoutConfig(config);
            this.pullRefreshView = (PullToRefreshRecyclerView)this.findViewById(R.id.rv_mine_news);
            // Only pulling from the end is enabled, and that gesture drives onPullUpToRefresh,
            // which loads the next page.
            this.pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            this.pullRefreshView.setOnRefreshListener(this);
            this.replyAdapter = new ReplyAdapter();
            this.replyAdapter.setListener(this);
            // The RecyclerView gets this wrapper rather than replyAdapter; replyAdapter still
            // receives the data, while showNoMore is called on the wrapper in onPullUpToRefresh.
            this.adapter = new LoadMoreAdapter<>(this.pullRefreshView, this.replyAdapter, true);
            ((NovaRecyclerView)this.pullRefreshView.getRefreshableView()).setLayoutManager(new LinearLayoutManager(this));
            ((NovaRecyclerView)this.pullRefreshView.getRefreshableView()).setAdapter(this.adapter);
        }
    }

    private void onRetryClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "073a51cbac32e72a18749de42a47b044", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "073a51cbac32e72a18749de42a47b044", new Class[]{View.class}, Void.TYPE);
        } else {
            // A failed request leaves offset unchanged, so this retry asks for the same page that
            // failed.
            this.statusLayout.showLoading();
            this.loadReplies();
        }
    }

    private void loadReplies() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b2a172fface475c7418cb9b511ca644", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b2a172fface475c7418cb9b511ca644", new Class[0], Void.TYPE);
        } else {
            // Requests pageSize items starting at offset for the current POI and news type; the
            // success callback below is the only place where offset and total move forward.
            MineApiManager.getInstance().create(NewsService.class).getReplies(PoiManager.getInstance().getPoiId(), this.newsType, this.offset, this.pageSize).a(AndroidSchedulers.mainThread()).b(new RequestCallback<ReplyData, BaseResponse>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@Nullable ReplyData result) {
                    if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "d11918b7ffb38cef891a7cb937748bcd", 4611686018427387904L, new Class[]{ReplyData.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "d11918b7ffb38cef891a7cb937748bcd", new Class[]{ReplyData.class}, Void.TYPE);
                    } else {
                        NewsReplyActivity.this.pullRefreshView.q();
                        // A null result and a result with an empty item list are handled the same
                        // way.
                        if (result != null && !CollectionUtils.isEmpty((Collection)result.replyItems)) {
                            // For example, a title of "Replies" with a total of 23 gives
                            // "Replies(23)"; the "0" argument is passed to StyleText unchanged.
                            NewsReplyActivity.this.setStyleTitle(new StyleText(result.title + "(" + result.total + ")", "0"), null);
                            NewsReplyActivity.this.replyItems.addAll(result.replyItems);
                            NewsReplyActivity.this.replyAdapter.setData(NewsReplyActivity.this.replyItems);
                            NewsReplyActivity.this.replyAdapter.notifyDataSetChanged();
                            // offset grows by pageSize, not by the number of items returned: with
                            // total 23, the third page returns 3 items yet offset still moves from
                            // 20 to 30.
                            NewsReplyActivity.this.offset = NewsReplyActivity.this.offset + NewsReplyActivity.this.pageSize;
                            NewsReplyActivity.this.total = result.total;
                            NewsReplyActivity.this.statusLayout.showContent();
                        } else {
                            NewsReplyActivity.this.statusLayout.showEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, patchRedirect, false, "675a4087ff4a8deda6312396eb52dc8c", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, patchRedirect, false, "675a4087ff4a8deda6312396eb52dc8c", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        // On failure, offset, total and replyItems keep their values, and the
                        // error view's retry button leads back to onRetryClick.
                        NewsReplyActivity.this.statusLayout.showError(error);
                    }
                }
            });
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, "7b91976ea310cdc78b8e2c999f32fa87", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, "7b91976ea310cdc78b8e2c999f32fa87", new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else if (this.hasNoMore()) {
            ToastUtils2.show("没有更多了");
            this.pullRefreshView.q();
            this.adapter.showNoMore(true);
        } else {
            this.loadReplies();
        }

    }

    /**
     * Becomes true once offset reaches total; for example, with pages of ten and a total of 20,
     * two pages bring offset to 20 and further pulls are refused. Before any success, total is
     * Integer.MAX_VALUE, so this returns false.
     */
    public boolean hasNoMore() {
        return this.offset >= this.total;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a285428a3a27fd6f444f9a952dbcd3c4", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a285428a3a27fd6f444f9a952dbcd3c4", new Class[]{View.class}, Void.TYPE);
        }
    }

    @Override
    public void onReplyRefresh(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "a8cebde6919c382f18e4e9658877a103", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "a8cebde6919c382f18e4e9658877a103", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.refreshFrom(id);
        }
    }

    private void refreshFrom(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, "edc17c4692ae86485e2485e7b7031f06", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, "edc17c4692ae86485e2485e7b7031f06", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Sends updateReplyStatus for the id, and the list is reloaded only after that call
            // succeeds; a failure at either step leaves the list as it was.
            MineApiManager.getInstance().create(NewsService.class).updateReplyStatus(id).a(AndroidSchedulers.mainThread()).b(new RequestCallback<Object, BaseResponse>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(@Nullable Object data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "21712a5b66bc6701210b8470b9bf471c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "21712a5b66bc6701210b8470b9bf471c", new Class[]{Object.class}, Void.TYPE);
                    } else {
                        // Reload everything loaded so far and swap it in only if the item count is unchanged
                        MineApiManager.getInstance().create(NewsService.class).getReplies(PoiManager.getInstance().getPoiId(), NewsReplyActivity.this.newsType, 0, NewsReplyActivity.this.offset).a(AndroidSchedulers.mainThread()).b(new RequestCallback<ReplyData, BaseResponse>() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onSuccess(@Nullable ReplyData result) {
                                if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, "70d6d240aad550841a412c8de56a4224", 4611686018427387904L, new Class[]{ReplyData.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, "70d6d240aad550841a412c8de56a4224", new Class[]{ReplyData.class}, Void.TYPE);
                                } else {
                                    NewsReplyActivity.this.pullRefreshView.q();
                                    // The size compared here is that of the list held locally, not
                                    // offset: with offset 30 but only 23 items held, the reload
                                    // must return exactly 23 items. offset and total are not
                                    // changed by this reload.
                                    if (result != null && !CollectionUtils.isEmpty((Collection)result.replyItems) && result.replyItems.size() == NewsReplyActivity.this.replyItems.size()) {
                                        NewsReplyActivity.this.replyItems.clear();
                                        NewsReplyActivity.this.replyItems.addAll(result.replyItems);
                                        NewsReplyActivity.this.replyAdapter.setData(NewsReplyActivity.this.replyItems);
                                        NewsReplyActivity.this.replyAdapter.notifyDataSetChanged();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(@NonNull ApiError<BaseResponse> error) {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> error) {
                }
            });
        }
    }
}
