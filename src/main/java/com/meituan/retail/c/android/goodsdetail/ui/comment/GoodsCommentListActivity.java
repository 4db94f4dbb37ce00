/*
 * Shows the comment list for one goods item, identified by a poi id and a sku id read from the
 * launching Intent. onCreate reads the ids and builds CommentListViewImpl over the content view,
 * then hands both to CommentListPresenter and asks it for the first load. The presenter reports
 * back through the CommentListView methods, which switch the StatusFrameLayout between loading,
 * empty, content and error states and append comments. Two listeners built in the constructor,
 * retry on the error layout and pull-up at the list end, both call the presenter's loadComments
 * again. onDestroy releases the presenter before the activity finishes tearing down.
 */
package com.meituan.retail.c.android.goodsdetail.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.goodsdetail.GoodsDetailResources;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsComment;
import com.meituan.retail.c.android.goodsdetail.model.comment.GoodsCommentData;
import com.meituan.retail.c.android.model.style.Style;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.statuslayout.OnRetryListener2;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class GoodsCommentListActivity extends BaseActivity {

    /**
     * Hook read by every PatchProxy.isSupport check in this class; when a replacement is reported,
     * accessDispatch runs it and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys shared by start, which writes them, and readIntentExtras, which reads them
     * back.
     */
    private static final String EXTRA_POI_ID = "extra_poi_id";
    private static final String EXTRA_SKU_ID = "extra_sku_id";

    /**
     * Filled once in readIntentExtras and passed unchanged to the presenter; 0 when the extra was
     * absent.
     */
    private long poiId;
    private long skuId;

    /**
     * Created in onCreate, so the listeners and onDestroy rely on onCreate having run first.
     */
    private CommentListPresenter presenter;
    private OnRetryListener2 statusLayoutListener;
    private PullToRefreshBase.OnRefreshListener2<NovaRecyclerView> refreshListener;

    public GoodsCommentListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "362cb13449a674c98b190bc078dab7c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "362cb13449a674c98b190bc078dab7c4", new Class[0], Void.TYPE);
        } else {
            // Built in the constructor rather than in onCreate so the field is set before
            // CommentListViewImpl passes it to the status layout config.
            this.statusLayoutListener = new OnRetryListener2() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onRetry(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "17afd3d54254af9756d3207001343285", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "17afd3d54254af9756d3207001343285", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Retrying after a failed load asks the presenter for comments again,
                        // through the same call as the first load.
                        GoodsCommentListActivity.this.presenter.loadComments();
                    }
                }
            };
            // Only onPullUpToRefresh does work, matching the PULL_FROM_END mode set on the refresh
            // layout.
            this.refreshListener = new PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
                    // Only pulling from the end is enabled for this list.
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
                    if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, patchRedirect, false, "14b60be25b828d78e6b6a2db2ccbfb75", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, patchRedirect, false, "14b60be25b828d78e6b6a2db2ccbfb75", new Class[]{PullToRefreshBase.class}, Void.TYPE);
                    } else {
                        // Reaching the end of the list asks for more comments with the same call
                        // as the first load and retry; which page comes back is decided by the
                        // presenter, and renderComments appends the result.
                        GoodsCommentListActivity.this.presenter.loadComments();
                    }
                }
            };
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "7d7ad6c5cfa69f7af92ffa9a6275e1e7", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "7d7ad6c5cfa69f7af92ffa9a6275e1e7", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before findViewById below, or the content view would hold none of
        // the list widgets.
        setContentView(GoodsDetailResources.GoodsDetailResLayout.goods_detail_activity_goods_comment_list);
        // Runs before the presenter is built because the presenter receives poiId and skuId as
        // constructor arguments.
        readIntentExtras();
        View findViewById = findViewById(android.R.id.content);
        CommentListViewImpl commentListView = new CommentListViewImpl(findViewById);
        this.presenter = new CommentListPresenter(commentListView, this.poiId, this.skuId);
        this.presenter.loadComments();
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93cae03f20c93cf4b54ad089115d30ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93cae03f20c93cf4b54ad089115d30ce", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = getIntent();
        this.poiId = intent.getLongExtra(EXTRA_POI_ID, 0L);
        this.skuId = intent.getLongExtra(EXTRA_SKU_ID, 0L);
    }

    /**
     * Entry point for other screens: packs both ids into the extras that readIntentExtras later
     * reads, then hands the Intent to RouterUtils.open instead of calling startActivity directly.
     */
    public static void start(@NonNull Context context, long poiId, long skuId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), new Long(skuId)}, null, changeQuickRedirect, true, "873d60a0c6049e12cb72a91e9cf9595f", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), new Long(skuId)}, null, changeQuickRedirect, true, "873d60a0c6049e12cb72a91e9cf9595f", new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, GoodsCommentListActivity.class);
        intent.putExtra(EXTRA_POI_ID, poiId);
        intent.putExtra(EXTRA_SKU_ID, skuId);
        RouterUtils.open(context, intent);
    }

    @Override
    public void configureToolbar(ActionBarConfig actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "219bd42cae5bd8ed6dd57b763532e8a3", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, changeQuickRedirect, false, "219bd42cae5bd8ed6dd57b763532e8a3", new Class[]{ActionBarConfig.class}, Void.TYPE);
        } else {
            actionBarConfig.setTitle(GoodsDetailResources.GoodsDetailResString.goods_detail_title_activity_goods_comment_list).setBackEnabled(true);
        }
    }

    @Override
    @NonNull
    public String getPageCid() {
        return "c_uc4z32wa";
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a40124bf7a9eb9d4dd431f418e61b45c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a40124bf7a9eb9d4dd431f418e61b45c", new Class[0], Void.TYPE);
            return;
        }
        // Presenter is released before super.onDestroy so its cleanup runs while the activity is
        // still intact.
        this.presenter.destroy();
        super.onDestroy();
    }

    /**
     * CommentListView backed by this activity's views; it owns the growing Items list and notifies
     * the adapter of each appended range.
     */
    private class CommentListViewImpl implements CommentListView {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Backing list shared with adapter; renderComments only appends to it, so existing
         * positions never shift.
         */
        @NonNull
        private MultiTypeAdapter adapter;
        /**
         * Wraps adapter to add the footer row; it is the adapter actually set on the RecyclerView.
         */
        private LoadMoreAdapter<RecyclerView.ViewHolder> footerAdapter;
        @NonNull
        private Items items;
        private Context mContext;
        private PullToRefreshRecyclerView refreshLayout;
        private StatusFrameLayout statusLayout;

        public CommentListViewImpl(@NonNull View view) {
            if (PatchProxy.isSupport(new Object[]{GoodsCommentListActivity.this, view}, this, patchRedirect, false, "d3c073b673de99f2353985a5e2c959bf", 4611686018427387904L, new Class[]{GoodsCommentListActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{GoodsCommentListActivity.this, view}, this, patchRedirect, false, "d3c073b673de99f2353985a5e2c959bf", new Class[]{GoodsCommentListActivity.class, View.class}, Void.TYPE);
                return;
            }
            this.items = new Items();
            this.mContext = view.getContext();
            // The status layout is configured before the list widgets are looked up, since its
            // config supplies the content layout that holds them.
            this.statusLayout = (StatusFrameLayout) view.findViewById(GoodsDetailResources.GoodsDetailResId.sfl_goods_comment_list);
            this.statusLayout.setStatusLayoutConfig(StatusLayoutBuilder.from(this.mContext).setContentLayout(GoodsDetailResources.GoodsDetailResLayout.goods_detail_view_goods_comment_list_content).setLoadingLayout(GoodsDetailResources.GoodsDetailResLayout.view_loading).setErrorLayout(GoodsDetailResources.GoodsDetailResLayout.include_net_request_failed).setRetryButtonId(GoodsDetailResources.GoodsDetailResId.btn_net_request_retry).setTipsId(GoodsDetailResources.GoodsDetailResId.tv_tips).setRetryListener(GoodsCommentListActivity.this.statusLayoutListener).build());
            this.refreshLayout = (PullToRefreshRecyclerView) view.findViewById(GoodsDetailResources.GoodsDetailResId.ptr_goods_comment_list);
            // Only pulling from the end is allowed, so pull-down never fires and
            // onPullDownToRefresh stays empty.
            this.refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            this.refreshLayout.setOnRefreshListener(GoodsCommentListActivity.this.refreshListener);
            this.adapter = new MultiTypeAdapter(this.items);
            // Each CommentItem appended in renderComments is drawn by CommentItemViewBinder;
            // another item type added to items would need its own registration.
            this.adapter.register(CommentItem.class, new CommentItemViewBinder());
            NovaRecyclerView novaRecyclerView = this.refreshLayout.getRefreshableView();
            novaRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            // 1 is DividerItemDecoration.VERTICAL, so the drawable is placed between rows of the
            // vertical list.
            DividerItemDecoration divider = new DividerItemDecoration(this.mContext, 1);
            divider.setDrawable(this.mContext.getResources().getDrawable(GoodsDetailResources.GoodsDetailResDrawable.goods_detail_divider_goods_comment_item));
            novaRecyclerView.addItemDecoration(divider);
            // The footer layout is shown below the comments while load-more is enabled, and
            // renderComments toggles it per response.
            this.footerAdapter = new LoadMoreAdapter<>(this.refreshLayout, this.adapter, GoodsDetailResources.GoodsDetailResLayout.goods_detail_view_footer_goods_comment_list);
            novaRecyclerView.setAdapter(this.footerAdapter);
        }

        @Override
        public void showLoading() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e5794c5429b9f5111ccad711e3c78e4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e5794c5429b9f5111ccad711e3c78e4e", new Class[0], Void.TYPE);
            } else {
                this.statusLayout.showLoading();
            }
        }

        @Override
        public void showEmpty() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b260cef4bc50ce597bf3e67f74c33d59", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b260cef4bc50ce597bf3e67f74c33d59", new Class[0], Void.TYPE);
            } else {
                this.statusLayout.showEmpty();
            }
        }

        @Override
        public void showContent() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9820102cf4ef209efecef09f0cddf18", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9820102cf4ef209efecef09f0cddf18", new Class[0], Void.TYPE);
            } else {
                this.statusLayout.showContent();
            }
        }

        @Override
        public void renderComments(@NonNull GoodsCommentData goodsCommentData, boolean z) {
            if (PatchProxy.isSupport(new Object[]{goodsCommentData, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "43a8235eeb5c3119110065312c82930a", 4611686018427387904L, new Class[]{GoodsCommentData.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{goodsCommentData, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "43a8235eeb5c3119110065312c82930a", new Class[]{GoodsCommentData.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            // Size before appending is kept so only the new rows are announced; with 10 existing
            // and 5 received, notifyItemRangeInserted(10, 5) follows. An empty response gives a
            // range of length 0.
            int size = this.items.size();
            // One style map per response is shared by every CommentItem built from it.
            Map<String, Style> styleMap = goodsCommentData.styleMap;
            for (GoodsComment goodsComment : goodsCommentData.getGoodsCommentList()) {
                this.items.add(new CommentItem(goodsComment, styleMap));
            }
            // Loading is hidden even when nothing new was added, so an empty page still leaves the
            // loading state.
            this.statusLayout.hideLoading();
            this.adapter.notifyItemRangeInserted(size, this.items.size() - size);
            // Ends the pull-up gesture started by refreshListener; without it the list would stay
            // in its refreshing state.
            this.refreshLayout.onRefreshComplete();
            // When z is true the footer's load-more is turned off; when false it stays available
            // for the next pull-up.
            this.footerAdapter.setLoadMoreEnabled(!z);
        }

        @Override
        public void onLoadError(@NonNull ApiError apiError, boolean z) {
            if (PatchProxy.isSupport(new Object[]{apiError, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "915aace86c843e3b11b7ba85c22f83b2", 4611686018427387904L, new Class[]{ApiError.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{apiError, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "915aace86c843e3b11b7ba85c22f83b2", new Class[]{ApiError.class, Boolean.TYPE}, Void.TYPE);
            } else if (z) {
                this.statusLayout.showError(apiError);
            } else {
                this.refreshLayout.onRefreshComplete();
                ToastUtils2.show(this.mContext, apiError.getErrorMessage());
            }
        }
    }
}
