/*
 * Shows a two-column grid of goods similar to one cart item, picked by the sku_id in the launching
 * Uri, with a cart badge that follows the cart's goods count. onCreate builds the views, then
 * parseIntent reads the Uri, registers with ShoppingCartManager and starts requestSimilarGoods.
 * The request callback refills the shared items list, switches the status layout between loading,
 * empty, error and content, and rebinds the adapter. Cart changes arrive through
 * onOperationSuccess and onOperationFailed. AddToCartEvent on the bus, received only between
 * onStart and onStop, supplies the view the badge animation starts from, and every method first
 * consults PatchProxy, dispatching through changeQuickRedirect and skipping its own body when
 * isSupport answers true.
 */
package com.meituan.retail.c.android.ui.shoppingcart.similar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.shoppingcart.CartOperationResult;
import com.meituan.retail.c.android.model.shoppingcart.SimilarGoods;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IPromotionGoodsService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.footer.FooterItem;
import com.meituan.retail.c.android.ui.footer.FooterItemViewBinder;
import com.meituan.retail.c.android.ui.goods.GoodsItemActionListener;
import com.meituan.retail.c.android.ui.main.CartAnimationHelper;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.c.android.ui.shoppingcart.adapter.GoodsItemDelegate;
import com.meituan.retail.android.utils.BusProvider;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.GoodsItemDecoration;
import com.meituan.retail.android.utils.Styles;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfigBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 购物车相似商品界面
 */

public class SimilarGoodsActivity extends BaseActivity
        implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>,
        GoodsItemActionListener, ShoppingCartListener {
    /**
     * Checked by the PatchProxy guard at the top of each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Query parameter names read from the Intent's data Uri in parseIntent; start() puts the
     * caller's Uri there as data. sku_id must be non-empty, while poi_id and source may be absent
     * and then stay null.
     */
    public static final String KEY_SKU_ID = "sku_id";
    public static final String KEY_POI_ID = "poi_id";
    public static final String KEY_SOURCE = "source";

    /**
     * Backing list for the adapter. It is cleared and refilled on each successful load and then
     * handed to adapter.setItems, so its last entry is the FooterItem whenever goods were added.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private PullToRefreshRecyclerView refreshView;
    private StatusFrameLayout statusLayout;

    private String skuId;
    private String poiId;
    private String source;
    /**
     * Strategy of the last response that had goods, sent with every goods click report; it starts
     * as "".
     */
    private String strategy;
    /**
     * itemList of the last response that had goods, searched by reportGoodsAction to find a
     * clicked item's index.
     */
    private List<GoodsItem> goodsList;

    private TextView countView;
    /**
     * View the latest AddToCartEvent came from, used as the start point of the badge animation; it
     * is null until such an event arrives.
     */
    private View srcView;
    /**
     * Created on the first animated count change and reused after that.
     */
    private CartAnimationHelper cartAnimationHelper;

    // 最后一项（底部）占满两列，其余商品各占一列
    public GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Sets up the empty item list, the empty strategy and the span lookup before any view exists.
     * The lookup reads adapter each time it is asked, so it still works before initRecyclerView
     * assigns the adapter.
     */
    public SimilarGoodsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf92ee9c1dc67487fd09a0f125d5c4ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf92ee9c1dc67487fd09a0f125d5c4ca", new Class[0], Void.TYPE);
            return;
        }
        this.items = new Items();
        this.strategy = "";
        this.spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int getSpanSize(int position) {
                // The grid has two columns, so the last position spans both and every other
                // position takes one. With 5 goods plus the footer (6 items), positions 0 to 4 get
                // 1 and position 5 gets 2. With no adapter yet or no items, any position gets 2.
                return (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "93c6c33286ed357caed1ff28e2dc49b0", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) ? ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "93c6c33286ed357caed1ff28e2dc49b0", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue() : (adapter == null || adapter.getItems().size() == 0 || position == adapter.getItems().size() - 1) ? 2 : 1;
            }
        };
    }

    /**
     * Opens this screen with the given Uri as Intent data; without a sku_id in it the activity
     * finishes right after creation.
     */
    public static void start(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, true, "ffcb820f652370a30cb9e7cec4c99f4f", 4611686018427387904L, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, true, "ffcb820f652370a30cb9e7cec4c99f4f", new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, SimilarGoodsActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6871e2786023cc8c0773d3527bd7ce52", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6871e2786023cc8c0773d3527bd7ce52", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_goods);
        // initViews must run before parseIntent, because parseIntent writes countView and starts
        // the request whose callbacks use refreshView and statusLayout.
        initViews();
        parseIntent();
    }

    @Override
    public void initTitleBar(TitleBarBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "93235d6a32c55ef66e19ee01c2dad565", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "93235d6a32c55ef66e19ee01c2dad565", new Class[]{TitleBarBuilder.class}, Void.TYPE);
        } else {
            builder.setTitle(R.string.shopping_cart_check_similar).setBackEnabled(true);
        }
    }

    private void parseIntent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d39338f0a7c798666fdf63f93ed7edb5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d39338f0a7c798666fdf63f93ed7edb5", new Class[0], Void.TYPE);
            return;
        }
        Uri uri = getIntent().getData();
        // A missing Uri, or an empty sku_id below, finishes the activity before any listener is
        // registered or request sent.
        if (uri == null) {
            finish();
            return;
        }
        this.skuId = uri.getQueryParameter(KEY_SKU_ID);
        this.source = uri.getQueryParameter(KEY_SOURCE);
        this.poiId = uri.getQueryParameter(KEY_POI_ID);
        if (TextUtils.isEmpty(this.skuId)) {
            finish();
            return;
        }
        // Registered only once the launch is valid; onDestroy removes it.
        ShoppingCartManager.getInstance().addListener(this);
        requestSimilarGoods();
        // Seeds the badge with the current cart count (0 is View.VISIBLE). A count of 0 leaves
        // countView's visibility untouched.
        int count = ShoppingCartManager.getInstance().getGoodsCount();
        if (count != 0) {
            this.countView.setVisibility(0);
            this.countView.setText(String.valueOf(count));
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19d52ec485c00a95a06f5679aa9611f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19d52ec485c00a95a06f5679aa9611f5", new Class[0], Void.TYPE);
            return;
        }
        this.statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_add_on_goods);
        this.statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_add_on_goods);
        // The status layout swaps the loading, empty and error views in and out, and the retry
        // button inside the error layout calls onRetryClicked.
        this.statusLayout.setStatusLayoutConfig(StatusLayoutConfigBuilder.create(this).setContentLayout(R.layout.view_add_on_goods_content).setLoadingLayout(R.layout.view_loading).setEmptyLayout(R.layout.view_status_empty).setErrorLayout(R.layout.include_net_request_failed).setRetryViewId(R.id.btn_net_request_retry).setOnRetryClickListener(view -> onRetryClicked(view)).build());
        this.countView = (TextView) findViewById(R.id.tv_goods_count);
        // Tapping the cart container reaches onClick, which handles only this id.
        findViewById(R.id.fl_shopping_cart_container).setOnClickListener(this);
        initRecyclerView();
        // Loading shows until the first response arrives; pull-to-refresh later does not go back
        // to this state.
        this.statusLayout.showLoading();
    }

    private void onRetryClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f7bd61b3e829536b519409cff68f36fa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f7bd61b3e829536b519409cff68f36fa", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Loading is shown again before re-requesting, so a second failure swaps back to the error
        // view.
        this.statusLayout.showLoading();
        requestSimilarGoods();
    }

    private void initRecyclerView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d319ed352490026f113b266433b7f58b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d319ed352490026f113b266433b7f58b", new Class[0], Void.TYPE);
            return;
        }
        this.refreshView = (PullToRefreshRecyclerView) findViewById(R.id.ptr_add_on_goods_list);
        RecyclerView recyclerView = (RecyclerView) this.refreshView.getRefreshableView();
        // Two columns, matching the spans of 1 and 2 returned by spanSizeLookup.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Only pulling from the top is enabled, which is why onPullDownToRefresh is the refresh
        // callback that does work.
        this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.refreshView.setOnRefreshListener(this);
        this.adapter = new MultiTypeAdapter();
        recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(new GoodsItemDecoration());
        // Goods are bound by GoodsItemDelegate, which receives the span lookup, a style key and
        // this activity as its action listener. The footer is bound by FooterItemViewBinder.
        this.adapter.register(GoodsItem.class, new GoodsItemDelegate(this.spanSizeLookup, "style_module_similar_good", this));
        this.adapter.register(FooterItem.class, new FooterItemViewBinder());
        layoutManager.setSpanSizeLookup(this.spanSizeLookup);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9f75cdae8030c2a66bcf6361e466a56", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9f75cdae8030c2a66bcf6361e466a56", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // The bus is joined only while started, so an AddToCartEvent posted while the screen is
        // stopped does not reach onAddToShoppingCartAnimation.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4437f853ea3507aa84b914a8747ea5e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4437f853ea3507aa84b914a8747ea5e", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9094fa2840f7aba7fc3d07dfeaf9909b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9094fa2840f7aba7fc3d07dfeaf9909b", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Pairs with addListener in parseIntent, so cart updates stop reaching this activity once
        // it is destroyed.
        ShoppingCartManager.getInstance().removeListener(this);
    }

    @Subscribe
    public void onAddToShoppingCartAnimation(AddToCartEvent event) {
        // Only remembers the source view; the animation itself runs in onOperationSuccess when the
        // cart reports a changed count.
        this.srcView = event.srcView;
    }

    private void requestSimilarGoods() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29392008199ee88bf164af4287af7d0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29392008199ee88bf164af4287af7d0a", new Class[0], Void.TYPE);
            return;
        }
        // Asks for the similar goods of poiId and skuId with the fixed argument 20. The chain is
        // given the binding until ActivityEvent.DESTROY and the Android main-thread scheduler
        // before the callback, which updates views, is attached.
        ApiClient.getInstance().create(IPromotionGoodsService.class).getSimilarGoods(this.poiId, this.skuId, 20).a(bindUntilEvent(ActivityEvent.DESTROY)).a(AndroidSchedulers.mainThread()).b(new ApiCallback<SimilarGoods, BaseResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable SimilarGoods similarGoods) {
                if (PatchProxy.isSupport(new Object[]{similarGoods}, this, changeQuickRedirect, false, "91ebcb8b91cf6dc04b99a7918e0524b4", 4611686018427387904L, new Class[]{SimilarGoods.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{similarGoods}, this, changeQuickRedirect, false, "91ebcb8b91cf6dc04b99a7918e0524b4", new Class[]{SimilarGoods.class}, Void.TYPE);
                    return;
                }
                // The pull indicator is stopped on every outcome, whether the request came from a
                // pull, a retry or the first load.
                SimilarGoodsActivity.this.refreshView.onRefreshComplete();
                // A null body shows the empty view and leaves the items already on the adapter as
                // they were.
                if (similarGoods == null) {
                    SimilarGoodsActivity.this.statusLayout.showEmpty();
                    return;
                }
                // Cleared before refilling so a refresh replaces the list rather than appending to
                // it. An itemList that is null or empty leaves items empty, and the empty view is
                // shown.
                SimilarGoodsActivity.this.items.clear();
                SimilarGoodsActivity.this.addSimilarGoods(similarGoods);
                if (SimilarGoodsActivity.this.items.size() == 0) {
                    SimilarGoodsActivity.this.statusLayout.showEmpty();
                } else {
                    SimilarGoodsActivity.this.statusLayout.showContent();
                }
                // The response's styleMap is stored under this key before the adapter is rebound.
                Styles.put("style_module_common_add_on", similarGoods.styleMap);
                // The same items instance is passed each time, and the whole list is redrawn with
                // notifyDataSetChanged.
                SimilarGoodsActivity.this.adapter.setItems(SimilarGoodsActivity.this.items);
                SimilarGoodsActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull ApiError<BaseResponse> error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "00ba2da75e43f32a6d386cc74979d9e4", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "00ba2da75e43f32a6d386cc74979d9e4", new Class[]{ApiError.class}, Void.TYPE);
                    return;
                }
                // Any failure shows the error view with its retry button, even when content from
                // an earlier load was on screen.
                SimilarGoodsActivity.this.refreshView.onRefreshComplete();
                SimilarGoodsActivity.this.statusLayout.showError();
            }
        });
    }

    private void addSimilarGoods(SimilarGoods similarGoods) {
        if (PatchProxy.isSupport(new Object[]{similarGoods}, this, changeQuickRedirect, false, "0681a242e9385afda1215a34c8243f91", 4611686018427387904L, new Class[]{SimilarGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{similarGoods}, this, changeQuickRedirect, false, "0681a242e9385afda1215a34c8243f91", new Class[]{SimilarGoods.class}, Void.TYPE);
            return;
        }
        // When the response has no items, nothing is added and goodsList and strategy keep their
        // old values.
        if (similarGoods != null && !CollectionUtils.isEmpty(similarGoods.itemList)) {
            this.goodsList = similarGoods.itemList;
            this.strategy = similarGoods.strategy;
            for (int i = 0; i < this.goodsList.size(); i++) {
                GoodsItem goodsItem = this.goodsList.get(i);
                // A null entry ends the method at once: goods before it stay in items, while those
                // after it and the footer are not added.
                if (goodsItem == null) {
                    return;
                }
                this.items.add(goodsItem);
            }
            // The footer goes last, the position that spanSizeLookup stretches over both columns.
            this.items.add(new FooterItem());
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "719e1b3c24946b0e181c3ba9b722f90a", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "719e1b3c24946b0e181c3ba9b722f90a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.fl_shopping_cart_container:
                // When opened with source=cart, tapping the badge finishes this screen instead of
                // starting a new ShoppingCartActivity; any other or absent source starts one.
                if (TextUtils.equals(this.source, "cart")) {
                    finish();
                } else {
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                }
                // The click is reported in both cases.
                AnalyticsReporter.reportClick("b_qss8yycu");
                return;
            default:
                return;
        }
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, "0d75eb40a2959fd388749be463146957", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, "0d75eb40a2959fd388749be463146957", new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else {
            // Re-requests without showing the loading view; the pull indicator stays until the
            // callback calls onRefreshComplete.
            requestSimilarGoods();
        }
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
    }

    @Override // com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener
    public void onOperationSuccess(CartOperationResult result, boolean showAnimation, int goodsCount) {
        if (PatchProxy.isSupport(new Object[]{result, new Byte(showAnimation ? (byte) 1 : (byte) 0), new Integer(goodsCount)}, this, changeQuickRedirect, false, "542364ad8ea0b1b0646cf929bfa69b8e", 4611686018427387904L, new Class[]{CartOperationResult.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, new Byte(showAnimation ? (byte) 1 : (byte) 0), new Integer(goodsCount)}, this, changeQuickRedirect, false, "542364ad8ea0b1b0646cf929bfa69b8e", new Class[]{CartOperationResult.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A count of 0 hides the badge (8 is View.GONE).
        if (goodsCount == 0) {
            this.countView.setVisibility(8);
        } else {
            this.countView.setVisibility(0);
            String goodsCountString = String.valueOf(goodsCount);
            // The text is compared first, so a repeated count neither rewrites it nor animates.
            // With badge "3", goodsCount 3 changes nothing, while goodsCount 4 sets "4" and, if
            // showAnimation, animates from srcView to the badge.
            if (!goodsCountString.equals(this.countView.getText().toString())) {
                this.countView.setText(goodsCountString);
                if (showAnimation) {
                    if (this.cartAnimationHelper == null) {
                        this.cartAnimationHelper = new CartAnimationHelper(this);
                    }
                    this.cartAnimationHelper.startAnimation(R.drawable.bg_red_flag_shopping_cart_count, this.srcView, this.countView);
                }
            }
        }
    }

    @Override // com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener
    public void onOperationFailed(CartOperationResult result, String message) {
        if (PatchProxy.isSupport(new Object[]{result, message}, this, changeQuickRedirect, false, "fa53e2dc9d8554ef285b3a65ed118f96", 4611686018427387904L, new Class[]{CartOperationResult.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, message}, this, changeQuickRedirect, false, "fa53e2dc9d8554ef285b3a65ed118f96", new Class[]{CartOperationResult.class, String.class}, Void.TYPE);
        } else {
            // Shows the message passed with the failed cart operation as a toast.
            ToastUtils3.show(message);
        }
    }

    @Override // com.meituan.retail.c.android.ui.goods.GoodsItemActionListener
    public void onGoodsItemAction(int action, GoodsItem goodsItem, int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), goodsItem, new Integer(position)}, this, changeQuickRedirect, false, "40003a8585adbd916390c2b39ba28b70", 4611686018427387904L, new Class[]{Integer.TYPE, GoodsItem.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), goodsItem, new Integer(position)}, this, changeQuickRedirect, false, "40003a8585adbd916390c2b39ba28b70", new Class[]{Integer.TYPE, GoodsItem.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Only sends an analytics report for the action.
            reportGoodsAction(action, goodsItem);
        }
    }

    @Override
    @NonNull
    public String getCid() {
        return "c_66q4fdco";
    }

    private void reportGoodsAction(int action, GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), goodsItem}, this, changeQuickRedirect, false, "186c3ec18d4ca4214ebc2acd4e1b57e2", 4611686018427387904L, new Class[]{Integer.TYPE, GoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), goodsItem}, this, changeQuickRedirect, false, "186c3ec18d4ca4214ebc2acd4e1b57e2", new Class[]{Integer.TYPE, GoodsItem.class}, Void.TYPE);
        } else if (goodsItem != null && this.goodsList != null && !CollectionUtils.isEmpty(this.goodsList)) {
            // Position of the item in the last loaded goodsList, found by equals; it is -1 when
            // the item is not there.
            int index = this.goodsList.indexOf(goodsItem);
            // Only action codes 1 and 3 are reported, each under its own event id with the same
            // sku_id, index_id and strategy fields; other codes send nothing.
            if (action == 1) {
                Map<String, Object> valLab = new HashMap<>();
                valLab.put("sku_id", goodsItem.skuId);
                valLab.put("index_id", index);
                valLab.put("strategy", this.strategy);
                AnalyticsReporter.reportClick("b_nr7cypfk", valLab);
            } else if (action == 3) {
                Map<String, Object> valLab2 = new HashMap<>();
                valLab2.put("sku_id", goodsItem.skuId);
                valLab2.put("index_id", index);
                valLab2.put("strategy", this.strategy);
                AnalyticsReporter.reportClick("b_3fx41r5c", valLab2);
            }
        }
    }
}
