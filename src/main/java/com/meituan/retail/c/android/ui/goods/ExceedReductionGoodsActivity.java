/*
 * Shows a two-column, pageable grid of goods for one exceed-reduction promotion, with a prompt
 * telling how far the cart is from the promotion threshold and a cart count badge. The promotion
 * parameter arrives as a serializable intent extra written by start(). onCreate reads it, builds
 * the views, registers for cart changes and requests the first page. loadGoods fetches 30 items at
 * pageOffset, and its callback fills the grid, shows the empty or error state, or appends.
 * Pull-down resets paging, while pull-up loads the next page as long as pageOffset is below
 * totalCount. Cart count changes refresh the prompt and animate the badge from the view taken from
 * the latest add-to-cart bus event, which is received only between onStart and onStop.
 */
package com.meituan.retail.c.android.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.base.ErrorInfo;
import com.meituan.retail.c.android.model.event.AddToShoppingCartAnimationEvent;
import com.meituan.retail.c.android.model.goods.ExceedReductionPromotionParam;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsListResult;
import com.meituan.retail.c.android.model.goods.SpuInfo;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiException;
import com.meituan.retail.c.android.network.ApiServiceFactory;
import com.meituan.retail.c.android.network.api.IPromotionGoodsService;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBar;
import com.meituan.retail.c.android.ui.main.CartBadgeAnimator;
import com.meituan.retail.c.android.ui.shoppingcart.CartCountListener;
import com.meituan.retail.c.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.c.android.utils.BusProvider;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.valritor.widget.view.NovaRecyclerView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 满减活动商品页
 */
public class ExceedReductionGoodsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>, CartCountListener {
    /**
     * Every guarded method checks this: when it is non-null and PatchProxy.isSupport accepts the
     * method's numeric id, the arguments go to PatchProxy and the method's own body is skipped;
     * otherwise the else branch runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Offset sent with the next request. It advances by 30 only after a page with goods arrives,
     * so a failed or empty request leaves it in place for a retry. Zero marks the first page in
     * the callbacks.
     */
    private int pageOffset = 0; //当前页开始序号
    /**
     * Starts at Integer.MAX_VALUE so a pull-up before any response still passes the pageOffset <
     * totalCount check. Each page with goods replaces it with result.total.
     */
    private int totalCount = Integer.MAX_VALUE; //商品总数

    /**
     * Null when the activity was opened without the extra; initData then finishes the activity and
     * loadGoods returns early.
     */
    private ExceedReductionPromotionParam promotionParam;
    private String promotionName;   //活动名称
    private int promotionLimit; //满减门槛金额
    private TextView promptView;    //活动提示语控件
    private long promotionId; //活动id
    /**
     * View the last add-to-cart animation started from, taken from the bus event. onStop clears
     * it, so it can be null when the badge animates.
     */
    private View animationSrcView;
    /**
     * Created on the first badge change that needs animating, then reused.
     */
    private CartBadgeAnimator cartBadgeAnimator;
    private TextView cartCountView;
    private PullToRefreshRecyclerView refreshLayout;
    /**
     * Wraps listAdapter and is the adapter actually set on the RecyclerView; it holds the
     * no-more-data state that pull-down and showNoMoreData toggle.
     */
    private LoadMoreAdapter goodsAdapter;
    /**
     * Holds the goods themselves: setData replaces the list for a first page and addData appends
     * later pages.
     */
    private GoodsListAdapter listAdapter;
    private StatusFrameLayout statusLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11769)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11769);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_exceed_reduction_goods);

            GoodsStatisticsHelper.getInstance().reportPageView(this, getCid());
            // initData runs first because it may call finish(). The steps after it still run in
            // that case, which is why loadGoods checks promotionParam again.
            initData();
            initView();
            // Registered after initView because onCartCountChanged writes to promptView and
            // cartCountView; onDestroy removes it.
            ShoppingCartManager.getInstance().addCartCountListener(this);
            loadGoods();
        }
    }

    private void initData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11770)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11770);
        } else {
            // The key matches the one start() writes.
            promotionParam = (ExceedReductionPromotionParam) getIntent().getSerializableExtra("extra_promotion_param");
            if (promotionParam == null) {
                finish();
            } else {
                // Name and limit are cached here for updatePromptText, which runs on every cart
                // change.
                promotionName = promotionParam.makePromotionName(this);
                promotionLimit = promotionParam.getPromotionLimit();
                promotionId = promotionParam.getPromotionId();
            }
        }
    }

    private void initView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11771)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11771);
        } else {
            promptView = (TextView) findViewById(R.id.tv_exceed_reduction_prompt);
            statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_exceed_reduction_goods);

            // The status layout swaps between content, loading, empty and error layouts. The retry
            // button inside the error layout calls onRetryClick.
            StatusLayoutConfig statusLayoutConfig = StatusLayoutConfig.newBuilder(this)
                    .setContentLayout(R.layout.view_exceed_reduction_goods_content)
                    .setLoadingLayout(R.layout.view_loading)
                    .setEmptyLayout(R.layout.view_empty_promotion)
                    .setErrorLayout(R.layout.include_net_request_failed)
                    .setRetryViewId(R.id.btn_net_request_retry)
                    .retryListener(this::onRetryClick)
                    .build();

            statusLayout.setStatusLayoutConfig(statusLayoutConfig);
            cartCountView = (TextView) findViewById(R.id.tv_goods_count);

            refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.ptr_exceed_reduction_goods_list);
            // With both directions on, pull-down calls onPullDownToRefresh to reload from offset 0
            // and pull-up calls onPullUpToRefresh for the next page.
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH); //设置双向可刷新
            refreshLayout.setOnRefreshListener(this);

            RecyclerView recyclerView = refreshLayout.getRefreshableView();
            listAdapter = new GoodsListAdapter();
            goodsAdapter = new LoadMoreAdapter<>(refreshLayout, listAdapter, true);
            // Two goods per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(goodsAdapter);

            // Loading stays visible until the first response picks content, empty or error.
            statusLayout.showLoading();
        }
    }

    // 点击重试
    private void onRetryClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11786)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 11786);
        } else {
            // pageOffset is unchanged, so the retry asks again for the page that failed, which is
            // offset 0 when the error screen is showing.
            statusLayout.showLoading();
            loadGoods();
        }
    }

    private void updatePromptText() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11772)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11772);
        } else {
            // Amount the cart already holds for this promotion, as reported by
            // ShoppingCartManager.getPromotionTotalPrice.
            int quantity = getCartQuantity(promotionId);
            // Example: with a limit of 5000 and 3200 in the cart, the gap is 1800, so the
            // lack-money string is shown with formatPrice(1800). At 5000 or more the gap is zero
            // or negative, and the threshold-reached string is used instead.
            int lackMoney = promotionLimit - quantity;
            String front;
            if (lackMoney > 0) {
                front = getString(R.string.exceed_reduction_lack_money, promotionName, StringUtils.formatPrice(lackMoney));
            } else {
                front = getString(R.string.exceed_reduction_exceed_money, promotionName);
            }
            // The string resources are parsed as HTML so their markup styles the prompt.
            promptView.setText(Html.fromHtml(front));
        }
    }

    private int getCartQuantity(long promotionId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(promotionId)}, this, changeQuickRedirect, false, 11773)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Long(promotionId)}, this, changeQuickRedirect, false, 11773);
        } else {
            return ShoppingCartManager.getInstance().getPromotionTotalPrice(promotionId);
        }
    }

    private void loadGoods() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11774)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11774);
        } else {
            // Covers the case where initData finished the activity for a missing extra but
            // onCreate went on to call this.
            if (promotionParam == null) {
                return;
            }
            // Requests 30 goods at pageOffset for the parameter's shop and promotion.
            // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, and
            // observeOn delivers the callbacks on the main thread, where they touch views.
            ApiServiceFactory.getInstance().create(IPromotionGoodsService.class).getExceedReductionGoodsList(promotionParam.getPoiId(), promotionParam.getPromotionId(), pageOffset, 30).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GoodsListResult, ErrorInfo>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(GoodsListResult result) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 11805)) {
                                PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 11805);
                            } else {
                                // Ends the pull indicator for both pull-down and pull-up requests,
                                // whatever the result.
                                refreshLayout.onRefreshComplete();
                                // Read before pageOffset advances below, so it describes the
                                // request this response answers.
                                boolean firstPage = pageOffset == 0;
                                // Branch order: a null first page is an error, and a zero total is
                                // empty on any page. A non-empty spuList fills the first page or
                                // appends to a later one. A null result on a later page, or a
                                // non-zero total with an empty list, does nothing beyond ending
                                // the refresh.
                                if (result == null && firstPage) {
                                    promptView.setVisibility(View.GONE);
                                    statusLayout.showError();
                                } else if (result != null && result.total == 0) {
                                    statusLayout.showEmpty();
                                    promptView.setVisibility(View.GONE);
                                } else if (result != null && !CollectionUtils.isEmpty(result.spuList)) {
                                    /*填充商品数据*/
                                    List<GoodsItem> list = new ArrayList<GoodsItem>(30);
                                    // Each SpuInfo is wrapped in a GoodsItem for the adapter.
                                    for (SpuInfo spuInfo : result.spuList) {
                                        list.add(new GoodsItem(spuInfo));
                                    }
                                    // A first page, whether initial, retried or pulled down,
                                    // replaces the list and reveals the content and prompt. Later
                                    // pages append.
                                    if (firstPage) {
                                        listAdapter.setData(list);
                                        statusLayout.showContent();
                                        promptView.setVisibility(View.VISIBLE);
                                    } else {
                                        listAdapter.addData(list);
                                    }
                                    // Example with a total of 75: requests use offsets 0, 30 and
                                    // 60. After the third page pageOffset is 90, which is not
                                    // below 75, so the next pull-up shows no more data.
                                    pageOffset = pageOffset + 30;
                                    totalCount = result.total;
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiException exception) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{exception}, this, changeQuickRedirect, false, 11806)) {
                                PatchProxy.accessDispatchVoid(new Object[]{exception}, this, changeQuickRedirect, false, 11806);
                            } else {
                                refreshLayout.onRefreshComplete();
                                boolean firstPage = pageOffset == 0;
                                // On a later page the items already shown stay in place, and
                                // pulling up again retries the same offset.
                                if (firstPage) {
                                    statusLayout.showError();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11775)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 11775);
        } else {
            // Only the cart container id is handled. It reports the click with the current cart
            // count and opens the cart route.
            switch (v.getId()) {
                //购物车按钮
                case R.id.fl_shopping_cart_container:
                    GoodsStatisticsHelper.getInstance().reportShoppingCartClick(ShoppingCartManager.getInstance().getCartCount());
                    NavigationHelper.openUrl(ExceedReductionGoodsActivity.this, "/shopping_cart/detail");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{titleBar}, this, changeQuickRedirect, false, 11776)) {
            PatchProxy.accessDispatchVoid(new Object[]{titleBar}, this, changeQuickRedirect, false, 11776);
        } else {
            titleBar.setTitle(R.string.exceed_reduction_title).setBackVisible(true);
        }
    }

    @Subscribe
    public void onAddToShoppingCartAnimation(AddToShoppingCartAnimationEvent event) {
        // Only stores the source view. onCartCountChanged uses it as the animation start the next
        // time the count changes.
        this.animationSrcView = event.srcView;
    }

    @Override
    public void onCartCountChanged(int quantity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, 11777)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, 11777);
        } else {
            //提示语
            updatePromptText();
            // A zero count hides the badge without animating.
            if (quantity == 0) {
                cartCountView.setVisibility(View.GONE);
            } else {
                cartCountView.setVisibility(View.VISIBLE);
                String text = String.valueOf(quantity);
                // Animates only when the displayed number changes, so a repeated callback with the
                // same count does nothing further.
                if (!text.equals(cartCountView.getText().toString())) {
                    cartCountView.setText(text);
                    if (cartBadgeAnimator == null) {
                        cartBadgeAnimator = new CartBadgeAnimator(this);
                    }
                    cartBadgeAnimator.startAnimation(R.drawable.bg_red_flag_shopping_cart_count, animationSrcView, cartCountView);
                }
            }
        }
    }

    @Override
    public void showToast(String toast) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{toast}, this, changeQuickRedirect, false, 11778)) {
            PatchProxy.accessDispatchVoid(new Object[]{toast}, this, changeQuickRedirect, false, 11778);
        } else {
            ToastUtils2.show(toast);
        }
    }

    @Override
    protected void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11779)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11779);
        } else {
            super.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop. While stopped, animation events
        // are not received.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onStop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11780)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11780);
        } else {
            super.onStop();
            BusProvider.getInstance().unregister(this);
            // Cleared along with unregistering. Until a new event arrives after onStart, the badge
            // animates with a null source view.
            animationSrcView = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11781)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11781);
        } else {
            super.onDestroy();
            // Pairs with the registration in onCreate.
            ShoppingCartManager.getInstance().removeCartCountListener(this);
        }
    }

    @NonNull
    @Override
    protected String getCid() {
        // Page identifier passed to the page-view report in onCreate.
        return "c_gx1cozj";
    }

    /**
     * Entry point for opening the page; the extra key must match the one initData reads.
     */
    public static void start(@NonNull Context context, @NonNull ExceedReductionPromotionParam promotionParam) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, promotionParam}, null, changeQuickRedirect, true, 11782)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, promotionParam}, null, changeQuickRedirect, true, 11782);
        } else {
            Intent intent = new Intent(context, ExceedReductionGoodsActivity.class);
            intent.putExtra("extra_promotion_param", promotionParam);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }


    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 11783)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 11783);
        } else {
            // Paging is reset before loading so the response counts as a first page and replaces
            // the list. Any no-more-data mark left from an earlier end of the list is cleared as
            // well.
            resetPaging();
            goodsAdapter.setNoMoreData(false);
            loadGoods();
        }
    }

    /**
     * Restores the starting paging state, including the MAX_VALUE total, so a pull-up works before
     * the reload returns.
     */
    private void resetPaging() {
        pageOffset = 0;
        totalCount = Integer.MAX_VALUE;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 11784)) {
            PatchProxy.accessDispatchVoid(new Object[]{refreshView}, this, changeQuickRedirect, false, 11784);
        } else {
            // totalCount is the server total from the last page with goods. Example: with a total
            // of 30, one page moves the offset to 30, which is not below 30, so no request is
            // made.
            boolean hasMoreData = pageOffset < totalCount;
            if (hasMoreData) {
                loadGoods();
            } else {
                showNoMoreData();
            }
        }
    }

    private void showNoMoreData() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11785)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 11785);
        } else {
            // No request is made on this path, so it ends the refresh indicator itself rather than
            // waiting for a callback.
            ToastUtils2.show(R.string.app_loading_no_more_data);
            refreshLayout.onRefreshComplete();
            goodsAdapter.setNoMoreData(true);
        }
    }

}
