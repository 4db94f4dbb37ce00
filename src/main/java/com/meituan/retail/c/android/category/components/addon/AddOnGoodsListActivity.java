/*
 * Shows a two-column, paged grid of goods for a promotion in one of two modes, chosen by the
 * source type extra. The promotion mode pages through getPromotionGoods and, on the first page,
 * calls queryAddOnInfo for the description and adapter info. The cart add-on mode calls
 * getAddOnInfo first, then getAddOnGoods filtered by a price range chosen from radio buttons. Both
 * modes share pageOffset and totalCount for pull-up paging and switch one StatusFrameLayout
 * between loading, content, empty and error states. The activity observes the cart manager from
 * onCreate to onDestroy, and each cart change that affects items refetches the add-on info so the
 * description and adapter stay current.
 */
package com.meituan.retail.c.android.category.components.addon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valritor.widget.view.NovaRecyclerView;
import com.dianping.widget.view.ExposeReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApi;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.components.search.view.GoodsItemDecoration;
import com.meituan.retail.c.android.category.model.AddOnInfo;
import com.meituan.retail.c.android.category.model.GoodsListResult;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.c.android.category.utils.Styles;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.spi.CartManagerProvider;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartEvent;
import com.meituan.retail.c.android.spi.trade.shoppingcart.CartOperationObserver;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 满赠活动 | 凑单商品列表
 */
public class AddOnGoodsListActivity extends BaseActivity implements View.OnClickListener,com.valritor.judas.interfaces.PageCidProvider, PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>, CartOperationObserver {

    /**
     * Extra keys that start writes and readIntentArgs reads back, so the two must use the same
     * constants.
     */
    private static final String EXTRA_PROMOTION_ID = "extra_promotion_id";
    private static final String EXTRA_PROMOTION_TITLE = "extra_promotion_title";
    private static final String EXTRA_SOURCE_TYPE = "extra_source_type";
    private static final String EXTRA_LX_SOURCE_TYPE = "extra_lx_source_type";
    public static final String EXTRA_SOURCE = "source";
    /**
     * Page size for promotion goods. PAGE_SIZE_SMALL is used for price-range add-on goods, and
     * each loader advances pageOffset by its own size.
     */
    private static final int PAGE_SIZE = 30;
    private static final int PAGE_SIZE_SMALL = 20;
    /**
     * Source markers for loadAddOnInfo and loadGoods: the first-load value renders the whole page,
     * and any other value, including "" and the goods-add value, only refreshes the description
     * and adapter info.
     */
    public static final String SOURCE_FROM_FIRST_LOAD = "source_is_from_first_load";
    public static final String SOURCE_FROM_GOODS_ADD = "source_is_from_goods_add";
    /**
     * Holds -1 when the extra is absent, and readIntentArgs then rejects the launch.
     */
    private long promotionId;
    private String promotionTitle;
    private StatusFrameLayout statusLayout;
    private PullToRefreshRecyclerView refreshLayout;
    private LoadMoreAdapter adapter;
    private GoodsAdapter goodsAdapter;
    private TextView promptView;
    private TextView titleView;
    private LinearLayout descContainer;
    private LinearLayout bottomContainer;
    private LayoutInflater inflater;
    private String sourceType;
    private String lxSourceType;
    private AddOnInfo addOnInfo;
    /**
     * Bounds of the last finished range request, in request units (label value times 100); retry
     * and pull-up paging reuse them.
     */
    private long priceMin;
    private long priceMax;
    /**
     * Upper bound from the first getAddOnInfo response; a request for 0..fullMaxPrice is sent with
     * sort -1 and any narrower range with sort 1.
     */
    private long fullMaxPrice;
    /**
     * Taken from AddOnInfo.diffPrice and passed unchanged as the last getAddOnGoods argument.
     */
    private long sortType;
    /**
     * 0 for the unrestricted button, otherwise the upper label bound divided by 10; it goes to the
     * adapter and to DeleteSuccessAction calls.
     */
    private int priceTier;
    /**
     * Lets the anonymous radio listener pass this activity to ExposeReporter.
     */
    private Activity hostActivity;
    private String fromPage;
    /**
     * Single-element list with the promotion id as a string, sent as addOnOpTarget by loadGoods.
     */
    private List<String> promotionIds = new ArrayList<>();

    /**
     * Offset of the next page to request; 0 means the next response is treated as the first page.
     */
    private int pageOffset = 0;
    /**
     * Starts at Integer.MAX_VALUE so pageOffset < totalCount holds before any response sets the
     * real total.
     */
    private int totalCount = Integer.MAX_VALUE;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Order matters: the extras must be valid before any view or request uses them, and views must
     * exist before the loaders touch statusLayout or the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!readIntentArgs()) {
            finish();
            return;
        }
        setContentView(R.layout.category_activity_add_on_goods_list);
        hostActivity = this;
        initViews();
        // Registered here and removed in onDestroy, so cart callbacks only arrive while this
        // activity is alive.
        CartManagerProvider.getCartManager().addObserver(this);
        onOperationSuccess(null, false, CartManagerProvider.getCartManager().getTotalEnabledCount());
        // Promotion mode loads goods directly; cart add-on mode first needs the max price and
        // diffPrice from getAddOnInfo before it can ask for goods.
        if (!isCartAddOnSource()) {
            loadFareGoods();
        } else {
            loadAddOnInfo(SOURCE_FROM_FIRST_LOAD);
        }
    }

    /**
     * Returns false only when the promotion id extra is missing. Null strings become empty, so
     * later equals calls on sourceType and lxSourceType never see null.
     */
    private boolean readIntentArgs() {
        Intent intent = getIntent();
        promotionId = intent.getLongExtra(EXTRA_PROMOTION_ID, -1L);
        if (promotionId != -1L) {
            promotionIds.add(String.valueOf(promotionId));
            promotionTitle = StringUtils.nullToEmpty(intent.getStringExtra(EXTRA_PROMOTION_TITLE));
            sourceType = StringUtils.nullToEmpty(intent.getStringExtra(EXTRA_SOURCE_TYPE));
            lxSourceType = StringUtils.nullToEmpty(intent.getStringExtra(EXTRA_LX_SOURCE_TYPE));
            fromPage = StringUtils.nullToEmpty(intent.getStringExtra(EXTRA_SOURCE));
            return true;
        }
        return false;
    }

    /**
     * Exact, case-sensitive match; any other source type, including empty, selects the promotion
     * mode.
     */
    private boolean isCartAddOnSource() {
        return sourceType.equals("CARTDELIVERYADDON");
    }

    /**
     * Inflates the status layout's content and wires a pull-up-only list whose adapter is wrapped
     * by LoadMoreAdapter, which owns the no-more-data footer.
     */
    private void initViews() {
        inflater = LayoutInflater.from(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.tv_title_toolbar);
        descContainer = findViewById(R.id.ll_add_on_desc);
        statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_add_on_goods);
        StatusLayoutConfig statusLayoutConfig = StatusLayoutConfig.builder(this)
                .contentLayout(R.layout.category_view_add_on_goods_content)
                .loadingLayout(R.layout.view_loading)
                .emptyLayout(R.layout.category_view_status_empty)
                .errorLayout(R.layout.category_include_net_request_failed)
                .retryViewId(R.id.btn_net_request_retry)
                .retryListener(this::onRetry)
                .build();
        statusLayout.setStatusLayoutConfig(statusLayoutConfig);

        refreshLayout = findViewById(R.id.ptr_add_on_goods_list);
        // Only pulling up is enabled, so onPullUpToRefresh is the paging entry point.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = refreshLayout.getRefreshableView();
        goodsAdapter = new GoodsAdapter();
        goodsAdapter.setSourceType(lxSourceType);
        adapter = new LoadMoreAdapter<>(refreshLayout, goodsAdapter, true);
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.addItemDecoration(new GoodsItemDecoration());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Loading stays visible until a loader shows content, empty or error.
        statusLayout.showLoading();
    }

    /**
     * Resets exposure tracking so items are reported again after reload. In cart mode with info
     * already loaded, it refreshes only the description and refetches the current range; otherwise
     * it repeats the full first load.
     */
    private void onRetry(View v) {
        statusLayout.showLoading();
        ExposeReporter.getInstance().resetExposure(this);
        if (isCartAddOnSource()) {
            if (addOnInfo != null) {
                // "" is not the first-load marker, so this goes down loadAddOnInfo's
                // description-only branch and does not start another goods request.
                loadAddOnInfo("");
                loadGoodsInRange(null, priceMin, priceMax);
            } else {
                loadAddOnInfo(SOURCE_FROM_FIRST_LOAD);
            }
        } else {
            loadFareGoods();
        }
    }

    /**
     * Builds the price filter only when the max price is non-zero: an unrestricted button checked
     * by default, then one button per 10-unit step.
     */
    private void renderPriceSpace(final AddOnInfo addOnInfo) {
        final HorizontalScrollView priceSpaceView = findViewById(R.id.hs_fare_price_sapce);
        if (addOnInfo.addOnMaxPrice != 0) {
            priceSpaceView.setVisibility(View.VISIBLE);
            RadioGroup group = findViewById(R.id.rg_fare_price_space);
            RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.category_view_add_on_price_space, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DensityUtils.dp2px(this, 65), DensityUtils.dp2px(this, 28));
            layoutParams.setMargins(0, 0, DensityUtils.dp2px(this, 10), 0);
            button.setText("不限");
            button.setLayoutParams(layoutParams);
            group.addView(button);
            group.check(button.getId());
            // The cast binds before the division; for addOnMaxPrice 3500 this gives 3 tiers,
            // labelled from 0-10, 10-20 and 20-30.
            int tenTierCount = (int) addOnInfo.addOnMaxPrice / 1000;
            // priceLeft and priceRight advance together, so each label starts where the previous
            // one ended.
            for (int i = 0, priceLeft = 0, priceRight = 10; i < tenTierCount; i++, priceLeft = priceRight, priceRight = priceRight + 10) {
                RadioButton spaceButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.category_view_add_on_price_space, null);
                spaceButton.setText(getResources().getString(R.string.category_price_space_tag, "" + priceLeft + "-" + priceRight));
                spaceButton.setLayoutParams(layoutParams);
                group.addView(spaceButton);
            }

            // Selecting a button resets pageOffset to 0 so the range request is handled as a fresh
            // first page. It loads without info, which replaces the list instead of appending.
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    RadioButton radioButton = findViewById(checkedId);
                    String buttonTag = radioButton.getText().toString();
                    statusLayout.showLoading();
                    ExposeReporter.getInstance().resetExposure(hostActivity);
                    // Matched by button text, so this literal must equal the label set on the
                    // first button above.
                    if ("不限".equals(buttonTag)) {
                        pageOffset = 0;
                        loadGoodsInRange(null, 0L, addOnInfo.addOnMaxPrice);
                        DeleteSuccessAction.onPriceTierSelected(0);
                        priceTier = 0;
                    } else {
                        // The parsing requires the formatted label to start with the lower bound
                        // and to have exactly one character after the upper bound. For a label
                        // "10-20" plus one trailing character, it requests 1000..2000 and sets
                        // priceTier 2.
                        String[] priceRange = radioButton.getText().toString().split("-");
                        long priceDownTier = Long.valueOf(priceRange[0]);
                        long priceUpTier = Long.valueOf(priceRange[1].substring(0, priceRange[1].length() - 1));
                        pageOffset = 0;
                        loadGoodsInRange(null, priceDownTier * 100, priceUpTier * 100);
                        priceTier = (int) priceUpTier / 10;
                        DeleteSuccessAction.onPriceTierSelected(priceTier);
                    }
                    // The adapter gets the same tier after each change, for both branches.
                    goodsAdapter.setPriceTier(priceTier);
                }
            });
        }
    }

    /**
     * Clears old rows first, so repeated calls after cart changes replace the description rows
     * instead of stacking them.
     */
    private void renderDesc(AddOnInfo addOnInfo) {
        descContainer.removeAllViews();
        if (!CollectionUtils.isNullOrEmpty(addOnInfo.desc)) {
            for (String desc : addOnInfo.desc) {
                View view = inflater.inflate(R.layout.category_view_add_on_desc_text, null);
                promptView = view.findViewById(R.id.tv_add_on_prompt);
                // On API 24 and above the flagged overload is used; older devices use the
                // single-argument form.
                Spanned spanned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY)
                        : Html.fromHtml(desc);
                promptView.setText(spanned);
                descContainer.addView(view);
                // The row was inflated without a parent, so it only has layout params after
                // addView; setting the 36dp height before that point would have nothing to change.
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = DensityUtils.dp2px(this, 36);
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * Fetches add-on info for the current POI. On first load it records fullMaxPrice and sortType
     * and chains into the goods request; otherwise it only re-renders the description and updates
     * sortType.
     */
    private void loadAddOnInfo(final String source) {
        long poiId = PoiManager.getInstance().getPoiId();
        CategoryApiFactory.getInstance().create(CategoryApi.class)
                .getAddOnInfo(poiId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<AddOnInfo, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable AddOnInfo info) {
                        if (info != null) {
                            if (source.equals(SOURCE_FROM_FIRST_LOAD)) {
                                fullMaxPrice = info.addOnMaxPrice;
                                sortType = info.diffPrice;
                                // First page over the full range, so loadGoodsInRange sends sort
                                // -1 and fills the layout from info.
                                loadGoodsInRange(info, 0, info.addOnMaxPrice);
                            } else {
                                renderDesc(info);
                                sortType = info.diffPrice;
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {
                        // Any failure here shows the failed state, including description-only
                        // refreshes after a cart change.
                        statusLayout.showFailed();
                    }
                });
    }

    /**
     * Promotion-mode counterpart of loadAddOnInfo, posting the POI, source type and promotion ids
     * to queryAddOnInfo.
     */
    private void loadGoods(final String source, final GoodsListResult goodsListResult) {
        long poiId = PoiManager.getInstance().getPoiId();
        Map<String, Object> params = new HashMap<>();
        params.put("poiId", poiId);
        params.put("addOnOpType", sourceType);
        params.put("addOnOpTarget", promotionIds);
        CategoryApiFactory.getInstance().create(CategoryApi.class).queryAddOnInfo(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<AddOnInfo, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable AddOnInfo info) {
                        if (info != null) {
                            if (source.equals(SOURCE_FROM_FIRST_LOAD)) {
                                renderDesc(info);
                                goodsAdapter.setAddOnInfo(info);
                                // Only the first-load branch reads goodsListResult, so callers
                                // with other sources may pass null, as onOperationSuccess does.
                                goodsAdapter.setItems(goodsListResult.itemList);
                                goodsAdapter.refresh();
                                statusLayout.showContent();
                                // The description stays visible when there are no rules or there
                                // is a max price; otherwise the scroll listener shows it only
                                // after the first item scrolls away.
                                if (CollectionUtils.isNullOrEmpty(info.addOnRules) || info.addOnMaxPrice != 0) {
                                    descContainer.setVisibility(View.VISIBLE);
                                } else {
                                    initScrollListener();
                                }
                                String title = info.title;
                                if (!TextUtils.isEmpty(title)) {
                                    titleView.setText(title);
                                }
                            } else {
                                // After a cart change the adapter gets the new info in place and
                                // the grid is not reloaded.
                                goodsAdapter.updateAddOnInfo(info);
                                renderDesc(info);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {
                        LogUtils2.log("throwable", "eroe:" +error.getMessage());
                        // Failures during cart-change refreshes are only logged, so the grid
                        // already shown stays on screen.
                        if (source.equals(SOURCE_FROM_FIRST_LOAD)) {
                            resetPaging();
                            statusLayout.showError(error);
                        }
                    }
                });
    }

    /**
     * Requests one PAGE_SIZE page of promotion goods at pageOffset. The first page triggers
     * loadGoods, which renders the content, and later pages are appended.
     */
    private void loadFareGoods() {
        long poiId = PoiManager.getInstance().getPoiId();
        LogUtils2.log("throwable", "获取满赠商品本地poi：" + poiId);
        CategoryApiFactory.getInstance().create(CategoryApi.class).getPromotionGoods(poiId, promotionId, pageOffset, AddOnGoodsListActivity.PAGE_SIZE, null, null, 0)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<GoodsListResult, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable GoodsListResult list) {
                        refreshLayout.onRefreshComplete();
                        boolean firstPage = pageOffset == 0;
                        // A null body on a later page changes nothing, so the goods already shown
                        // stay visible.
                        if (list == null && firstPage) {
                            descContainer.setVisibility(View.GONE);
                            statusLayout.showFailed();
                        } else if (list != null && list.total == 0) {
                            // 活动可能已结束
                            showPromotionFinished();
                            descContainer.setVisibility(View.GONE);
                        } else {
                            // A response with a non-zero total but no items leaves pageOffset
                            // unchanged, so the next pull-up asks for the same page.
                            if (list != null && !CollectionUtils.isEmpty(list.itemList)) {
                                Styles.putStyles("style_module_list_add_on", list.styleMap);
                                if (firstPage) {
                                    // The first page is not shown yet; loadGoods shows it once
                                    // queryAddOnInfo succeeds.
                                    loadGoods(SOURCE_FROM_FIRST_LOAD, list);
                                } else {
                                    goodsAdapter.addItems(list.itemList);
                                }
                                // With a total of 75, the offsets go 30, 60, 90; only after the
                                // third page is 90 >= 75, so the footer switches to no more data.
                                pageOffset += AddOnGoodsListActivity.PAGE_SIZE;
                                totalCount = list.total;
                                boolean hasMore = pageOffset < totalCount;
                                if (hasMore) {
                                    adapter.setNoMoreData(false);
                                } else {
                                    adapter.setNoMoreData(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError error) {
                        refreshLayout.onRefreshComplete();
                        boolean firstPage = pageOffset == 0;
                        // Later-page failures only end the refresh animation, so the list already
                        // loaded stays visible.
                        if (firstPage) {
                            statusLayout.showError(error);
                        }
                    }
                });
    }

    /**
     * 请求指定价格区间内的商品
     * 若传入的info不为空，则表示初次加载凑单商品，则按照模块布局来加载，否则只加载商品列表
     */
    private void loadGoodsInRange(final AddOnInfo info, final long priceMin, final long priceMax) {
        long poiId = PoiManager.getInstance().getPoiId();
        // Sends every available cart SKU id; a null list from the cart manager is sent as an empty
        // list.
        List<Long> allSkuids = new ArrayList<>();
        List<Long> skuids = CartManagerProvider.getCartManager().getAvailableSkuIds();
        if (skuids != null) {
            allSkuids.addAll(skuids);
        }
        // Full range gives -1: for fullMaxPrice 3500, 0..3500 sends -1 while 1000..2000 sends 1.
        long sort = priceMin == 0 && priceMax == fullMaxPrice ? -1 : 1;
        CategoryApiFactory.getInstance().create(CategoryApi.class).getAddOnGoods(poiId, allSkuids, priceMin, priceMax, pageOffset, PAGE_SIZE_SMALL, sort, sortType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<GoodsListResult, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable GoodsListResult list) {
                        refreshLayout.onRefreshComplete();
                        boolean firstPage = pageOffset == 0;
                        // The bounds are stored only after a response, on success and on failure,
                        // so retry and pull-up repeat the last range that was sent.
                        AddOnGoodsListActivity.this.priceMin = priceMin;
                        AddOnGoodsListActivity.this.priceMax = priceMax;
                        // A null body on a later page leaves the current list unchanged.
                        if (list == null && firstPage) {
                            descContainer.setVisibility(View.GONE);
                            statusLayout.showFailed();
                        } else if (list != null && list.total == 0) {
                            showEmptyGoods();
                        } else {
                            if (list != null) {
                                // The strategy is applied before either branch, even when the list
                                // turns out empty.
                                goodsAdapter.setStrategy(list.strategy);
                            }
                            // A non-null info means first load or pull-up paging. The first page
                            // sets up the whole screen, including addOnInfo, which later calls
                            // reuse, while later pages append.
                            if (info != null) {
                                if (list != null && !CollectionUtils.isEmpty(list.itemList)) {
                                    Styles.putStyles("style_module_list_add_on", list.styleMap);
                                    if (firstPage) {
                                        addOnInfo = info;
                                        renderDesc(info);
                                        goodsAdapter.setAddOnInfo(info);
                                        goodsAdapter.setItems(list.itemList);
                                        goodsAdapter.refresh();
                                        statusLayout.showContent();
                                        renderPriceSpace(info);
                                        if (CollectionUtils.isNullOrEmpty(info.addOnRules) || info.addOnMaxPrice != 0) {
                                            descContainer.setVisibility(View.VISIBLE);
                                        }
                                        String title = info.title;
                                        if (!TextUtils.isEmpty(title)) {
                                            titleView.setText(title);
                                        }
                                    } else {
                                        goodsAdapter.addItems(list.itemList);
                                    }
                                    // This path does not update the no-more footer;
                                    // onPullUpToRefresh compares pageOffset with totalCount
                                    // instead.
                                    pageOffset += AddOnGoodsListActivity.PAGE_SIZE_SMALL;
                                    totalCount = list.total;
                                } else {
                                    // 当前结果集中没有数据，展示空状态
                                    showEmptyGoods();
                                }
                            } else {
                                // The info-less path, used by price buttons and retry, replaces
                                // the items, updates the footer and scrolls to the top so the new
                                // range starts at its first item.
                                if (list != null && !CollectionUtils.isEmpty(list.itemList)) {
                                    goodsAdapter.setAddOnInfo(addOnInfo);
                                    goodsAdapter.setItems(list.itemList);
                                    goodsAdapter.refresh();
                                    statusLayout.showContent();
                                    pageOffset += AddOnGoodsListActivity.PAGE_SIZE_SMALL;
                                    totalCount = list.total;
                                    boolean mayHasMore = pageOffset < totalCount;
                                    if (mayHasMore) {
                                        adapter.setNoMoreData(false);
                                    } else {
                                        adapter.setNoMoreData(true);
                                    }
                                    refreshLayout.getRefreshableView().scrollToPosition(0);
                                } else {
                                    showEmptyGoods();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {
                        refreshLayout.onRefreshComplete();
                        boolean firstPage = pageOffset == 0;
                        if (firstPage) {
                            statusLayout.showError(error);
                        }
                        AddOnGoodsListActivity.this.priceMin = priceMin;
                        AddOnGoodsListActivity.this.priceMax = priceMax;
                    }
                });
    }

    /**
     * Reuses the empty layout and swaps its text when the promotion returns a total of zero.
     */
    private void showPromotionFinished() {
        statusLayout.showEmpty();
        View statusContentView = statusLayout.findViewById(R.id.tv_text);
        if (statusContentView instanceof TextView) {
            ((TextView) statusContentView).setText(R.string.category_promotion_finished);
        }
    }

    /**
     * Same empty layout, with the text for a range or response that has no goods.
     */
    private void showEmptyGoods() {
        statusLayout.showEmpty();
        View statusContentView = statusLayout.findViewById(R.id.tv_text);
        if (statusContentView instanceof TextView) {
            ((TextView) statusContentView).setText(R.string.category_empty_goods_fare_add_on);
        }
    }

    /**
     * Added at most once, since the field guards later calls. It hides the description while
     * adapter position 0 is the first visible item and shows it once the list has scrolled past
     * it.
     */
    private void initScrollListener() {
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                    int firstCompletelyVisible = layoutManager.findFirstVisibleItemPosition();

                    if (firstCompletelyVisible > 0) {
                        descContainer.setVisibility(View.VISIBLE);
                        LogUtils2.log("throwable", "visible");
                    } else {
                        descContainer.setVisibility(View.GONE);
                        LogUtils2.log("throwable", "gone");
                    }
                }
            };
            refreshLayout.getRefreshableView().addOnScrollListener(scrollListener);
        }
    }

    /**
     * Only the cart view from setupActionBar is handled. Events are reported for every
     * lxSourceType except "add_on", and the cart tier is sent only for types other than
     * "full_add_on".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_shopping_cart_container) {
            if (!lxSourceType.equals("add_on")) {
                if (lxSourceType.equals("full_add_on")) {
                    DeleteSuccessAction.onFullAddOnCartClick();
                } else {
                    DeleteSuccessAction.onCartClick(priceTier);
                }
            }
            // When launched from the cart, finishing returns to it instead of opening a second
            // cart screen.
            if (TextUtils.equals(fromPage, "cart")) {
                finish();
            } else {
                CartNavigator.openShoppingCart(this);
            }
        }
    }

    /**
     * The title set here comes from the extra; a non-empty info.title later overwrites the toolbar
     * text view.
     */
    @Override
    public void setupActionBar(ActionBarConfig config) {
        View cartView = LayoutInflater.from(this).inflate(R.layout.category_include_shopping_cart_new, null);
        cartView.setOnClickListener(this);
        config
                .setTitle(promotionTitle)
                .setDisplayHomeAsUp(true)
                .setCustomView(cartView);
    }

    /**
     * Only changes that affect cart items trigger a refetch: cart mode re-renders the description
     * through loadAddOnInfo, and promotion mode updates the adapter info through loadGoods with a
     * null list.
     */
    @Override
    public void onOperationSuccess(CartEvent event, boolean isEffectCartItem, int cartQuantity) {
        if (isEffectCartItem) {
            if (isCartAddOnSource()) {
                loadAddOnInfo(SOURCE_FROM_GOODS_ADD);
            } else {
                loadGoods(SOURCE_FROM_GOODS_ADD, null);
            }
        }
    }

    @Override
    public void onOperationFailed(CartEvent event, final String failureReason) {
    }

    /**
     * Unregisters the observer that onCreate added; pending requests end through
     * bindUntilEvent(DESTROY).
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CartManagerProvider.getCartManager().removeObserver(this);
    }

    /**
     * Only the promotion id is required: readIntentArgs treats -1 as missing and closes the
     * screen, and null strings are accepted.
     */
    public static void start(@NonNull Context context, long promotionId, @Nullable String promotionTitle, String sourceType, String lxSourceType, String source) {
        Intent intent = new Intent(context, AddOnGoodsListActivity.class);
        intent.putExtra(EXTRA_PROMOTION_ID, promotionId);
        intent.putExtra(EXTRA_PROMOTION_TITLE, promotionTitle);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_LX_SOURCE_TYPE, lxSourceType);
        intent.putExtra(EXTRA_SOURCE, source);
        RouterUtils.startActivity(context, intent);
    }

    /**
     * Clears paging so the next load starts at the first page and hides the no-more footer.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
        resetPaging();
        adapter.setNoMoreData(false);
    }

    private void resetPaging() {
        pageOffset = 0;
        totalCount = Integer.MAX_VALUE;
    }

    /**
     * Loads the next page for the current mode, reusing the stored range and addOnInfo in cart
     * mode so new items are appended; once the total is reached it only shows a toast and the
     * footer.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
        boolean hasMore = pageOffset < totalCount;
        if (hasMore) {
            if (isCartAddOnSource()) {
                loadGoodsInRange(addOnInfo, priceMin, priceMax);
            } else {
                loadFareGoods();
            }
        } else {
            showNoMoreData();
        }
    }

    /**
     * Also ends the refresh animation, since no request will do it.
     */
    private void showNoMoreData() {
        ToastUtils2.show(R.string.category_app_loading_no_more_data);
        refreshLayout.onRefreshComplete();
        adapter.setNoMoreData(true);
    }

    @NonNull
    @Override
    public String getPageCid() {
        // Maps the two known lxSourceType values to their page ids, and any other value, including
        // empty, to the third.
        return lxSourceType.equals("add_on") ? "c_gx1cozj" : lxSourceType.equals("fare_add_on") ? "c_5a0gl0vs" : "c_am4xgcu9";
    }
}
