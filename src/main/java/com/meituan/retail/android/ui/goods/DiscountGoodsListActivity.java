/*
 * Screen showing a two-column grid of discounted goods for the scene id and title passed in the
 * intent, with a toolbar cart button that opens the shopping cart. Creation reads the extras,
 * builds the pull-to-refresh list, then calls reload, which checks network and POI before
 * fetching. Both that first fetch and a pull-down refresh go through hideLoading to loadGoodsList.
 * Its subscriber completes the refresh, rebuilds the shared promotionItems list and notifies the
 * adapter on the main thread.
 */
package com.meituan.retail.android.ui.goods;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valritor.judas.expose.ExposeHost;
import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library2.PullToRefreshBase;
import com.meituan.retail.c.android.home.HomeResources;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.base.ResponseError;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.android.model.home.StyleSkuList;
import com.meituan.retail.android.network.NetworkResult;
import com.meituan.retail.android.network.Networks;
import com.meituan.retail.android.network.ResponseSubscriber;
import com.meituan.retail.c.android.network.api.IHomePageService;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.core.android.ui.base.RetailBaseActivity;
import com.meituan.retail.core.android.ui.base.TitleBarConfig;
import com.meituan.retail.android.ui.home.promotion.PromotionAdapter;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.common.android.utils.IntentExtrasReader;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.retail.common.android.utils.Styles;
import com.meituan.retail.android.widget.PtrRecyclerAdapter;
import com.meituan.retail.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.android.widget.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DiscountGoodsListActivity extends RetailBaseActivity implements View.OnClickListener, ExposeHost, PullToRefreshBase.c<NovaRecyclerView> {
    /**
     * Static hook checked at the top of most methods: when PatchProxy.isSupport reports a handler
     * for the call, accessDispatch runs it instead and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the "sceneId" extra, defaulting to 0, and sent with every goods request.
     */
    private int sceneId;
    private int firstPosition;
    private int lastPosition;
    /**
     * Read from the "title" extra, defaulting to empty; an empty value makes configureTitleBar
     * fall back to the string resource.
     */
    private String pageTitle;
    private PullToRefreshRecyclerView goodsListView;
    private PromotionAdapter promotionAdapter;
    private PtrRecyclerAdapter listAdapter;
    /**
     * Backing list handed to promotionAdapter; handleSkuList clears and refills this same list in
     * place and then only notifies the adapter, without calling setItems again.
     */
    private List<PromotionAdapter.PromotionItem> promotionItems;

    public DiscountGoodsListActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6ad4e1e7be397ebcbf57d30febe5821", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6ad4e1e7be397ebcbf57d30febe5821");
            return;
        }
        this.firstPosition = Integer.MAX_VALUE;
        this.lastPosition = 0;
        this.promotionItems = new ArrayList<>();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0bd1996caadd8f6c77df796625750153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0bd1996caadd8f6c77df796625750153");
            return;
        }
        // Extras are read before super.onCreate, so pageTitle and sceneId are already set if
        // base-class setup calls back into configureTitleBar or reload.
        showContentView();
        super.onCreate(bundle);
        // List wiring comes after super.onCreate because it looks views up in mainView; reload
        // then starts the first fetch.
        showEmptyState();
        reload();
    }

    private void showContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c154bc6eecfd1ca5c6454eb5e97d46ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c154bc6eecfd1ca5c6454eb5e97d46ac");
            return;
        }
        this.pageTitle = IntentExtrasReader.getExtraOrDefault(getIntent(), "title", "");
        this.sceneId = IntentExtrasReader.getExtraOrDefault(getIntent(), "sceneId", 0).intValue();
    }

    @Override
    public View reportPageResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0a212c6273306cadb94c2b51004b08aa", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0a212c6273306cadb94c2b51004b08aa");
        }
        // Inflates the page layout with no parent and returns it as this screen's view.
        return View.inflate(this, HomeResources.LayoutRes.activity_discount_goods_list, null);
    }


    @Override
    public void setupToolbar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a22b5937cb05fb476c25a226f226584", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a22b5937cb05fb476c25a226f226584");
            return;
        }
        super.setupToolbar();
        // Runs after the base toolbar setup; if the cart container is not found, the padding step
        // is skipped rather than failing.
        showFailedState();
    }

    private void showFailedState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09bc149f6e5917922087ab518116b8d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09bc149f6e5917922087ab518116b8d5");
            return;
        }
        View findViewById = findViewById(HomeResources.IdRes.cl_shopping_cart_container);
        // Pads the container's parent on the right by 5dp converted to pixels; the getParent check
        // avoids a cast failure when the parent is not a View.
        if (findViewById != null && (findViewById.getParent() instanceof View)) {
            ((View) findViewById.getParent()).setPadding(0, 0, ScreenUtils.dpToPx(this, 5.0f), 0);
        }
    }

    @Override
    public void configureTitleBar(TitleBarConfig titleBarConfig) {
        if (PatchProxy.isSupport(new Object[]{titleBarConfig}, this, changeQuickRedirect, false, "c502b58c5df04d24149caf40f13a1f57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleBarConfig}, this, changeQuickRedirect, false, "c502b58c5df04d24149caf40f13a1f57");
            return;
        }
        View inflate = View.inflate(this, HomeResources.LayoutRes.maicai_controls_include_common_toolbar_shopping_cart, null);
        // Width -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the cart view is only as wide as its
        // content, while the height is fixed to the toolbar dimension.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(-2, getResources().getDimensionPixelSize(HomeResources.HomeDimenRes.maicai_controls_common_toolbar_height)));
        // TextUtils.isEmpty treats both null and "" as empty, so a missing title extra shows the
        // default promotion title.
        titleBarConfig.setTitle(TextUtils.isEmpty(this.pageTitle) ? getString(HomeResources.HomeStrings.promotion_goods_list_title) : this.pageTitle).setCustomView(inflate).setVisible(true);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8185179e2bd3615f75a97a5a3e3d8521", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8185179e2bd3615f75a97a5a3e3d8521");
        } else {
            // The event is reported before super.onBackPressed so it is sent before the activity
            // starts finishing.
            GoodsReportHelper.reportFirstEvent();
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c9fa18e015f4802c68e6af4a3d24ff5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c9fa18e015f4802c68e6af4a3d24ff5");
        } else {
            super.onDestroy();
        }
    }

    private void showEmptyState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e107cd951e7e30e5c5ebd1f4653cb620", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e107cd951e7e30e5c5ebd1f4653cb620");
            return;
        }
        this.goodsListView = (PullToRefreshRecyclerView) this.mainView.findViewById(HomeResources.IdRes.ptr_goods_list);
        // Only pulling down from the top triggers a refresh, which calls a() on this activity.
        this.goodsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.goodsListView.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) this.goodsListView.getRefreshableView();
        this.promotionAdapter = new PromotionAdapter();
        this.promotionAdapter.setItems(this.promotionItems);
        // PtrRecyclerAdapter wraps promotionAdapter so the list can show a footer, which
        // setFooterEnabled switches on after data loads and off at refresh start.
        this.listAdapter = new PtrRecyclerAdapter<>(this.goodsListView, this.promotionAdapter, true);
        // Two columns: for example, 5 goods fill 3 rows, the last holding one item.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(this.listAdapter);
        // Clicks on the cart container in the toolbar are routed to onClick.
        findViewById(HomeResources.IdRes.cl_shopping_cart_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c8e4b63d91ea665f405a8411a7372d82", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c8e4b63d91ea665f405a8411a7372d82");
        } else if (view.getId() == HomeResources.IdRes.cl_shopping_cart_container) {
            GoodsReportHelper.reportSecondEvent();
            navigateToShoppingCart(this);
        }
    }

    public static void navigateToShoppingCart(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "03dc4ed3c7fb7bcf6d335e57da1d8c28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "03dc4ed3c7fb7bcf6d335e57da1d8c28");
        } else {
            // Opens the cart by route path, using whatever context is passed, so it can be called
            // without an instance of this screen.
            NavigationHelper.openUrl(context, "/shopping_cart/detail");
        }
    }

    private void loadGoodsList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a2b695a3ebb1e3d3d729a7e53629b01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a2b695a3ebb1e3d3d729a7e53629b01");
            return;
        }
        // Requests goods for the current POI and sceneId, delivers results on the main thread so
        // the callbacks can touch views, and unsubscribes when the activity stops, so a response
        // arriving after onStop is dropped.
        Networks.create(IHomePageService.class).getPopularArea(PoiManager.getInstance().getPoiId(), this.sceneId).observeOn(AndroidSchedulers.mainThread()).compose(this.<ResponseEntity<StyleSkuList, ResponseError>>bindUntilEvent(ActivityEvent.STOP)).subscribe(new ResponseSubscriber<StyleSkuList, ResponseError>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(StyleSkuList styleSkuList) {
                handleSkuList(styleSkuList);
            }

            public void handleSkuList(StyleSkuList styleSkuList) {
                Object[] objArr = {styleSkuList};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0cf02e8a327237bc64298b0bdc86bfce", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0cf02e8a327237bc64298b0bdc86bfce");
                    return;
                }
                // Ends the pull-to-refresh spinner before branching, so it stops whether or not
                // goods were returned.
                DiscountGoodsListActivity.this.goodsListView.completeRefresh();
                // A null response and an empty skuList are handled alike: switchState(2) plus a
                // no-data toast, leaving promotionItems and the footer unchanged.
                if (styleSkuList == null || CollectionUtils.isEmpty(styleSkuList.skuList)) {
                    DiscountGoodsListActivity.this.switchState(2);
                    ToastUtils2.showToastResId(HomeResources.HomeStrings.promotion_goods_list_no_data_tips);
                    return;
                }
                DiscountGoodsListActivity.this.switchState(1);
                // Stores the response's styleMap under a fixed key before the adapter is notified
                // to redraw.
                Styles.putStyles("style_module_list_discount_goods", styleSkuList.styleMap);
                List<GoodsItem> list = styleSkuList.skuList;
                // Clearing first makes a refresh replace rather than append: a previous 6 items
                // followed by a response of 4 leaves 4.
                DiscountGoodsListActivity.this.promotionItems.clear();
                for (GoodsItem goodsItem : list) {
                    // Every sku is wrapped with view type 2, so the grid shows one uniform item
                    // kind in server order.
                    DiscountGoodsListActivity.this.promotionItems.add(new PromotionAdapter.PromotionItem(2, goodsItem));
                }
                DiscountGoodsListActivity.this.promotionAdapter.setSourceTag(styleSkuList.strategy);
                // Re-enables the footer that a() turns off; it comes back only on a non-empty
                // result.
                DiscountGoodsListActivity.this.listAdapter.setFooterEnabled(true);
                DiscountGoodsListActivity.this.promotionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(@NonNull NetworkResult networkResult) {
                Object[] objArr = {networkResult};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e5165d1d927bdc0a980d3815ffb2e690", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e5165d1d927bdc0a980d3815ffb2e690");
                    return;
                }
                // On failure the spinner is stopped and the existing items stay as they were;
                // showTipsAndRetry takes over the error display.
                DiscountGoodsListActivity.this.goodsListView.completeRefresh();
                DiscountGoodsListActivity.this.showTipsAndRetry(networkResult);
            }
        });
    }

    private void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "285e8c512b5b39bc789e4e0d08e58681", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "285e8c512b5b39bc789e4e0d08e58681");
        } else {
            // The single entry to loadGoodsList, shared by reload and pull-to-refresh.
            loadGoodsList();
        }
    }

    @Override
    public void reload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f55869844eb3ecbb8f5449424edad8a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f55869844eb3ecbb8f5449424edad8a");
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            reportPageStart();
        } else if (!PoiManager.getInstance().isPoiValid()) {
            disablePageTracking();
        } else {
            // switchState(0) is set before the request, and handleSkuList later replaces it with 1
            // or 2; a failure leaves that to showTipsAndRetry.
            switchState(0);
            hideLoading();
        }
    }

    @Override // com.handmark.pulltorefresh.library2.PullToRefreshBase.c
    public void a(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
        if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, "a1f5811aa8adf9b22e7342f80be4ffe9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, "a1f5811aa8adf9b22e7342f80be4ffe9");
            return;
        }
        // Hides the footer during the refetch; if the result is empty or fails, it stays hidden.
        this.listAdapter.setFooterEnabled(false);
        hideLoading();
    }

    @Override // com.handmark.pulltorefresh.library2.PullToRefreshBase.c
    public void b(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
    }

    @Override
    @NonNull
    public String getPageId() {
        // Returns a constant page id string for this screen.
        return "c_mmw48ne";
    }
}
