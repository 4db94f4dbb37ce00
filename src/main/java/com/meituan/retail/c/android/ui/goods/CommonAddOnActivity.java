/*
 * Shows a two-column grid of add-on goods for one promotion, whose id, name and source arrive as
 * query parameters on the launch Uri. initData validates the Uri and then starts three loads: a
 * combined request for the first goods page plus the promotion header, a category request for the
 * filter bar, and a multi-option request. Responses are merged into a PromotionData, which
 * refreshItems flattens into the single Items list the adapter and spanSizeLookup share. Filter or
 * price-option changes reload page one, pull-up appends pages using offset and hasMore, and cart
 * callbacks refresh the header and the cart badge. The cart listener lives from onCreate to
 * onDestroy, while the event bus registration lives from onStart to onStop.
 */
package com.meituan.retail.c.android.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.CategoryItem2;
import com.meituan.retail.c.android.model.goods.CategoryListResult;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsListResult;
import com.meituan.retail.c.android.model.goods.PromotionAddonItem;
import com.meituan.retail.c.android.model.goods.PromotionData;
import com.meituan.retail.c.android.model.shoppingcart.CartOperationResult;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IGoodsService;
import com.meituan.retail.c.android.network.api.IPromotionGoodsService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.common.FooterItem;
import com.meituan.retail.c.android.ui.common.FooterItemViewBinder;
import com.meituan.retail.c.android.ui.main.CartAnimationHelper;
import com.meituan.retail.c.android.ui.multiopt.AggregationItemList;
import com.meituan.retail.c.android.ui.multiopt.MultiOptInfo;
import com.meituan.retail.c.android.ui.multiopt.MultiOptView;
import com.meituan.retail.c.android.ui.search.SearchGoodsMiddleActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.c.android.ui.shoppingcart.adapter.EmptyItem;
import com.meituan.retail.c.android.ui.shoppingcart.adapter.EmptyItemViewBinder;
import com.meituan.retail.c.android.ui.shoppingcart.adapter.GoodsItemDelegate;
import com.meituan.retail.c.android.ui.shoppingcart.adapter.SpacerItem;
import com.meituan.retail.c.android.ui.shoppingcart.adapter.SpacerItemViewBinder;
import com.meituan.retail.android.utils.BusProvider;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.GoodsItemDecoration;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.Styles;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CommonAddOnActivity extends BaseActivity implements PromotionAddonViewBinder.PromotionAddonListener, GoodsItemActionListener, GoodsFilterListener, ShoppingCartListener {
    /**
     * Sentinel meaning no option is selected; when selectedOptId equals it, reloadGoods,
     * loadMoreGoods and requestMultiOptList send a null option id instead of a number.
     */
    public static final int INVALID_ID = -1;

    /***************** Config *******************************************************************/

    public static final String KEY_PROMOTION_ID = "promotion_id";
    /**
     * Query parameter keys read by initData; promotion_id must be present and non-zero, or the
     * activity finishes before any request.
     */
    public static final String KEY_PROMOTION_NAME = "promotion_name";
    /**
     * A source value of "cart" makes the cart button finish this page instead of opening
     * ShoppingCartActivity.
     */
    public static final String KEY_SOURCE = "source";

    public static final String TAG = CommonAddOnActivity.class.getSimpleName();
    /***************** Fields ********************************************************************/

    private PullToRefreshRecyclerView goodsListView;
    private MultiTypeAdapter adapter;
    /**
     * Shared with the adapter through setItems and read by spanSizeLookup; refreshItems clears and
     * refills this same instance, so adapter positions index into it.
     */
    private Items items = new Items();
    private TextView cartCountView;
    /**
     * Set from the most recent AddToCartEvent and nulled when the badge animation ends, so each
     * animation needs a fresh event.
     */
    private View cartIconView;
    /**
     * Created lazily by showCartBadge on the first animated count change.
     */
    private CartAnimationHelper cartBadge;

    private StatusFrameLayout statusFrameLayout;
    private MultiOptView multiOptView;
    /**
     * Built in initViews after the price listener is installed, which is why that listener
     * null-checks it.
     */
    private CategoryFilterView filterController;
    private GridLayoutManager layoutManager;

    /**
     * Zero means the Uri had no usable id; initData finishes in that case.
     */
    private long promotionId;
    private String promotionName;
    private String source;
    /**
     * Filled only by a successful non-null option response; refreshMultiOptView does nothing until
     * it is set.
     */
    public MultiOptInfo multiOptInfo;
    private CategoryListResult userCategory;
    /**
     * Replaced as a whole by onFilterParamsChanged; its selectedOptId, sortType and
     * aggregationItemList are read by every goods request after the first.
     */
    private GoodsFilter filterParams = new GoodsFilter();
    private EditText searchEditText;
    private View addOnMsgView;
    private View filtersView;
    /**
     * Stays null until the combined request delivers, and every later success handler checks it,
     * so reloads, pages and header refreshes that finish earlier are dropped.
     */
    private PromotionData promotionData;

    /**
     * Start position for the next page, recomputed by refreshItems from the current goods result;
     * hasMore is offset < total, and strategy comes from the latest non-empty list and is attached
     * to click reports.
     */
    private int offset = 0;
    private boolean hasMore = true;
    private String strategy = "";

    /*************** Functions ***************************************************************/
    @Override
    public Set<Integer> collectSkipViewIds(Set<Integer> skipViewIds) {
        // Adds the blank view to the caller's set, then lets the base class add its own ids and
        // return the set.
        skipViewIds.add(R.id.blank_view);
        return super.collectSkipViewIds(skipViewIds);
    }

    /**
     * The Uri must carry the promotion_id, promotion_name and source query parameters that
     * initData reads.
     */
    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, CommonAddOnActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_add_on);
        // initViews must run first, because initData writes to cartCountView and
        // statusFrameLayout.
        initViews();
        initData();
        // Registered for the whole lifetime so cart changes made on other pages still update the
        // header and badge; onDestroy removes it.
        ShoppingCartManager.getInstance().addListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so AddToCartEvent reaches onAddToShoppingCartAnimation
        // only between start and stop.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShoppingCartManager.getInstance().removeListener(this);
    }


    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.et_search);
        // The same hint string is handed to the search page so both screens show the same prompt.
        searchEditText.setHint(R.string.search_partial_hint_from_common_add_on);
        ((ImageView) findViewById(R.id.iv_search_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The field is not for typing here: a tap opens the separate search page, passing the user
        // id, the hint and this promotion id.
        searchEditText.clearFocus();
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsReporter.report("b_4fi9ik87");
                SearchGoodsMiddleActivity.launchFromOther(CommonAddOnActivity.this, AppSession.getInstance().getUserId(), R.string.search_partial_hint_from_common_add_on, 1, promotionId, -1L);
            }
        });
        statusFrameLayout = (StatusFrameLayout) findViewById(R.id.sfl_content);
        // Swaps between content, loading, empty and error layouts; the retry button inside the
        // error layout calls onRetryClick.
        StatusLayoutConfig statusConfig = StatusLayoutConfig.builder(this)
                .setContentLayout(R.layout.view_add_on_common)
                .setLoadingLayout(R.layout.view_loading)
                .setEmptyLayout(R.layout.view_status_empty)
                .setErrorLayout(R.layout.include_net_request_failed)
                .setRetryViewId(R.id.btn_net_request_retry)
                .setOnRetryClickListener(this::onRetryClick)
                .build();
        statusFrameLayout.setStatusLayoutConfig(statusConfig);
        multiOptView = (MultiOptView) findViewById(R.id.multi_opt_view);
        multiOptView.setPriceChangeListener(new MultiOptView.PriceChangeListener() {
            @Override
            public void onPriceChanged(boolean isPrice) {
                // Every option change is copied into filterParams and the filter bar redrawn, but
                // only a price change (isPrice true) triggers a goods reload.
                filterParams.aggregationItemList = multiOptView.getAggregationItemList();
                // filterController is assigned only after this listener is installed, so the check
                // covers a callback arriving before that.
                if (filterController != null) {
                    filterController.update(filterParams);
                }
                if (isPrice) {
                    reloadGoods();
                }
            }
        });

        goodsListView = (PullToRefreshRecyclerView) findViewById(R.id.ptr_add_on_goods_list);
        addOnMsgView = findViewById(R.id.in_view_add_on_msg);
        filtersView = findViewById(R.id.in_view_goods_filters);
        filterController = new CategoryFilterView(filtersView, this);
        filterController.bind(filterParams);
        // Only pull-up paging is enabled; refreshItems switches to DISABLED once no pages remain,
        // and reloadGoods and requestPromotionData restore this mode.
        goodsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        goodsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
                // With no more pages the spinner is stopped here; otherwise loadMoreGoods stops it
                // in its onCompleted.
                if (hasMore) {
                    loadMoreGoods();
                } else {
                    ToastUtils3.show(R.string.app_loading_no_more_data);
                    goodsListView.onRefreshComplete();
                }
            }
        });

        RecyclerView rv = (RecyclerView) goodsListView.getRefreshableView();
        // Two spans per row: goods take one span each, while every other row type takes both.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        rv.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        rv.setAdapter(adapter);
        cartCountView = (TextView) findViewById(R.id.tv_goods_count);
        rv.addItemDecoration(new GoodsItemDecoration());
        // Binders are registered before any items are set, since the adapter needs a binder for
        // each class in the list.
        registerItemBinders();
    }

    /**
     * Gives each GoodsItem one span and every other entry, or a position outside the list, both
     * spans. For items [header, spacer, goodsA, goodsB, goodsC] the spans are 2, 2, 1, 1, 1, so
     * goodsA and goodsB share a row and goodsC starts the next one. It is also handed to
     * GoodsItemDelegate.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (adapter == null || adapter.getItems().size() == 0 ||
                    position >= adapter.getItems().size()) {
                return 2;
            }
            Object obj = items.get(position);
            if (obj instanceof GoodsItem) {
                return 1;
            }

            return 2;
        }
    };

    /**
     * Shows the loading layout, then repeats the whole startup: Uri parsing and all three initial
     * requests.
     */
    private void onRetryClick(View v) {
        statusFrameLayout.showLoading();
        initData();
    }

    private void initData() {
        // Without a Uri there is no promotion to show, so the page closes before any request.
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        promotionName = uri.getQueryParameter(KEY_PROMOTION_NAME);
        source = uri.getQueryParameter(KEY_SOURCE);
        String promotionIdParam = uri.getQueryParameter(KEY_PROMOTION_ID);
        // An empty or missing parameter becomes 0 and closes the page below; a non-numeric value
        // makes Long.parseLong throw NumberFormatException, which is not caught here.
        promotionId = TextUtils.isEmpty(promotionIdParam) ? 0 : Long.parseLong(promotionIdParam);
        if (promotionId == 0) {
            finish();
            return;
        }
        // Seeds the badge from the manager's current count; a count of 0 leaves the view's
        // visibility as the layout set it.
        int count = ShoppingCartManager.getInstance().getCartCount();
        if (count != 0) {
            cartCountView.setVisibility(View.VISIBLE);
            cartCountView.setText(String.valueOf(count));
        }
        // The loading layout stays until the combined request's onCompleted or onError picks
        // content or empty.
        statusFrameLayout.showLoading();
        requestPromotionData();
        requestUserCategory();
        loadMultiOptList();
    }

    /**
     * Re-fetches only the promotion header after a cart change and swaps it into the existing
     * promotionData, so the goods pages already loaded are kept while the list is rebuilt.
     */
    private void refreshAddonItem() {
        long userId = AppSession.getInstance().getUserId();
        ApiClient.getInstance().createService(IPromotionGoodsService.class)
                .getActivityAddon(userId, promotionId)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new ApiCallback<PromotionAddonItem, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable PromotionAddonItem item) {
                        if (promotionData != null && item != null) {
                            promotionData.promotionAddonItem = item;
                            refreshItems();
                            refreshStatusView();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {

                    }
                });

    }

    /**
     * Requests the first page (offset 0, 30 items) with the current filters; a success replaces
     * the goods list, keeps the header and scrolls to the top.
     */
    private void reloadGoods() {
        // Re-enables pull-up, which refreshItems may have disabled on the previous last page.
        goodsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        long userId = AppSession.getInstance().getUserId();
        String optId = null;
        int sort = 0;
        AggregationItemList aggregationItemList = null;
        if (filterParams != null) {
            // INVALID_ID means no option is chosen, so the option id is sent as null.
            if (filterParams.selectedOptId != INVALID_ID) {
                optId = String.valueOf(filterParams.selectedOptId);
            }
            sort = filterParams.sortType;
            aggregationItemList = filterParams.aggregationItemList;
        }
        ApiClient.getInstance().createService(IPromotionGoodsService.class)
                .getAddOnGoodsList(userId, promotionId, 0, 30, aggregationItemList, optId, sort)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new ApiCallback<GoodsListResult, BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The refreshing indicator shows while this request runs, and onCompleted
                        // switches back to the content layout.
                        statusFrameLayout.showRefreshing();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        statusFrameLayout.showContent();
                    }

                    @Override
                    public void onSuccess(@Nullable GoodsListResult goodsListResult) {
                        if (promotionData != null && goodsListResult != null) {
                            promotionData.promotionGoodsList = goodsListResult;
                            refreshItems();
                            refreshStatusView();
                            ((RecyclerView) goodsListView.getRefreshableView()).scrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {

                    }
                });
    }

    /**
     * Same filter values as reloadGoods, but starting at the offset computed by the last
     * refreshItems.
     */
    private void loadMoreGoods() {
        long userId = AppSession.getInstance().getUserId();
        String optId = null;
        int sort = 0;
        AggregationItemList aggregationItemList = null;
        if (filterParams != null) {
            if (filterParams.selectedOptId != INVALID_ID) {
                optId = String.valueOf(filterParams.selectedOptId);
            }
            sort = filterParams.sortType;
            aggregationItemList = filterParams.aggregationItemList;
        }
        ApiClient.getInstance().createService(IPromotionGoodsService.class)
                .getAddOnGoodsList(userId, promotionId, offset, 30, aggregationItemList, optId, sort)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new ApiCallback<GoodsListResult, BaseResponse>() {

                    @Override
                    public void onSuccess(@Nullable GoodsListResult goodsListResult) {
                        if (promotionData != null && goodsListResult != null) {
                            // Merges pages: the previously loaded items come first, then the new
                            // ones, and the combined list is stored on the new response so its
                            // total and other page data come from the latest call. For example, 30
                            // loaded items plus 30 returned gives a list of 60, and refreshItems
                            // recomputes offset and hasMore from this merged result.
                            GoodsListResult curGoodsListResult = promotionData.promotionGoodsList;
                            List<GoodsItem> items = new ArrayList<>();
                            if (curGoodsListResult != null && curGoodsListResult.itemList != null) {
                                items.addAll(curGoodsListResult.itemList);
                            }
                            //更新到 resultlist中
                            if (!CollectionUtils.isEmpty(goodsListResult.itemList)) {
                                items.addAll(goodsListResult.itemList);
                            }
                            goodsListResult.itemList = items;
                            promotionData.promotionGoodsList = goodsListResult;
                            refreshItems();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {

                    }

                    @Override
                    public void onCompleted() {
                        // Ends the pull-up spinner started by onPullUpToRefresh.
                        goodsListView.onRefreshComplete();
                    }
                });
    }

    /**
     * Fetches up to 30 user categories for this promotion; the result is stored even when null,
     * and refreshFilters decides whether to use it.
     */
    private void requestUserCategory() {
        long userId = AppSession.getInstance().getUserId();
        ApiClient.getInstance().createService(IGoodsService.class)
                .getUserCategory(userId, new long[]{promotionId}, 0, 30)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new ApiCallback<CategoryListResult, BaseResponse>() {

                    @Override
                    public void onSuccess(@Nullable CategoryListResult categoryListResult) {
                        userCategory = categoryListResult;
                        refreshFilters();
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {

                    }
                });
    }

    // 商品列表请求失败时按空结果处理
    private static ApiResponse parseResponse(Throwable throwable) {
        // Returning null leaves promotionGoodsList unset in buildPromotionData, which refreshItems
        // renders as the empty item.
        return null;
    }

    /**
     * Logs the throwable and returns null, so buildPromotionData leaves promotionAddonItem unset
     * and the default header is used.
     */
    private static ApiResponse logRequestError(Throwable throwable) {
        Logger.e("addon", TAG + " --- requestNet()" + throwable);
        return null;
    }

    /**
     * Pairs an unfiltered first goods page with the promotion header request and joins the two
     * results through buildPromotionData into one PromotionData. onNext stores and renders it,
     * onCompleted picks content or empty, and onError shows the empty layout.
     */
    private void requestPromotionData() {
        goodsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        long userId = AppSession.getInstance().getUserId();
        rx.c_2.c(ApiClient.getInstance().createService(IPromotionGoodsService.class)
                        .getAddOnGoodsList(userId, promotionId, 0, 30, null, null, 0)
                        .t(throwable -> parseResponse(throwable)),
                ApiClient.getInstance().createService(IPromotionGoodsService.class)
                        .getActivityAddon(userId, promotionId)
                        .t(throwable -> logRequestError(throwable)),
                (response, addOnData) -> buildPromotionData(response, addOnData))
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new rx.i() {
                    @Override
                    public void onNext(Object result) {
                        // The combined stream emits the object built by buildPromotionData, so the
                        // cast holds for that lambda's output.
                        onPromotionDataLoaded((PromotionData) result);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext has rebuilt items, so the status decision sees the new
                        // list.
                        refreshStatusView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        statusFrameLayout.showEmpty();
                    }
                });
    }


    /**
     * Each argument may be null on its own; only non-null responses fill their field, so a missing
     * header or missing goods page still yields a usable PromotionData.
     */
    private static PromotionData buildPromotionData(ApiResponse response, ApiResponse addOnData) {
        PromotionData data = new PromotionData();
        if (addOnData != null) {
            data.promotionAddonItem = (PromotionAddonItem) addOnData.getData();
        }
        if (response != null) {
            data.promotionGoodsList = (GoodsListResult) response.getData();
        }
        return data;
    }


    private void onPromotionDataLoaded(PromotionData result) {
        // Must be stored before refreshItems, which reads the field rather than a parameter.
        promotionData = result;
        refreshItems();
    }

    /**
     * Loads the multi-option data for the given option; INVALID_ID sends a null id. Only a
     * successful non-null response replaces multiOptInfo, so a failure keeps the previous data.
     */
    private void requestMultiOptList(long selectOptId) {
        //获取多选方案
        long userId = AppSession.getInstance().getUserId();
        String optId = selectOptId == INVALID_ID ? null : String.valueOf(selectOptId);//排除未定义
        ApiClient.getInstance().createService(IPromotionGoodsService.class)
                .getOptList(userId, promotionId, optId)
                .a(rx.a.b.a_2.a())
                .a(bindUntilEvent(ActivityEvent.STOP))
                .b(new ApiCallback<MultiOptInfo, BaseResponse>() {
                    @Override
                    public void onSuccess(MultiOptInfo response) {
                        if (response != null) {
                            multiOptInfo = response;
                            Logger.d(TAG, " MultiOptInfo is OK");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {
                        Logger.d(TAG, " MultiOptInfo is fail");
                    }
                });
    }

    private void loadMultiOptList() {
        //多选优惠
        requestMultiOptList(INVALID_ID);
    }

    /**
     * Once promotionData is set, refreshItems always adds either goods or an EmptyItem, so the
     * empty layout appears here only while nothing has been loaded.
     */
    private void refreshStatusView() {
        if (CollectionUtils.isEmpty(items)) {
            statusFrameLayout.showEmpty();
        } else {
            statusFrameLayout.showContent();
        }
    }

    /**
     * The category list is built only the first time categories arrive with a non-empty list;
     * later responses leave it unchanged, but the filter bar is always rebound.
     */
    private void refreshFilters() {
        //refresh category
        if (userCategory != null && filterParams.categoryList == null) {
            filterParams.categoryList = buildCategoryList(userCategory.userCategoryItems);
        }
        filterController.bind(filterParams);
    }

    /**
     * Rebuilds the list in a fixed order: the header item if present, then a spacer, the goods and
     * a footer when no pages remain, or an EmptyItem alone when there are no goods. For offset 60
     * and total 75, hasMore is true and pull-up stays on; for 75 and 75 it is false, so the footer
     * is added and pull-up is disabled.
     */
    private void refreshItems() {
        if (promotionData == null) {
            return;
        }
        items.clear();
        PromotionAddonItem addOnItem = promotionData.promotionAddonItem;
        GoodsListResult goodsListResult = promotionData.promotionGoodsList;
        if (goodsListResult != null) {
            offset = goodsListResult.newOffsetPosition();
            hasMore = offset < goodsListResult.total;
        }

        // Default toolbar title, used when there is no header or its title is empty.
        String header = "\u4fc3\u9500\u6d3b\u52a8";
        if (addOnItem != null) {
            if (!TextUtils.isEmpty(addOnItem.addOnTitle)) {
                header = addOnItem.addOnTitle;
            }
            if (!TextUtils.isEmpty(addOnItem.addOnDesc)) {
                DescItem descItem = new DescItem();
                descItem.description = addOnItem.addOnDesc;
                // The description is bound into the fixed message view above the list, not added
                // as a list item; it is only shown here, never hidden.
                new DescItemViewBinder.DescViewHolder(addOnMsgView, true).bind(descItem);
                addOnMsgView.setVisibility(View.VISIBLE);
            }
            // The header object itself becomes the first row, drawn by PromotionAddonViewBinder.
            items.add(addOnItem);
        }
        setToolbarTitle(header);
        if (goodsListResult != null && !CollectionUtils.isEmpty(goodsListResult.itemList)) {
            List<GoodsItem> goodsItems = goodsListResult.itemList;
            strategy = goodsListResult.strategy;
            items.add(new SpacerItem());
            items.addAll(goodsItems);
            // Registers the response's style map under this key through Styles each time the list
            // is rebuilt.
            Styles.register("style_module_list_add_on", goodsListResult.styleMap);
            if (!hasMore) {
                FooterItem footerItem = new FooterItem();
                items.add(footerItem);
                //防止 footer item 被刷新
                goodsListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            //空视图
            EmptyItem emptyItem = new EmptyItem();
            items.add(emptyItem);
            AnalyticsReporter.report("b_g8n6bcib");
            // With no goods there is nothing to page, so pull-up is switched off.
            goodsListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Prepends an all-categories entry with id -1, then copies each first-level category and gives
     * the copy a sub list that starts with an entry carrying the parent's id and count. For source
     * [A with subs a1, a2] the result is [All, A] where A's subs are [All of A, a1, a2]. A null or
     * empty source returns null, which keeps refreshFilters willing to build from a later
     * response.
     */
    private List<CategoryItem2> buildCategoryList(List<CategoryItem2> sourceList) {
        if (CollectionUtils.isEmpty(sourceList)) {
            return null;
        }
        List<CategoryItem2> targetList = new ArrayList<>();
        CategoryItem2 item = new CategoryItem2();
        item.userCategoryId = -1;
        item.userCategoryName = getString(R.string.search_filter_all_category);
        targetList.add(item);
        for (CategoryItem2 categoryItem : sourceList) {
            if (categoryItem != null) {
                // The new sub list is assigned to the item returned by copyBaseInfo, not to
                // categoryItem, and null entries in the source are skipped.
                CategoryItem2 targetItem = categoryItem.copyBaseInfo();
                targetList.add(targetItem);

                List<CategoryItem2> subCategoryList = new ArrayList<>();
                //构建一级类目下的"全部商品"分类子项
                CategoryItem2 allSubItem = new CategoryItem2();
                allSubItem.userCategoryId = categoryItem.userCategoryId;
                allSubItem.userCategoryName = getString(
                        R.string.search_filter_all_sub_category,
                        categoryItem.userCategoryName);
                allSubItem.count = categoryItem.count;
                subCategoryList.add(allSubItem);

                //构造该一级类目下的所有二级类目子项
                if (categoryItem.subUserCategory != null) {
                    List<CategoryItem2> subUserCategoryList = categoryItem.subUserCategory;
                    subCategoryList.addAll(subUserCategoryList);
                }

                //设置二级分类列表
                targetItem.subUserCategory = subCategoryList;
            }
        }
        return targetList;
    }


    private void registerItemBinders() {
        // Goods cells get the shared span lookup and this activity as their action listener, which
        // routes selections to onGoodsItemSelected.
        adapter.register(GoodsItem.class, new GoodsItemDelegate(spanSizeLookup, "style_module_common_add_on", this));
        adapter.register(DescItem.class, new DescItemViewBinder());
        adapter.register(PromotionAddonItem.class, new PromotionAddonViewBinder(this));
        adapter.register(GoodsFilter.class, new GoodsFilterViewBinder(this));
        adapter.register(FooterItem.class, new FooterItemViewBinder());
        adapter.register(SpacerItem.class, new SpacerItemViewBinder(DisplayUtils.dp2px(this, 10.0F), Color.WHITE));
        adapter.register(EmptyItem.class, new EmptyItemViewBinder());
    }


    @Override
    public void onOperationSuccess(final CartOperationResult result, final boolean sync, final int cartCount) {
        // After any cart operation the header is re-fetched, and the badge is updated, with sync
        // deciding whether it may animate.
        refreshAddonItem();
        updateCartCount(sync, cartCount);
    }

    @Override
    @NonNull
    public String getPageCid() {
        return "c_oly38vn5";
    }

    /**
     * A count of 0 hides the badge. Otherwise the text is set only when it differs, and the
     * animation runs only for that change with fromAnim true; for example, 3 shown and 3 received
     * does nothing.
     */
    private void updateCartCount(final boolean fromAnim, final int count) {
        if (count == 0) {
            cartCountView.setVisibility(View.GONE);
        } else {
            cartCountView.setVisibility(View.VISIBLE);
            String text = String.valueOf(count);
            if (!text.equals(cartCountView.getText().toString())) {
                cartCountView.setText(text);
                if (fromAnim) {
                    showCartBadge();
                }
            }
        }
    }

    private void showCartBadge() {
        // Needs the source view from an AddToCartEvent and skips once the activity has passed
        // STOP; the view is cleared when the animation ends.
        if (cartIconView == null || hasPassedEvent(ActivityEvent.STOP)) {
            return;
        }
        if (cartBadge == null) {
            cartBadge = new CartAnimationHelper(this);
        }
        cartBadge.startAnimation(R.drawable.bg_red_flag_shopping_cart_count, cartIconView, cartCountView);
        cartBadge.setOnAnimationEndListener(this::clearCartIconView);
    }

    private void clearCartIconView() {
        cartIconView = null;
    }

    @Override
    public void onOperationFailed(CartOperationResult result, String msg) {

    }


    @Subscribe
    public void onAddToShoppingCartAnimation(AddToCartEvent event) {
        // Remembers the tapped view as the start point for the next badge animation.
        cartIconView = event.srcView;
    }

    @Override
    public void onFilterParamsChanged(GoodsFilter filterParams) {
        // A null filter is ignored; otherwise page one is reloaded and the option data is
        // re-requested for the newly selected option.
        if (filterParams != null) {
            this.filterParams = filterParams;
            reloadGoods();
            requestMultiOptList(filterParams.selectedOptId);
        }
    }

    @Override
    public void refreshMultiOptView() {
        // Shows the option panel only after option data has loaded, pre-selecting the current
        // aggregation choices.
        if (multiOptInfo != null) {
            multiOptView.setData(multiOptInfo, filterParams.aggregationItemList);
            multiOptView.show();
        }
    }

    @Override
    public void openFreeGiftPage() {
        // The gift page opens only when the header lists at least one gift item.
        if (promotionData == null || promotionData.promotionAddonItem == null
                || CollectionUtils.isEmpty(promotionData.promotionAddonItem.giftItemsInfo)) {
            return;
        }
        FreeGiftActivity.start(this, promotionData.promotionAddonItem);
    }

    /**
     * For the cart container, a page opened from the cart just finishes instead of opening another
     * cart page; the click is reported either way.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_shopping_cart_container:
                if (TextUtils.equals(source, "cart")) {
                    finish();
                } else {
                    Intent intent = new Intent(CommonAddOnActivity.this, ShoppingCartActivity.class);
                    startActivity(intent);
                }
                AnalyticsReporter.report("b_l7t4dbeh");
                break;
        }
    }

    @Override
    public void onGoodsItemSelected(int action, GoodsItem goods, int position) {
        reportGoodsClick(action, goods);
    }

    /**
     * index_id is the item's position in the loaded goods list, not its adapter position, and
     * indexOf gives -1 if it is absent. Actions 1 and 3 send different events with the same
     * fields; any other action sends nothing.
     */
    private void reportGoodsClick(int action, GoodsItem item) {
        if (item == null || promotionData == null || promotionData.promotionGoodsList == null) {
            return;
        }

        List<GoodsItem> promotionList = promotionData.promotionGoodsList.itemList;

        if (CollectionUtils.isEmpty(promotionList)) {
            return;
        }
        int index_id = promotionList.indexOf(item);
        if (action == 1) {
            Map<String, Object> valLab = new HashMap<>();
            valLab.put("sku_id", item.skuId);
            valLab.put("index_id", index_id);
            valLab.put("strategy", strategy);
            AnalyticsReporter.report("b_c8b4sujb", valLab);
        } else if (action == 3) {
            Map<String, Object> valLab = new HashMap<>();
            valLab.put("sku_id", item.skuId);
            valLab.put("index_id", index_id);
            valLab.put("strategy", strategy);
            AnalyticsReporter.report("b_txjigf5u", valLab);
        }
    }
}
