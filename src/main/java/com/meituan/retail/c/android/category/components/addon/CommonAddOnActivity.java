/*
 * Shows the goods of one promotion, picked by the promotion_id in the launch URI, in a two-column
 * grid with a message header, filters and pull-up paging. onCreate sets up the views, then
 * initData fires three independent loads whose results meet in shared fields. The zipped first
 * page and add-on info go into promotionInfo, user categories build the filter list, and
 * multi-option data waits in multiOptInfo until onMultiOptReady. renderItems rebuilds the single
 * items list from promotionInfo after every load and derives offset and hasMore, which the next
 * page request reads. Filter changes, cart operations and a local broadcast feed back into reloads
 * or close the page.
 */
package com.meituan.retail.c.android.category.components.addon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApi;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.api.CategoryService;
import com.meituan.retail.c.android.category.components.base.GoodsListener;
import com.meituan.retail.c.android.category.components.base.widget.GoodsItemViewBinder;
import com.meituan.retail.c.android.category.components.list.multiopt.MultiOptionView;
import com.meituan.retail.c.android.category.components.search.view.GoodsItemDecoration;
import com.meituan.retail.c.android.category.model.AggregationItemList;
import com.meituan.retail.c.android.category.model.GoodsListResult;
import com.meituan.retail.c.android.category.model.MultiOptInfo;
import com.meituan.retail.c.android.category.model.PromotionAddonItem;
import com.meituan.retail.c.android.category.model.PromotionPageInfo;
import com.meituan.retail.c.android.category.model.UserCategory;
import com.meituan.retail.c.android.category.model.UserCategoryInfo;
import com.meituan.retail.c.android.category.router.AddOnRouter;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.c.android.category.utils.GoodsListUtils;
import com.meituan.retail.c.android.category.utils.Styles;
import com.meituan.retail.c.android.category.vo.GoodsFilterVo;
import com.meituan.retail.c.android.category.vo.SpaceItem;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.spi.CartManagerProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEvent;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartOperationObserver;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.loading.LoadingItem;
import com.meituan.retail.c.android.ui.loading.LoadingItemBinder;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.NetworkUtils;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.UriUtils;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements several listener interfaces so the filter helper, header presenter, goods binders and
 * cart manager all call back into this one activity, each of them handed this instance below.
 */
public class CommonAddOnActivity extends BaseActivity implements View.OnClickListener, com.dianping.judas.a.b_2,
        FilterChangeListener, AddOnHeaderBinder.Listener, GoodsListener, CartOperationObserver {
    /**
     * Query parameter names read from the launch URI in initData; a missing promotion_id reads as
     * 0 and closes the page.
     */
    public static final String PROMOTION_ID_KEY = "promotion_id";
    public static final String SOURCE_KEY = "source";
    /**
     * Sentinel category id meaning no category restriction: requests send a null category string
     * instead. buildFilterList gives its all-categories entry the same value, -1, so picking that
     * entry clears the category.
     */
    public static final int NO_ID = -1;
    public static final String TAG2 = "CommonAddOnActivity";
    private StatusFrameLayout statusLayout;
    private PullToRefreshRecyclerView refreshList;
    private MultiOptionView multiOptionView;
    /**
     * Set once from the URI and sent with every request; zero means absent.
     */
    private long promotionId;
    private MultiTypeAdapter adapter;
    /**
     * Current goods and add-on data. It is null until the zipped initial load emits, and several
     * callbacks return early while it is null.
     */
    private PromotionPageInfo promotionInfo;
    /**
     * Separate header view above the list; renderItems binds the add-on description into it and
     * only ever makes it visible.
     */
    private View addOnMsgView;
    private String source;
    /**
     * Last user category response, which may be null; refreshFilter turns it into the filter list.
     */
    private UserCategoryInfo userCategoryInfo;
    private FilterHelper filterHelper;
    /**
     * Latest multi-option data. Only non-null responses replace it, and it is pushed to the view
     * when onMultiOptReady is called.
     */
    public MultiOptInfo multiOptInfo;
    /**
     * Single list handed to the adapter by reference. renderItems clears and refills it, and
     * spanSizeLookup indexes into it directly, so both always see the same contents.
     */
    private Items items = new Items();
    // Goods take one of the two columns, every other row spans the full width.
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // Guards against an unset or empty adapter and an out-of-range position so the lookup
            // never indexes past the list. Full width (2) is the fallback; for items [addOn,
            // goods, goods], position 0 spans both columns while 1 and 2 sit side by side.
            if (adapter == null || adapter.getItems().size() == 0) {
                return 2;
            }
            if (position >= adapter.getItems().size()) {
                return 2;
            }
            if (items.get(position) instanceof GoodsItem) {
                return 1;
            }
            return 2;
        }
    };
    /**
     * Current filter state: category id (NO_ID for all), sort type and aggregation list.
     * onFilterChanged replaces it wholesale, and both goods requests read it.
     */
    private GoodsFilterVo filterVo = new GoodsFilterVo();
    /**
     * Offset for the next pull-up page, derived in renderItems from the rendered goods list;
     * reloadGoods and loadPromotionInfo start from 0 instead.
     */
    private int offset = 0;
    /**
     * Derived as offset < total in renderItems and checked on pull-up to choose between loading
     * and a no-more-data toast.
     */
    private boolean hasMore = true;
    /**
     * Strategy string of the last rendered goods list, sent with click analytics.
     */
    private String strategy = "";

    /**
     * 是否需要自启动优惠活动，为true是需要自启动优惠活动，false 不需要自启动
     */
    private boolean autoPopup = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before initData, which uses statusLayout and refreshList
        // right away. The receiver is registered first so a purchase-change broadcast can close
        // the page even while loading.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity_common_add_on);
        registerCartReceiver();
        initViews();
        initData();
        // From here on, every successful cart operation triggers reloadPromotionAddon; onDestroy
        // removes the observer again.
        CartManagerProvider.getCartManager().addObserver(this);
    }

    @Override
    public Set<Integer> addHiddenViews(Set<Integer> keys) {
        // Adds the blank view's id to the given set before handing it to the base class, and
        // returns whatever the base class returns.
        keys.add(R.id.blank_view);
        return super.addHiddenViews(keys);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observer and receiver are removed in the reverse of the order they were added in
        // onCreate.
        CartManagerProvider.getCartManager().removeObserver(this);
        unregisterCartReceiver();
    }

    private void unregisterCartReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }

    @NonNull
    @Override
    public String o() {
        // Returns the same fixed string on every call.
        return "c_oly38vn5";
    }

    private void registerCartReceiver() {
        // Listens only for the local "Action_ChangePurchaseSure" action; the same string is
        // appended as a query parameter in autoJumpAddon.
        IntentFilter filter = new IntentFilter("Action_ChangePurchaseSure");
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver, filter);
    }

    private void initData() {
        final Uri params = getIntent().getData();
        // Without launch data there is no promotion to show, so the page closes at once.
        if (params == null) {
            finish();
            return;
        }
        source = UriUtils.getString(params, SOURCE_KEY, "");
        promotionId = UriUtils.getLong(params, PROMOTION_ID_KEY, 0);
        // The default of 0 doubles as missing, so a zero or absent promotion_id also closes the
        // page.
        if (promotionId == 0) {
            finish();
            return;
        }

        // Parsed before any load so autoJumpAddon sees the flag on the first render.
        parseAutoPopup(params);

        // The three loads run in parallel with no ordering between them. Only loadPromotionInfo
        // drives the status layout; category and multi-option results are merged in whenever they
        // arrive.
        statusLayout.resetToLoading();
        loadPromotionInfo();
        loadUserCategories();
        loadMultiOptInfo();
    }

    /**
     * Loads the next page on pull-up, starting at the offset from the last render and sending the
     * current filter. A category of NO_ID is sent as null.
     */
    private void loadPromotionGoods() {
        long poiId = PoiManager.getInstance().getPoiId();
        String categoryId = null;
        int sortType = 0;
        AggregationItemList aggregationItemList = null;
        if (filterVo != null) {
            categoryId = (filterVo.categoryId != NO_ID) ? String.valueOf(filterVo.categoryId) : null;
            sortType = filterVo.sortType;
            aggregationItemList = filterVo.aggregationItemList;
        }
        // Page size is fixed at 30, matching the initial load, and the subscription is dropped
        // when the activity is destroyed.
        CategoryApiFactory.getInstance().create(CategoryApi.class).getPromotionGoods(poiId, promotionId, offset,
                30, aggregationItemList, categoryId, sortType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<GoodsListResult, BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        // Stops the pull-up indicator when the request stream completes.
                        refreshList.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(@Nullable GoodsListResult promotionGoodsList) {
                        // Pages arriving before the initial zipped load has set promotionInfo are
                        // dropped, since there is nothing to append to.
                        if (promotionInfo == null || promotionGoodsList == null) {
                            return;
                        }

                        // Builds the combined list with old items first. It copies the current
                        // items, calls GoodsListUtils.merge with the new page and that copy, then
                        // appends the new page. The new result object keeps its own paging data
                        // but gets the combined itemList, so renderItems derives the next offset
                        // from the latest page.
                        GoodsListResult originGoodsList = promotionInfo.promotionGoodsList;
                        List<GoodsItem> originItems = new ArrayList<>();
                        if (originGoodsList != null && originGoodsList.itemList != null) {
                            originItems.addAll(originGoodsList.itemList);
                        }
                        if(!CollectionUtils.isEmpty(promotionGoodsList.itemList)) {
                            GoodsListUtils.merge(promotionGoodsList.itemList, originItems);
                            originItems.addAll(promotionGoodsList.itemList);
                        }
                        promotionGoodsList.itemList = originItems;
                        promotionInfo.promotionGoodsList = promotionGoodsList;
                        renderItems();
                    }

                    @Override
                    public void onFailure(
                            @NonNull ApiError<BaseResponse> apiError) {

                    }
                });
    }

    private void loadUserCategories() {
        long poiId = PoiManager.getInstance().getPoiId();
        // Requests the categories for this single promotion (offset 0, 30 entries). Whatever comes
        // back, even null, is stored before the filter bar is refreshed.
        CategoryApiFactory.getInstance().create(CategoryService.class).getUserCategoryInfo(poiId, new long[]{promotionId}, 0, 30)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<UserCategoryInfo, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable UserCategoryInfo userCategoryInfo) {
                        CommonAddOnActivity.this.userCategoryInfo = userCategoryInfo;
                        refreshFilter();
                    }

                    @Override
                    public void onFailure(
                            @NonNull ApiError<BaseResponse> apiError) {

                    }
                });
    }

    private void loadPromotionInfo() {
        // Pull-up paging is switched back on because an earlier renderItems may have disabled it,
        // for example before a retry.
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        final long poiId = PoiManager.getInstance().getPoiId();
        // Fetches the first goods page (offset 0, no filters) and the add-on info together. Each
        // source maps its error to a null response, so one failure still yields a page built from
        // the other half; createPromotionPageInfo joins them.
        Observable.zip(
                CategoryApiFactory.getInstance().create(CategoryApi.class).getPromotionGoods(poiId, promotionId, 0, 30, null, null, 0)
                        .onErrorReturn(CommonAddOnActivity::nullResponse),
                CategoryApiFactory.getInstance().create(CategoryApi.class).getPromotionAddon(poiId, promotionId)
                        .onErrorReturn(CommonAddOnActivity::logRequestError),
                CommonAddOnActivity::createPromotionPageInfo
        ).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<PromotionPageInfo>() {
                    @Override
                    public void onCompleted() {
                        // Chooses content, empty or no-network once the single zipped result has
                        // been rendered.
                        updateStatusLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only for errors that the two onErrorReturn handlers did not
                        // absorb; it picks the empty or no-network layout by current connectivity.
                        if(NetworkUtils.isNetworkAvailable()) {
                            statusLayout.showEmpty();
                        }else {
                            statusLayout.showNoNetwork();
                        }
                    }

                    @Override
                    public void onNext(PromotionPageInfo pageInfo) {
                        // Replaces any previous page info entirely, so a retry discards goods that
                        // paging had appended.
                        promotionInfo = pageInfo;
                        renderItems();
                    }
                });
    }

    /**
     * Turns any goods request error into a null result for the zip.
     */
    private static ApiResponse nullResponse(Throwable throwable) {
        return null;
    }

    private static ApiResponse logRequestError(Throwable err) {
        // Logs the add-on request error, then returns null for the zip just like nullResponse.
        LogUtils2.error("dev", "CommonAddOnActivity --- requestNet()" + err);
        return null;
    }

    /**
     * Either argument may be null from the error handlers, and the matching field then stays
     * unset; renderItems treats missing goods as the empty state. Each getData() result is cast to
     * the model type of its request.
     */
    private static PromotionPageInfo createPromotionPageInfo(ApiResponse goodsData, ApiResponse addOnData) {
        PromotionPageInfo pageInfo = new PromotionPageInfo();
        if (addOnData != null) {
            pageInfo.promotionAddonItem = (PromotionAddonItem) addOnData.getData();
        }
        if (goodsData != null) {
            pageInfo.promotionGoodsList = (GoodsListResult) goodsData.getData();
        }
        return pageInfo;
    }

    private void loadMultiOptInfo() {
        // The initial multi-option request has no category restriction.
        loadMultiOpt(NO_ID);
    }

    private void refreshFilter() {
        // Builds the category list only once; after filterVo.userCategories is set, later
        // responses leave it alone. The helper is rebound on every call.
        if (userCategoryInfo != null && filterVo.userCategories == null) {
            List<UserCategory> userCategoryItemsList = Arrays.asList(userCategoryInfo.userCategoryItems);
            filterVo.userCategories = buildFilterList(userCategoryItemsList);
        }
        filterHelper.bindFilter(filterVo);
    }

    /**
     * 解析UliUri中是否需要自启动优惠活动.
     */
    private void parseAutoPopup(final Uri params) {
        String autoPopUpFlag = UriUtils.getString(params, "auto_popup", "");
        if(TextUtils.equals("true", autoPopUpFlag)){
            autoPopup = true;
        }
    }

    /**
     * Returns null for null or empty input. Otherwise the list starts with an all-categories entry
     * (id -1) and then adds an entry per non-null category, each with a sub-list headed by an "all
     * in X" entry. For Fruit(id 5, subs Apple, Pear) the result is [All(-1), Fruit(5) with subs
     * [All Fruit(5), Apple, Pear]].
     */
    private List<UserCategory> buildFilterList(List<UserCategory> userCategoryItemList) {
        if (CollectionUtils.isEmpty(userCategoryItemList)) {
            return null;
        }
        List<UserCategory> filterList = new ArrayList<>();
        UserCategory firstItem = new UserCategory();
        firstItem.userCategoryId = -1;
        firstItem.userCategoryName = getString(R.string.category_search_filter_all_category);
        filterList.add(firstItem);
        for (UserCategory item : userCategoryItemList) {
            if (item != null) {
                // The entry added is the result of copyBaseInfo, and its subUserCategory is the
                // sub-list built here; the server item's own sub-list is only read.
                UserCategory newItem = item.copyBaseInfo();
                filterList.add(newItem);
                List<UserCategory> subFilterList = new ArrayList<>();
                UserCategory allSubItem = new UserCategory();
                // Reusing the parent's id and count means choosing "all in X" filters by the
                // parent category itself.
                allSubItem.userCategoryId = item.userCategoryId;
                allSubItem.userCategoryName = getString(R.string.category_search_filter_all_sub_category,
                        item.userCategoryName);
                allSubItem.count = item.count;
                subFilterList.add(allSubItem);
                if (item.subUserCategory != null) {
                    subFilterList.addAll(item.subUserCategory);
                }
                newItem.subUserCategory = subFilterList;
            }
        }
        return filterList;
    }

    private void initViews() {
        EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint(R.string.category_search_partial_hint_from_common_add_on);
        ImageView ivSearchCancel = (ImageView) findViewById(R.id.iv_search_cancel);
        // The cancel icon closes the page rather than clearing any text.
        ivSearchCancel.setOnClickListener(this::onSearchBack);
        etSearch.clearFocus();
        // The field acts as a button: a click opens the separate search page instead of accepting
        // input here.
        etSearch.setOnClickListener(this::onSearchClicked);

        statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_content);
        // Retry on the error layout reruns the whole initData sequence through onRetryClicked.
        StatusLayoutConfig builder = StatusLayoutBuilder.from(this)
                .setContentLayout(R.layout.category_view_add_on_common)
                .setLoadingLayout(R.layout.view_loading)
                .setEmptyLayout(R.layout.category_view_status_empty)
                .setErrorLayout(R.layout.category_include_net_request_failed)
                .setRetryButtonId(R.id.btn_net_request_retry)
                .setRetryListener(this::onRetryClicked)
                .build();
        statusLayout.setStatusLayoutConfig(builder);
        multiOptionView = (MultiOptionView) findViewById(R.id.multi_opt_view);
        // Multi-option changes call applyFilter with a flag saying whether to reload.
        multiOptionView.addListener(this::applyFilter);
        refreshList = (PullToRefreshRecyclerView) findViewById(R.id.ptr_add_on_goods_list);
        addOnMsgView = findViewById(R.id.in_view_add_on_msg);
        View filterContainer = findViewById(R.id.in_view_goods_filters);
        // Bound with the initial empty filter so the bar exists before categories load;
        // refreshFilter binds it again once they arrive.
        filterHelper = new FilterHelper(filterContainer, this);
        filterHelper.bindFilter(filterVo);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Only pull-up is used, since the mode is PULL_FROM_END, so the pull-down handler stays
        // empty.
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
                // hasMore comes from the last renderItems. When it is false, the indicator is
                // stopped right away so it does not hang.
                if (hasMore) {
                    loadPromotionGoods();
                } else {
                    ToastUtils2.show(R.string.category_app_loading_no_more_data);
                    refreshList.onRefreshComplete();
                }
            }
        });

        RecyclerView contentView = (RecyclerView) refreshList.getRefreshableView();
        // Two spans per row; spanSizeLookup gives goods one span and every other item both.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(spanSizeLookup);
        contentView.setLayoutManager(manager);
        adapter = new MultiTypeAdapter();
        contentView.setAdapter(adapter);
        contentView.addItemDecoration(new GoodsItemDecoration());

        // Binders must be registered before renderItems calls setItems, or the adapter cannot map
        // item classes to views.
        initAdapterItems();
        // Clicks on the cart container are handled in onClick.
        findViewById(R.id.include_fl_shopping_cart_container).setOnClickListener(this);
    }

    private void onSearchBack(View view) {
        finish();
    }

    private void onSearchClicked(View view) {
        // Sends a fixed analytics event, then opens search with the poi, the same hint, this
        // promotionId and NO_ID.
        Analytics.sendEvent("b_4fi9ik87");
        CartNavigator.openSearch(this, PoiManager.getInstance().getPoiId(),
                R.string.category_search_partial_hint_from_common_add_on,
                1, promotionId, NO_ID);
    }

    private void onRetryClicked(View view) {
        // Shows loading again, then repeats all of initData, including the URI checks.
        statusLayout.resetToLoading();
        initData();
    }

    /**
     * Copies the multi-option selection into filterVo and pushes it to the filter bar. It reloads
     * from offset 0 only when the view asks for a refresh.
     */
    private void applyFilter(boolean refresh) {
        filterVo.aggregationItemList = multiOptionView.getAggregationItemList();
        if (filterHelper != null) {
            filterHelper.updateFilter(filterVo);
        }
        if (refresh) {
            reloadGoods();
        }
    }

    private void initAdapterItems() {
        // The goods binder gets the same spanSizeLookup and the style key that renderItems uses
        // when storing styleMap.
        adapter.register(GoodsItem.class,
                new GoodsItemViewBinder(spanSizeLookup,
                        "style_module_common_add_on", this));
        adapter.register(AddOnHeader.class, new AddOnHeaderBinder(this));
        adapter.register(PromotionAddonItem.class, new PromotionAddonBinder());
        adapter.register(GoodsFilterVo.class, new GoodsFilterBinder(this));
        adapter.register(LoadingItem.class, new LoadingItemBinder());
        // The space binder receives 10dp converted to pixels and white.
        adapter.register(SpaceItem.class, new SpaceItemBinder(DensityUtils.dp2px(this, 10), Color.WHITE));
        adapter.register(EmptyStateItem.class, new EmptyStateBinder());
    }

    /**
     * Closes the page when the purchase-change action arrives; the action check ignores any other
     * intent.
     */
    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils2.debug(TAG2, "onReceive  :  " + action);
            if (TextUtils.equals("Action_ChangePurchaseSure", action)) {
                finish();
            }
        }
    };

    @Override
    public void onOperationSuccess(CartEvent cartEvent, boolean setPartialPurchase, int newStatus) {
        // Any successful cart change re-fetches only the add-on info, so the header and add-on
        // item update without reloading goods.
        reloadPromotionAddon();
    }

    @Override
    public void onOperationFailed(CartEvent cartEvent, String message) {

    }

    /**
     * Responses are ignored until the initial load has set promotionInfo, and a null response
     * keeps the old add-on.
     */
    private void reloadPromotionAddon() {
        long poiId = PoiManager.getInstance().getPoiId();
        CategoryApiFactory.getInstance().create(CategoryApi.class)
                .getPromotionAddon(poiId, promotionId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<PromotionAddonItem, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable PromotionAddonItem promotionAddonItem) {
                        if (promotionInfo == null || promotionAddonItem == null) {
                            return;
                        }
                        promotionInfo.promotionAddonItem = promotionAddonItem;
                        renderItems();
                        // Unlike paging, this path also re-evaluates the status layout.
                        updateStatusLayout();
                    }

                    @Override
                    public void onFailure(
                            @NonNull ApiError<BaseResponse> apiError) {

                    }
                });
    }

    /**
     * Rebuilds items from scratch in a fixed order: the add-on item first, then the goods, then
     * either a loading footer or an empty-state item. The message header lives in addOnMsgView,
     * outside the list.
     */
    private void renderItems() {
        if (promotionInfo == null) {
            return;
        }
        items.clear();

        PromotionAddonItem addOn = promotionInfo.promotionAddonItem;
        GoodsListResult goodsList = promotionInfo.promotionGoodsList;
        if (goodsList != null) {
            // Derived only when a goods list exists, otherwise both keep their last values. A new
            // offset of 30 with total 45 leaves hasMore true; 60 with total 45 makes it false.
            offset = goodsList.newOffsetPosition();
            hasMore = offset < goodsList.total;
        }
        // Default page title, used when there is no add-on or its title is empty.
        String titleCamp = "促销活动";
        if (addOn != null) {
            if (!TextUtils.isEmpty(addOn.addOnTitle)) {
                titleCamp = addOn.addOnTitle;
            }
            // The header is bound only when a description exists, and a new presenter is created
            // on every render.
            if (!TextUtils.isEmpty(addOn.addOnDesc)) {
                AddOnHeader addOnHeader = new AddOnHeader();
                addOnHeader.description = addOn.addOnDesc;
                addOnHeader.clickUrl = addOn.clickUrl;
                addOnHeader.giftAccessDesc = addOn.giftAccessDesc;
                // A missing gift array becomes an empty list so the header always gets a non-null
                // list.
                addOnHeader.giftItems = addOn.giftItemsInfo == null
                        ? new ArrayList<>() : Arrays.asList(addOn.giftItemsInfo);

                AddOnHeaderBinder.Presenter presenter = new AddOnHeaderBinder.
                        Presenter(addOnMsgView, this);
                presenter.bind(addOnHeader);
                addOnMsgView.setVisibility(View.VISIBLE);
            }
            // The add-on item is listed even without a description. autoJumpAddon runs on every
            // render but fires at most once, because it clears autoPopup.
            items.add(addOn);
            autoJumpAddon(addOn);
        }

        setPageTitle(titleCamp);
        if ((goodsList != null) && !CollectionUtils.isEmpty(goodsList.itemList)) {
            List<GoodsItem> list = goodsList.itemList;
            strategy = goodsList.strategy;
            items.addAll(list);
            // Stored under the same key the goods binder was given in initAdapterItems.
            Styles.putStyles("style_module_common_add_on", goodsList.styleMap);
            // With no more pages, a LoadingItem footer is appended and pull-up is switched off;
            // reloadGoods and loadPromotionInfo switch it back on.
            if (!hasMore) {
                LoadingItem loadItem = new LoadingItem();
                items.add(loadItem);
                refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            // A missing or empty goods list shows an EmptyStateItem, sends an analytics event and
            // disables paging.
            EmptyStateItem emptyStateItem = new EmptyStateItem();
            items.add(emptyStateItem);
            Analytics.sendEvent("b_g8n6bcib");
            refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Uses a full notify because the whole list was rebuilt.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void updateStatusLayout() {
        // Every render adds at least one item, so items is empty only when nothing has been
        // rendered. Connectivity then picks the empty or the no-network layout.
        if (CollectionUtils.isEmpty(items)) {
            if(NetworkUtils.isNetworkAvailable()) {
                statusLayout.showEmpty();
            }else {
                statusLayout.showNoNetwork();
            }
        } else {
            statusLayout.showContent();
        }
    }

    /**
     * 决定什么时候跳转.
     */
    private void autoJumpAddon(PromotionAddonItem item) {
        // Clears autoPopup before opening so later renders do not open the URL again. It appends
        // "Action_ChangePurchaseSure=true" to the target URL, and any parse or routing exception
        // is swallowed.
        if (autoPopup && item != null) {
            final PromotionAddonItem.ClickUrl clickUrl = item.clickUrl;
            if (clickUrl != null && !TextUtils.isEmpty(clickUrl.url)) {
                autoPopup = false;
                try {
                    Uri.Builder buildUri = Uri.parse(clickUrl.url).buildUpon();
                    buildUri.appendQueryParameter("Action_ChangePurchaseSure", "true");
                    RouterUtils.openUrl(this, buildUri.toString());
                } catch (Exception ignored) { }
            }
        }
    }

    @Override
    public void onFilterChanged(GoodsFilterVo goodsFilterVo) {
        // A null filter is ignored. Otherwise the new filter replaces filterVo, goods reload from
        // the start, and multi-option data is refetched for the chosen category.
        if (goodsFilterVo == null) {
            return;
        }
        filterVo = goodsFilterVo;
        reloadGoods();
        loadMultiOpt(goodsFilterVo.categoryId);
    }

    /**
     * Sends the same request as paging but from offset 0, replacing the list instead of appending
     * to it.
     */
    private void reloadGoods() {
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        long poiId = PoiManager.getInstance().getPoiId();
        String categoryId = null;
        int sortType = 0;
        AggregationItemList aggregationItemList = null;
        if (filterVo != null) {
            categoryId = (filterVo.categoryId != NO_ID) ? String.valueOf(filterVo.categoryId) : null;
            sortType = filterVo.sortType;
            aggregationItemList = filterVo.aggregationItemList;
        }
        CategoryApiFactory.getInstance().create(CategoryApi.class).getPromotionGoods(poiId, promotionId, 0,
                30, aggregationItemList, categoryId, sortType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<GoodsListResult, BaseResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the loading layout when the request starts, and onCompleted
                        // switches back to content.
                        statusLayout.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        statusLayout.showContent();
                    }

                    @Override
                    public void onSuccess(@Nullable GoodsListResult promotionGoodsList) {
                        if (promotionInfo == null || promotionGoodsList == null) {
                            return;
                        }
                        // Replaces the goods list, so earlier pages are dropped and renderItems
                        // resets offset from this first page; the list then scrolls back to the
                        // top.
                        promotionInfo.promotionGoodsList = promotionGoodsList;
                        renderItems();
                        updateStatusLayout();
                        ((RecyclerView) refreshList.getRefreshableView()).scrollToPosition(0);
                    }

                    @Override
                    public void onFailure(
                            @NonNull ApiError<BaseResponse> apiError) {

                    }
                });
    }

    /**
     * NO_ID becomes a null category string. This subscription is bound to STOP rather than
     * DESTROY, so a response arriving after the activity stops is dropped.
     */
    private void loadMultiOpt(long categoryId) {
        long poiId = PoiManager.getInstance().getPoiId();
        String categoryIdStr;
        if (categoryId == NO_ID) {
            categoryIdStr = null;
        } else {
            categoryIdStr = String.valueOf(categoryId);
        }
        CategoryApiFactory.getInstance().create(CategoryApi.class).getMultiOptInfo(poiId, promotionId, categoryIdStr)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new RequestCallback<MultiOptInfo, BaseResponse>() {
                    @Override
                    public void onSuccess(MultiOptInfo multiOptInfo1) {
                        // Null results keep the previous data.
                        if (multiOptInfo1 != null) {
                            multiOptInfo = multiOptInfo1;
                            LogUtils2.debug(TAG2, " MultiOptInfo is OK");
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                        LogUtils2.debug(TAG2, " MultiOptInfo is fail");
                    }
                });
    }

    @Override
    public void onMultiOptReady() {
        // Does nothing until a multi-option response has arrived; the view is filled with the
        // current aggregation selection.
        if (multiOptInfo != null) {
            multiOptionView.setData(multiOptInfo, filterVo.aggregationItemList);
            multiOptionView.show();
        }
    }

    @Override
    public void onAddOnDetailClick() {
        // Opens the add-on page only when the add-on has a non-empty giftItemsInfo array.
        if (promotionInfo != null && promotionInfo.promotionAddonItem != null
                && !CollectionUtils.isArrayEmpty(promotionInfo.promotionAddonItem.giftItemsInfo)) {
            AddOnRouter.openAddOn(this, promotionInfo.promotionAddonItem);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.include_fl_shopping_cart_container) {
            // When source is "cart", the button just finishes this page instead of opening a new
            // cart page; the event is sent either way.
            if (TextUtils.equals(source, "cart")) {
                finish();
            } else {
                CartNavigator.openCart(this);
            }
            Analytics.sendEvent("b_l7t4dbeh");
        }
    }

    @Override
    public void onGoodsClick(int actionType, GoodsItem item, int position) {
        // Click handling here only reports analytics; the binder does any other work.
        reportGoodsClick(actionType, item);
    }

    /**
     * index is the item's position in the goods list found by indexOf, or -1 if absent. Action 1
     * sends one event with sku, index and strategy, while actions 3 to 7 send another that also
     * carries the sell button status. Any other action type sends nothing.
     */
    private void reportGoodsClick(int actionType, GoodsItem item) {
        if (item == null || promotionInfo == null ||
                promotionInfo.promotionGoodsList == null) {
            return;
        }
        List<GoodsItem> goodsList = promotionInfo.promotionGoodsList.itemList;
        if (CollectionUtils.isEmpty(goodsList)) {
            return;
        }
        int index = goodsList.indexOf(item);
        if (actionType == 1) {
            Map<String, Object> lab = new HashMap<>();
            lab.put("sku_id", item.skuId);
            lab.put("index_id", index);
            lab.put("strategy", strategy);
            Analytics.sendEvent("b_c8b4sujb", lab);
        } else if (actionType == 3
                || actionType == 4
                || actionType == 5
                || actionType == 6
                || actionType == 7) {
            Map<String, Object> lab = new HashMap<>();
            lab.put("sku_id", item.skuId);
            lab.put("index_id", index);
            lab.put("strategy", strategy);
            lab.put("type", item.sellButton.status);
            Analytics.sendEvent("b_txjigf5u", lab);
        }
    }
}
