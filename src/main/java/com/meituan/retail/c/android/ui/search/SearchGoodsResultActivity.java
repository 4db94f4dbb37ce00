/*
 * Shows the goods search results for one keyword and poiId. Users can sort by price (up or down)
 * or by sales, filter through a two-level category panel that is inflated on first use, and load
 * more by pulling from the end of the list; when nothing matches, a recommendation list is shown
 * instead. Every sort, category or keyword change resets offset and totalCount and goes through
 * reloadGoods, which renews requestId and then calls loadGoods. loadGoods picks one of three
 * request variants from searchStyle, promotionId and couponId, and its main-thread callback
 * updates the adapters, the paging counters and the status layout. Category data is fetched
 * separately by loadUserCategories, and the cart badge follows ShoppingCartManager callbacks and
 * bus events.
 */
package com.meituan.retail.c.android.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.CategoryItem2;
import com.meituan.retail.c.android.model.goods.CategoryListResult;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsMajorCategory;
import com.meituan.retail.c.android.model.shoppingcart.CartOperationResult;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IGoodsService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.common.BackToTopView;
import com.meituan.retail.c.android.ui.main.CartAnimationHelper;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.android.utils.BusProvider;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.DeviceUtils;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.GoodsItemDecoration;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.Styles;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.adapter.HeaderFooterAdapter;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品搜索结果页面
 */
public class SearchGoodsResultActivity extends BaseActivity
        implements View.OnClickListener, ViewStub.OnInflateListener, com.dianping.judas.a.b_2, PullToRefreshBase.d_2,
        ShoppingCartListener {
    /**
     * Static hook passed to each PatchProxy call in this class. Most methods open with the same
     * guard: when PatchProxy.isSupport returns true, the arguments go to accessDispatch and the
     * method body is skipped. The anonymous listeners below declare their own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sentinel for "no first-level category selected" in selectedCategoryIndex. It is also the id
     * given to the synthetic all-categories entry in loadUserCategories, so onFirstCategoryClick
     * recognises that entry by comparing its id with -1.
     */
    public static final int INVALID_POSITION = -1;
    public static final String TAG = "SearchGoodsResult";

    /**
     * Sentinel for promotionId, couponId and hintWord. loadGoods and loadUserCategories compare
     * promotionId and couponId with it to decide which request variant to send.
     */
    public static final int INVALID_ID = -1;
    /**
     * Analytics parameter key under which the current keyword is attached to click and view
     * reports.
     */
    public static final String KEY_KEYWORD = "keyword";
    /**
     * Page size sent with every goods request. After each successful response offset grows by
     * exactly this amount, even when fewer items came back.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Request code for the middle search page opened by openSearchPage; onActivityResult only
     * reacts to this code.
     */
    public static final int REQUEST_CODE_SEARCH = 1;
    private TextView tvKeywords;

    private ImageView ivSearchCancel;

    private RelativeLayout rlCategoryFilter;
    private TextView tvCategoryFilter;

    private RelativeLayout rlPriceFilter;
    private TextView tvPriceFilter;
    private ImageView ivPriceUpFilter;
    private ImageView ivPriceDownFilter;

    private TextView tvSaleFilter;

    private ViewStub vsCategoryFilter;

    private LinearLayout llCategoryFilter;

    private RecyclerView rvFirstCategory;
    private RecyclerView rvSecondCategory;

    private View filterCover;

    /**
     * Category tree from the last successful category response, with synthetic "all" entries
     * prepended. It stays null until that response arrives and is set back to null when a new
     * keyword is chosen, so the next category tap refetches it.
     */
    private List<CategoryItem2> userCategories;
    private FilterCategoryAdapter firstCategoryAdapter;
    private CategoryAdapter secondCategoryAdapter;

    /**
     * Store id passed unchanged to every goods and category request and forwarded to the middle
     * search page.
     */
    private long poiId;
    private String keywords;
    /**
     * Where the keyword came from. Only the value 0 triggers the keyword click report in onCreate.
     */
    private int keywordsSource;
    /**
     * Sent with every goods request. It is replaced by the value the middle page returns, and it
     * is set to "correct" when the user taps the correction tip.
     */
    private String keywordsFromParam;

    /**
     * Start index of the next page to request. A value of 0 marks the next response as a first
     * page: the list scrolls to the top, items are passed with the first-page flag, and a failure
     * switches the status layout to its error view.
     */
    private int offset;
    /**
     * totalNum from the last response. It stays 0 until a response arrives, which lets loadGoods
     * always send the first request before it knows the total.
     */
    private int totalCount;
    /**
     * Category sent as the single catIds entry. The value -1 sends an empty array, meaning no
     * category filter.
     */
    private long selectedCategoryId;
    /**
     * Position of the chosen entry in the first-level category list. It is restored into
     * firstCategoryAdapter whenever that adapter is filled.
     */
    private int selectedCategoryIndex;
    /**
     * Device id followed by the current milliseconds: for example "abc" and "123456" give
     * "abc123456". The value is given to both adapters and sent with each search request.
     * reloadGoods renews it, but load-more pages and the correction retry reuse the current value.
     */
    private String requestId;

    /**
     * Switches between the loading, error and content layouts configured in initViews.
     */
    private StatusFrameLayout statusLayout;
    // 区分排序字段的标识
    // 销量
    private static final int SORT_SALE_VOLUME = 0;
    // 价格 升序
    private static final int SORT_PRICE_UP = 1;
    // 价格 降序
    private static final int SORT_PRICE_DOWN = 2;
    // 默认排序
    private static final int SORT_DEFAULT = 3;

    /**
     * Sticky filter bar above the results. The scroll listener hides it only while the top of the
     * list with a keyword tip is on screen, and onCategoryFilterClick reads its visibility to
     * place the category panel.
     */
    private View llGoodsFilter;

    /**
     * One of the SORT_ constants above. It is sent as the sort parameter of both the goods request
     * and the category request.
     */
    private int sortType;

    private PullToRefreshRecyclerView rvSearch;
    private FrameLayout flShoppingCartContainer;
    private TextView tvGoodsCount;
    /**
     * Adapter for the result grid. Its header filter buttons are forwarded to the sticky bar's
     * views through the listener set in initViews.
     */
    private SearchGoodsAdapter searchAdapter;
    /**
     * Load-more wrapper around searchAdapter that is attached to rvSearch. Its no-more-data flag
     * is set after each page by comparing offset with totalCount.
     */
    private LoadMoreAdapter goodsAdapter;
    
    /**
     * View the cart animation starts from. It is set by the AddToCartEvent bus subscriber and
     * cleared in onStop.
     */
    private View cartAnimSrcView;
    /**
     * Created lazily, the first time a badge change needs to be animated.
     */
    private CartAnimationHelper cartAnimator;

    /**
     * Container for the recommendation list. It becomes visible only when a response reports
     * totalNum == 0, and onShoppingCartClick reads its visibility to choose which report to send.
     */
    private View emptyRecommendLayout;
    private FrameLayout flEmptyTitle;
    private RelativeLayout rlEmptyFooter;
    private RecyclerView rvEmptyRecommend;
    private SearchGoodsAdapter emptyRecommendAdapter;
    private BackToTopView backToTopView;
    /**
     * Promotion whose goods are searched when searchStyle is not 0. The value -1 means none.
     */
    private long promotionId;
    /**
     * Coupon whose goods are searched when searchStyle is not 0 and no promotion is set. The value
     * -1 means none.
     */
    private long couponId;
    /**
     * Read from the launch extras and forwarded unchanged to the middle search page; nothing else
     * in this class reads it.
     */
    private int hintWord;
    /**
     * A value of 0 selects the plain keyword search and one page code. Any other value routes
     * requests by promotionId or couponId and selects the other page code.
     */
    private int searchStyle;
    /**
     * Sets the starting state: default sort, no category selected and an empty requestId. These
     * defaults apply only when the guard does not redirect the constructor.
     */
    public SearchGoodsResultActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "226645ed9d95d1103b92db0cf2548af4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "226645ed9d95d1103b92db0cf2548af4", new Class[0], Void.TYPE);
            return;
        }
        sortType = SORT_DEFAULT;
        selectedCategoryIndex = INVALID_POSITION;
        selectedCategoryId = -1L;
        // The result grid and the empty-result recommendation list use separate adapters, built
        // with different constructor arguments.
        searchAdapter = new SearchGoodsAdapter(1);
        emptyRecommendAdapter = new SearchGoodsAdapter(2);
        requestId = "";
        hintWord = INVALID_ID;
        searchStyle = 0;
    }


    /**
     * Packs every argument into the extras under the keys that onCreate reads back. A key renamed
     * here must also be renamed there, or onCreate falls back to the Bundle defaults.
     */
    public static void launch(Context context, long poiId, String keywords, int keywordsSource, String keywordsFromParam, int searchStyle, long promotionId, long couponId, int hintWord) {
        if (!PatchProxy.isSupport(new Object[]{context, new Long(poiId), keywords, new Integer(keywordsSource), keywordsFromParam, new Integer(searchStyle), new Long(promotionId), new Long(couponId), new Integer(hintWord)}, null, changeQuickRedirect, true, "ad62ca2023a41f59e12c027dca381807", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            Intent intent = new Intent(context, SearchGoodsResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("poi_id", poiId);
            bundle.putString("keywords", keywords);
            bundle.putInt("keywords_source", keywordsSource);
            bundle.putString("keywords_from_param", keywordsFromParam);
            bundle.putInt("search_style", searchStyle);
            bundle.putLong("promotion_id", promotionId);
            bundle.putLong("coupon_id", couponId);
            bundle.putInt("hint_word", hintWord);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), keywords, new Integer(keywordsSource), keywordsFromParam, new Integer(searchStyle), new Long(promotionId), new Long(couponId), new Integer(hintWord)}, null, changeQuickRedirect, true, "ad62ca2023a41f59e12c027dca381807", new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6b96316445da8335fc3d9884d59aa363", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            // onCreate calls getExtras() without a null check, so it relies on launch (or the
            // caller) always supplying extras. Missing optional keys read as "", 0 or INVALID_ID,
            // as the defaults below show.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_search_goods_result);
            poiId = getIntent().getExtras().getLong("poi_id");
            keywords = getIntent().getExtras().getString("keywords");
            keywordsSource = getIntent().getExtras().getInt("keywords_source");
            keywordsFromParam = getIntent().getExtras().getString("keywords_from_param", "");
            this.searchStyle = getIntent().getExtras().getInt("search_style", 0);
            this.promotionId = getIntent().getExtras().getLong("promotion_id");
            this.couponId = getIntent().getExtras().getLong("coupon_id");
            this.hintWord = getIntent().getExtras().getInt("hint_word", INVALID_ID);
            // Only keywordsSource 0 produces this keyword click report; other sources open the
            // page without one.
            if (keywordsSource == 0) {
                Map<String, Object> params = new HashMap<>();
                params.put(KEY_KEYWORD, keywords);
                AnalyticsReporter.reportClick("b_f2qhnrsh", params);
            }
            // initViews wires every view and then sends both the category request and the first
            // goods request, so it has to run after all the fields above are read.
            initViews();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6b96316445da8335fc3d9884d59aa363", new Class[]{Bundle.class}, Void.TYPE);
    }

    private void initViews() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f066f6174508fc8eb7c3bcc39ad90769", 4611686018427387904L, new Class[0], Void.TYPE)) {
            tvKeywords = (TextView) findViewById(R.id.tv_keywords);
            ivSearchCancel = (ImageView) findViewById(R.id.iv_search_cancel);
            rlCategoryFilter = (RelativeLayout) findViewById(R.id.rl_category_filter);
            tvCategoryFilter = (TextView) findViewById(R.id.tv_category_filter);
            rlPriceFilter = (RelativeLayout) findViewById(R.id.rl_price_filter);
            tvPriceFilter = (TextView) findViewById(R.id.tv_price_filter);
            ivPriceUpFilter = (ImageView) findViewById(R.id.iv_price_up_filter);
            ivPriceDownFilter = (ImageView) findViewById(R.id.iv_price_down_filter);
            tvSaleFilter = (TextView) findViewById(R.id.tv_sale_filter);
            llGoodsFilter = findViewById(R.id.ll_goods_filter);
            // Gives both adapters a requestId from the start. reloadGoods at the end of this
            // method builds a new one before the first request is sent.
            requestId = DeviceUtils.getDeviceId() + String.valueOf(System.currentTimeMillis());
            searchAdapter.setRequestId(requestId);
            emptyRecommendAdapter.setRequestId(requestId);

            // The filter buttons in the adapter header call performClick on the sticky bar's
            // views. Both copies therefore go through onClick and share one set of sort and
            // category state.
            searchAdapter.setOnFilterClickListener(new SearchGoodsAdapter.OnFilterClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCategoryFilterClick() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55a05e129fdee23863e95eccf1df9b79", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        rlCategoryFilter.performClick();
                    } else {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55a05e129fdee23863e95eccf1df9b79", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onPriceFilterClick() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b4684c6019529d4b52ed5365722ef3b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        rlPriceFilter.performClick();
                    } else {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b4684c6019529d4b52ed5365722ef3b", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onSaleFilterClick() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10e961f47b877b436c1c49c6d7a3f595", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        tvSaleFilter.performClick();
                    } else {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10e961f47b877b436c1c49c6d7a3f595", new Class[0], Void.TYPE);
                    }
                }
            });
            // The correction tip clears the list and tips, marks the request source as "correct"
            // and reloads from offset 0 with resetCache false. It calls loadGoods directly, so it
            // keeps the current requestId instead of renewing it.
            searchAdapter.setOnEmptyResultListener(new SearchGoodsAdapter.OnEmptyResultListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCorrectKeywordClick() {
                    if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b00c53c094b73e6ca82a6c8547f1efaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put(SearchGoodsResultActivity.KEY_KEYWORD, keywords);
                        AnalyticsReporter.reportClick("b_ovowdw8r", params);
                        resetPaging();
                        statusLayout.showLoading();
                        // This value stays in force for every later request, including load-more
                        // pages, until onActivityResult replaces it.
                        keywordsFromParam = "correct";
                        loadGoods(false);
                        unregisterCartObserver();
                        return;
                    }
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b00c53c094b73e6ca82a6c8547f1efaf", new Class[0], Void.TYPE);
                }
            });
            vsCategoryFilter = (ViewStub) findViewById(R.id.vs_category_filter);

            statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_goods);
            // The content, loading and error layouts are all hosted by statusLayout. The retry
            // button in the error layout calls onEmptyRetry, which restarts from the loading view.
            StatusLayoutConfig statusConfigBuilder = StatusLayoutConfig.newBuilder(this)
                    .setContentLayout(R.layout.activity_search_goods_result_content_view)
                    .setLoadingLayout(R.layout.view_loading)
                    .setErrorLayout(R.layout.include_net_request_failed)
                    .setRetryViewId(R.id.btn_net_request_retry)
                    .setOnRetryClickListener(this::onEmptyRetry)
                    .build();
            statusLayout.setStatusLayoutConfig(statusConfigBuilder);
            // rvSearch, flShoppingCartContainer, tvGoodsCount and the empty-state views are found
            // after the status layout is configured.
            rvSearch = (PullToRefreshRecyclerView) findViewById(R.id.rv_search);
            flShoppingCartContainer = (FrameLayout) findViewById(R.id.fl_shopping_cart_container);
            tvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);

            emptyRecommendLayout = findViewById(R.id.emptyRecommendLayout);
            rvEmptyRecommend = (RecyclerView) findViewById(R.id.rv_empty_recommend);
            backToTopView = (BackToTopView) findViewById(R.id.back_to_top_view);
            // Every click target below is routed through onClick. The ViewStub listener makes
            // onInflate run when the category panel is first inflated.
            tvKeywords.setText(keywords);
            tvKeywords.setOnClickListener(this);
            ivSearchCancel.setOnClickListener(this);
            rlCategoryFilter.setOnClickListener(this);
            rlPriceFilter.setOnClickListener(this);
            tvSaleFilter.setOnClickListener(this);
            flShoppingCartContainer.setOnClickListener(this);
            vsCategoryFilter.setOnInflateListener(this);

            searchAdapter.setKeyword(keywords);

            // The trailing true is passed to LoadMoreAdapter unchanged. Later, setNoMoreData on
            // this wrapper reflects whether offset has reached totalCount.
            goodsAdapter = new LoadMoreAdapter(rvSearch, searchAdapter, true);
            // Pulling from the end of the list is the only gesture enabled. The listener
            // registered on the next line receives it as method b, which loads the next page.
            rvSearch.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            rvSearch.a(this);
            ((NovaRecyclerView) rvSearch.getRefreshableView()).setLayoutManager(new GridLayoutManager(this, 2));
            ((NovaRecyclerView) rvSearch.getRefreshableView()).addItemDecoration(new GoodsItemDecoration());
            ((NovaRecyclerView) rvSearch.getRefreshableView()).setAdapter(goodsAdapter);
            ((NovaRecyclerView) rvSearch.getRefreshableView()).addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "62b94657400919ae8810e7656026929a", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "62b94657400919ae8810e7656026929a", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    // The condition reads firstVisible != 0 || (!correctShown && !rewrittenShown).
                    // The bar is hidden only when the first item is on screen and a correction or
                    // rewrite tip is shown; in every other case it is visible.
                    if (gridLayoutManager.findFirstVisibleItemPosition() != 0 || !searchAdapter.isCorrectKeywordShown() && !searchAdapter.isRewrittenKeywordShown()) {
                        llGoodsFilter.setVisibility(View.VISIBLE);
                    } else {
                        llGoodsFilter.setVisibility(View.GONE);
                    }
                }
            });
            // The recommendation grid wraps emptyRecommendAdapter in a HeaderFooterAdapter. The
            // title inside the header and the footer are kept as fields so the success handler can
            // hide them when there is nothing to recommend.
            rvEmptyRecommend.setLayoutManager(new GridLayoutManager(this, 2));
            View headerView = LayoutInflater.from(this).inflate(R.layout.view_header_search_empty_recommend, rvEmptyRecommend, false);
            flEmptyTitle = (FrameLayout) headerView.findViewById(R.id.fl_empty_title);
            View footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_search_empty_recommend, rvEmptyRecommend, false);
            rlEmptyFooter = (RelativeLayout) footerView.findViewById(R.id.rl_empty_footer);
            emptyRecommendAdapter.setKeyword(keywords);

            HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(emptyRecommendAdapter);
            headerFooterAdapter.addHeaderView(headerView);
            headerFooterAdapter.addFooterView(footerView);
            rvEmptyRecommend.setAdapter(headerFooterAdapter);
            // The listener is removed in onDestroy. Until then, cart changes made anywhere reach
            // onOperationSuccess and onOperationFailed.
            ShoppingCartManager.getInstance().addListener(this);

            // The category request is sent before the goods request and runs independently of it.
            // Its result is only stored until the panel is inflated.
            loadUserCategories();

            this.statusLayout.showLoading();
            reloadGoods();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f066f6174508fc8eb7c3bcc39ad90769", new Class[0], Void.TYPE);
        }
    }

    /**
     * Retry button handler in the error layout. It shows the loading view and restarts with a
     * fresh requestId through reloadGoods.
     */
    private void onEmptyRetry(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "55ab5d6439fe4581cdc57b3600ed756e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            this.statusLayout.showLoading();
            reloadGoods();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "55ab5d6439fe4581cdc57b3600ed756e", new Class[]{View.class}, Void.TYPE);
    }

    /**
     * Zeroes both paging counters and clears the adapter's items and keyword tips at once. Sort
     * and category changes only zero the counters, so their old items stay until the first new
     * page arrives.
     */
    private void resetPaging() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f68e539e2327f989340935a16d508c9d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.offset = 0;
            this.totalCount = 0;
            this.searchAdapter.clearItems();
            this.searchAdapter.clearKeywordTips();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f68e539e2327f989340935a16d508c9d", new Class[0], Void.TYPE);
    }

    /**
     * Entry point for every fresh search (first load, retry, sort, category or keyword change). It
     * renews requestId on both adapters and calls unregisterCartObserver before loading with
     * resetCache true.
     */
    private void reloadGoods() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4c4b02f053992f4df13829da9eca669", 4611686018427387904L, new Class[0], Void.TYPE)) {
            requestId = DeviceUtils.getDeviceId() + String.valueOf(System.currentTimeMillis());
            searchAdapter.setRequestId(requestId);
            emptyRecommendAdapter.setRequestId(requestId);
            unregisterCartObserver();
            loadGoods(true);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4c4b02f053992f4df13829da9eca669", new Class[0], Void.TYPE);
    }

    /**
     * Sends one page request and handles its response. Example with totalNum 70: the offsets sent
     * are 0, 30 and 60; after the third page offset is 90, which is at least 70, so no-more-data
     * is set, and a further pull reaches the toast branch below.
     */
    private void loadGoods(final boolean resetCache) {
        if (!PatchProxy.isSupport(new Object[]{new Byte(resetCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "286cffa3e9573eb56b15a41a33b1f30a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            // The request goes out when no total is known yet (totalCount 0 or less) or when
            // offset is still below the total. Otherwise the method falls through to the
            // no-more-data toast at the end.
            if (this.totalCount <= 0 || this.offset < this.totalCount) {
                // 每次发起搜索请求前 滚动到顶部
                rvEmptyRecommend.scrollToPosition(0);
                Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> searchGoodsObservable;
                // catIds is empty unless a category is selected. For example, selectedCategoryId
                // 12 sends {12}.
                long[] catIds = new long[] {};
                if (selectedCategoryId != -1) {
                    catIds = new long[] {selectedCategoryId};
                }
                // Variant order: searchStyle 0 sends a plain search; otherwise a promotionId other
                // than -1 wins over couponId; if both are -1, no request is made.
                if (this.searchStyle == 0) {
                    searchGoodsObservable = ApiClient.getInstance().create(IGoodsService.class)
                            .searchGoods(poiId, keywords, offset, PAGE_SIZE, catIds,
                                    sortType, keywordsFromParam, resetCache, requestId);
                } else if (this.promotionId != INVALID_ID) {
                    long[] proIds = new long[] {};
                    if (this.promotionId != INVALID_ID) {
                        proIds = new long[] {this.promotionId};
                    }
                    searchGoodsObservable = ApiClient.getInstance().create(IGoodsService.class)
                            .searchGoods(poiId, keywords, offset, PAGE_SIZE, catIds,
                                    sortType, keywordsFromParam, resetCache, requestId, proIds);
                } else if (this.couponId != INVALID_ID) {
                    searchGoodsObservable = ApiClient.getInstance().create(IGoodsService.class)
                            .searchGoods(poiId, keywords, offset, PAGE_SIZE, catIds,
                                    sortType, keywordsFromParam, resetCache, requestId, couponId);
                } else {
                    // With no usable variant, the empty layout is hidden and the error view
                    // appears only if this would have been the first page.
                    emptyRecommendLayout.setVisibility(View.GONE);
                    rvSearch.q();
                    if (this.offset == 0) {
                        this.statusLayout.showError();
                    }
                    return;
                }
                // Callbacks run on the main thread, where these views may be touched. The
                // subscription ends when the activity is destroyed, so a late response never
                // reaches destroyed views.
                searchGoodsObservable.observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ApiCallback<GoodsMajorCategory, BaseResponse>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(GoodsMajorCategory data) {
                                if (!PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "3ed5f760443866128e3cd2c55f723d55", 4611686018427387904L, new Class[]{GoodsMajorCategory.class}, Void.TYPE)) {
                                    Logger.d(SearchGoodsResultActivity.TAG, "onResponse", new Object[0]);
                                    rvSearch.q();
                                    // On any successful response the refresh state is ended and
                                    // the content layout is shown, even when data is null.
                                    statusLayout.showContent();

                                    if (data != null) {
                                        // A non-null response marks the category label as
                                        // selected, with the light down arrow, whether or not a
                                        // category is chosen.
                                        tvCategoryFilter.setSelected(true);
                                        tvCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                R.drawable.ic_down_arrow_light, 0);

                                        // A totalNum of 0 switches to the recommendation layout
                                        // and points the back-to-top button at the recommendation
                                        // grid. The result list and the paging counters are left
                                        // untouched in this branch.
                                        if (data.totalNum == 0) {
                                            AnalyticsReporter.reportView("b_sf84gzj6");
                                            emptyRecommendAdapter.setStrategy(data.mStrategy);
                                            emptyRecommendLayout.setVisibility(View.VISIBLE);
                                            backToTopView.setRecyclerView(rvEmptyRecommend);
                                            // With no recommendations, the layout turns gray, the
                                            // cart button, title and footer are hidden, and old
                                            // recommendation items are cleared. Otherwise they are
                                            // shown and the list is filled.
                                            if (data == null || data.recommondList == null || CollectionUtils
                                                    .isEmpty((Collection) data.recommondList)) {
                                                emptyRecommendLayout.setBackgroundColor(getResources()
                                                        .getColor(R.color.colorGrayLight));
                                                flShoppingCartContainer.setVisibility(View.GONE);
                                                flEmptyTitle.setVisibility(View.GONE);
                                                rlEmptyFooter.setVisibility(View.GONE);
                                                emptyRecommendAdapter.clearRecommendItems();
                                            } else {
                                                emptyRecommendLayout.setBackgroundColor(getResources()
                                                        .getColor(R.color.colorWhite));
                                                flShoppingCartContainer.setVisibility(View.VISIBLE);
                                                flEmptyTitle.setVisibility(View.VISIBLE);
                                                rlEmptyFooter.setVisibility(View.VISIBLE);
                                                Styles.setStyleMap("style_module_list_search_result", data.styleMap);
                                                List<GoodsItem> recommondList = data.recommondList;
                                                emptyRecommendAdapter.setGoods(recommondList, false, true);
                                            }
                                        } else {
                                            // A non-zero totalNum hides the recommendation layout
                                            // and points the back-to-top button at the result
                                            // list.
                                            emptyRecommendLayout.setVisibility(View.GONE);
                                            backToTopView
                                                    .setRecyclerView((RecyclerView) rvSearch.getRefreshableView());
                                            Map<String, Object> params = new HashMap<>();
                                            params.put(KEY_KEYWORD, keywords);
                                            // The correction tip is shown only when resetCache is
                                            // true (a search and its load-more pages), not after a
                                            // retry from the tip. A rewritten keyword is checked on
                                            // every page.
                                            if (resetCache && !TextUtils.isEmpty(data.mCorrectKeyword)) {
                                                searchAdapter.setCorrectKeyword(data.mCorrectKeyword, keywords);
                                                AnalyticsReporter.reportView("b_vykp823v", params);
                                            } else if (!TextUtils.isEmpty(data.mRewritedKeyword)) {
                                                searchAdapter.setRewrittenKeyword(data.mRewritedKeyword);
                                                AnalyticsReporter.reportView("b_vj5kux17", params);
                                            }

                                            // updateHeader runs on every page, after any tip has
                                            // been set for it.
                                            searchAdapter.updateHeader();
                                            // With an empty item list the counters still advance:
                                            // offset += 30 and totalCount is taken from the
                                            // response. The no-more-data flag and the strategy are
                                            // not updated on this path.
                                            if (CollectionUtils.isEmpty((Collection) data.itemList)) {
                                                offset += PAGE_SIZE;
                                                totalCount = data.totalNum;
                                                return;
                                            }

                                            Styles.setStyleMap("style_module_list_search_result", data.styleMap);
                                            List<GoodsItem> goodsList = data.itemList;
                                            // For the first page the grid is scrolled back to the
                                            // top, so a new sort or filter does not open partway
                                            // down the old list.
                                            if (offset == 0) {
                                                ((NovaRecyclerView) rvSearch.getRefreshableView()).scrollToPosition(0);
                                            }
                                            // offset != 0 is the flag that tells the adapter
                                            // whether this batch is the first page or a later one.
                                            searchAdapter.setGoods(goodsList, offset != 0, false);
                                            // The cart button is shown only while the result
                                            // adapter has items to display.
                                            flShoppingCartContainer.setVisibility(
                                                    searchAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                                            offset += PAGE_SIZE;
                                            totalCount = data.totalNum;
                                            // For example, with totalNum 45 the first page gives
                                            // offset 30 (< 45, so more data is available) and the
                                            // second gives offset 60 (>= 45, so no more data).
                                            if (offset >= totalCount) {
                                                goodsAdapter.setNoMoreData(true);
                                            } else {
                                                goodsAdapter.setNoMoreData(false);
                                            }
                                            searchAdapter.setStrategy(data.mStrategy);
                                        }
                                    }
                                } else {
                                    PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "3ed5f760443866128e3cd2c55f723d55", new Class[]{GoodsMajorCategory.class}, Void.TYPE);
                                }
                            }

                            @Override
                            public void onError(ApiError error) {
                                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "35f8bf37b4d6e88fe984fe6817b21915", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "35f8bf37b4d6e88fe984fe6817b21915", new Class[]{ApiError.class}, Void.TYPE);
                                    return;
                                }
                                // A failed request hides the recommendation layout. Only a
                                // first-page failure replaces the list with the error view; a
                                // failed load-more keeps the items already shown.
                                Logger.d(SearchGoodsResultActivity.TAG, "onFailed", new Object[0]);
                                emptyRecommendLayout.setVisibility(View.GONE);
                                rvSearch.q();
                                if (offset == 0) {
                                    statusLayout.showError();
                                }
                            }
                        });
                return;
            }
            // The end of the results has been reached: the user is told there is no more data and
            // the load-more wrapper is marked finished.
            ToastUtils3.show(R.string.app_loading_no_more_data);
            rvSearch.q();
            goodsAdapter.setNoMoreData(true);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(resetCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "286cffa3e9573eb56b15a41a33b1f30a", new Class[]{Boolean.TYPE}, Void.TYPE);
    }

    /**
     * Fetches the category tree for the same keyword, filters and sort as the goods search. When
     * the panel already exists, the result is pushed into the two panel adapters; otherwise it
     * waits in userCategories for onInflate.
     */
    private void loadUserCategories() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55846373ead3a5d267d86ea76524a962", 4611686018427387904L, new Class[0], Void.TYPE)) {
            Observable<ApiResponse<CategoryListResult, BaseResponse>> getCategoryListObservable;
            long[] catIds = new long[] {};
            if (selectedCategoryId != -1) {
                catIds = new long[] {selectedCategoryId};
            }
            // The variant is chosen in the same order as in loadGoods. If neither a promotion nor
            // a coupon is set, the method returns without a request and the category panel cannot
            // be opened.
            if (this.searchStyle == 0) {
                getCategoryListObservable = ApiClient.getInstance().create(IGoodsService.class)
                        .getUserCategory(poiId, keywords, offset, PAGE_SIZE, catIds, sortType);
            } else if (this.promotionId != INVALID_ID) {
                long[] proIds = new long[] {};
                if (this.promotionId != INVALID_ID) {
                    proIds = new long[] {this.promotionId};
                }
                getCategoryListObservable = ApiClient.getInstance().create(IGoodsService.class)
                        .getUserCategory(poiId, keywords, offset, PAGE_SIZE, catIds, sortType, proIds);
            } else if (this.couponId != INVALID_ID) {
                getCategoryListObservable = ApiClient.getInstance().create(IGoodsService.class)
                        .getUserCategory(poiId, keywords, offset, PAGE_SIZE, catIds, sortType, couponId);
            } else {
                return;
            }
            getCategoryListObservable.observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ApiCallback<CategoryListResult, BaseResponse>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(CategoryListResult data) {
                            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "92d9a55d88a25df58065d19755608689", 4611686018427387904L, new Class[]{CategoryListResult.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "92d9a55d88a25df58065d19755608689", new Class[]{CategoryListResult.class}, Void.TYPE);
                            } else if (data != null && !CollectionUtils.isEmpty((Collection) data.userCategoryItems)) {
                                // Each first-level category gets a synthetic child at index 0 that
                                // copies its id and count. Choosing that child in the second list
                                // therefore filters by the parent category; a missing child list
                                // is created first.
                                for (CategoryItem2 item : data.userCategoryItems) {
                                    CategoryItem2 allItem = new CategoryItem2();
                                    allItem.userCategoryId = item.userCategoryId;
                                    allItem.userCategoryName = getString(R.string.search_filter_all_sub_category, item.userCategoryName);
                                    allItem.count = item.count;
                                    if (item.subUserCategory == null) {
                                        item.subUserCategory = new ArrayList<>();
                                    }
                                    item.subUserCategory.add(0, allItem);
                                }
                                userCategories = data.userCategoryItems;
                                // An all-categories entry with id -1 is put at the top of the
                                // first list, so it sits at position 0 and onFirstCategoryClick
                                // can recognise it by id.
                                CategoryItem2 allCategory = new CategoryItem2();
                                allCategory.userCategoryId = INVALID_POSITION;
                                allCategory.userCategoryName = getString(R.string.search_filter_all_category);
                                userCategories.add(0, allCategory);
                                // The panel adapters exist only after the stub is inflated. When
                                // it is, the first list is refilled with the selection restored,
                                // and the second list is emptied until a first-level entry is
                                // tapped again.
                                if (llCategoryFilter != null) {
                                    firstCategoryAdapter.setData(userCategories);
                                    firstCategoryAdapter.setSelectedPosition(selectedCategoryIndex);
                                    rvFirstCategory.scrollToPosition(0);
                                    secondCategoryAdapter.setData(null, false, -1L);
                                    rvSecondCategory.scrollToPosition(0);
                                }
                            }
                        }

                        @Override
                        public void onError(ApiError<BaseResponse> error) {
                        }
                    });
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55846373ead3a5d267d86ea76524a962", new Class[0], Void.TYPE);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ace7f4e215abc13b930b85688ba43f1d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ace7f4e215abc13b930b85688ba43f1d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // One handler serves the search bar, the three sort and filter buttons, the filter cover
        // inside the inflated panel and the cart button.
        switch (v.getId()) {
            case R.id.rl_category_filter:
                onCategoryFilterClick();
                break;
            case R.id.rl_price_filter:
                onPriceFilterClick();
                break;
            case R.id.tv_sale_filter:
                onSaleFilterClick();
                break;
            case R.id.iv_search_cancel:
                // The cancel icon sends the same click report as the back key in onBackPressed,
                // then closes the page.
                AnalyticsReporter.reportClick("b_IFZL6");
                finish();
                break;
            case R.id.tv_keywords:
                openSearchPage();
                break;
            case R.id.filter_cover:
                onFilterCoverClick();
                break;
            case R.id.fl_shopping_cart_container:
                onShoppingCartClick();
                break;
        }
    }

    /**
     * The report depends on which list is showing. In the empty-result layout it sends one id
     * without parameters; otherwise it sends another id with the current cart count.
     */
    private void onShoppingCartClick() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "256f1d583ef47abf32821353fb1ec3bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (emptyRecommendLayout.getVisibility() == View.VISIBLE) {
                AnalyticsReporter.reportClick("b_ukm39b35");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("num_id", ShoppingCartManager.getInstance().getCartGoodsCount());
                AnalyticsReporter.reportClick("b_8eq6U", params);
            }
            startActivity(new Intent(this, ShoppingCartActivity.class));
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "256f1d583ef47abf32821353fb1ec3bc", new Class[0], Void.TYPE);
    }

    /**
     * Opens the middle search page with the current search context and waits for a result under
     * REQUEST_CODE_SEARCH. onActivityResult reads "keywords" and "keywords_from_param" back from
     * that result.
     */
    private void openSearchPage() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3a6b56101242a1152686e4060601027", 4611686018427387904L, new Class[0], Void.TYPE)) {
            Intent intent = new Intent(this, SearchGoodsMiddleActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("poi_id", poiId);
            bundle.putString("request_from", "request_from_search_result");
            bundle.putString("keywords", keywords);
            bundle.putInt("search_style", searchStyle);
            bundle.putLong("promotion_id", promotionId);
            bundle.putLong("coupon_id", couponId);
            bundle.putInt("hint_word", hintWord);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SEARCH);
            // Both animation resources are 0, so the switch to the middle page has no transition
            // animation.
            overridePendingTransition(0, 0);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3a6b56101242a1152686e4060601027", new Class[0], Void.TYPE);
    }

    /**
     * The cover exists only inside the inflated panel, so llCategoryFilter is already set when
     * hideCategoryFilter runs here.
     */
    private void onFilterCoverClick() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28507889e2a016a11cea0af8d327350b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            hideCategoryFilter();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28507889e2a016a11cea0af8d327350b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Sorting cycles through the price states: from default or sales it goes to price up, from up
     * to down, and from down back to up. Three taps starting from the default give up, down, up.
     * The sales button is unselected in all cases.
     */
    private void onPriceFilterClick() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f981625687820e236abe04064c582b3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            tvPriceFilter.setSelected(true);
            tvSaleFilter.setSelected(false);
            if (sortType == SORT_DEFAULT || sortType == SORT_SALE_VOLUME) {
                ivPriceUpFilter.setSelected(true);
                ivPriceDownFilter.setSelected(false);
                sortType = SORT_PRICE_UP;
                Map<String, Object> parameter = new HashMap<>();
                if (!StringUtils.isEmpty(this.keywords)) {
                    parameter.put("keyword", this.keywords);
                }
                AnalyticsReporter.reportClick("b_8gebzz9i", parameter);
            } else if (sortType == SORT_PRICE_UP) {
                ivPriceUpFilter.setSelected(false);
                ivPriceDownFilter.setSelected(true);
                sortType = SORT_PRICE_DOWN;
                Map<String, Object> parameter2 = new HashMap<>();
                if (!StringUtils.isEmpty(this.keywords)) {
                    parameter2.put("keyword", this.keywords);
                }
                AnalyticsReporter.reportClick("b_lik50cp1", parameter2);
            } else if (sortType == SORT_PRICE_DOWN) {
                ivPriceUpFilter.setSelected(true);
                ivPriceDownFilter.setSelected(false);
                sortType = SORT_PRICE_UP;
                AnalyticsReporter.reportClick("b_8gebzz9i");
            }
            // An open category panel is closed before reloading, so it does not cover the new
            // results.
            boolean categoryFilterVisible = llCategoryFilter != null && llCategoryFilter.getVisibility() == View.VISIBLE;
            if (categoryFilterVisible) {
                hideCategoryFilter();
            }

            // Only the counters are reset here. The old items stay until the first new page
            // replaces them, and the progress view covers the wait.
            offset = 0;
            totalCount = 0;
            this.statusLayout.showProgress();
            reloadGoods();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f981625687820e236abe04064c582b3d", new Class[0], Void.TYPE);
    }

    /**
     * Opens or closes the category panel. Without category data it only requests the data, and the
     * user has to tap again once it has arrived.
     */
    private void onCategoryFilterClick() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d4dda9b13c2e2f153b242f45b8c5791", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (CollectionUtils.isEmpty((Collection) userCategories)) {
                loadUserCategories();
                return;
            }
            boolean visible;
            // On the first tap the stub is inflated, and ViewStub calls onInflate during that
            // call, which sets llCategoryFilter. visible stays false, so the toggle below is
            // skipped and the newly inflated panel is left as laid out.
            if (llCategoryFilter == null) {
                vsCategoryFilter.inflate();
                visible = false;
            } else {
                visible = true;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vsCategoryFilter.getLayoutParams();
            // The panel's top margin depends on which filter row is showing: the header margin
            // when the sticky bar is hidden, and the sticky margin when it is visible.
            if (this.llGoodsFilter.getVisibility() == View.GONE) {
                layoutParams.topMargin = searchAdapter.getHeaderFilterMargin();
            } else {
                layoutParams.topMargin = searchAdapter.getStickyFilterMargin();
            }
            vsCategoryFilter.setLayoutParams(layoutParams);

            // On later taps the panel is toggled. The up-arrow icon is lighter when a category is
            // already selected.
            if (visible) {
                if (llCategoryFilter.getVisibility() == View.VISIBLE) {
                    hideCategoryFilter();
                } else if (llCategoryFilter.getVisibility() == View.GONE) {
                    tvCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            tvCategoryFilter.isSelected() ? R.drawable.ic_up_arrow_light : R.drawable.ic_up_arrow, 0);
                    llCategoryFilter.setVisibility(View.VISIBLE);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d4dda9b13c2e2f153b242f45b8c5791", new Class[0], Void.TYPE);
        }
    }

    /**
     * Closes the panel and restores a down arrow, the light one when a category is selected.
     * llCategoryFilter must not be null here; each caller checks that or can only run after
     * inflation.
     */
    private void hideCategoryFilter() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f1d808bbaaf71be3ce198a04192c28a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            tvCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    tvCategoryFilter.isSelected() ? R.drawable.ic_down_arrow_light : R.drawable.ic_down_arrow, 0);
            llCategoryFilter.setVisibility(View.GONE);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f1d808bbaaf71be3ce198a04192c28a", new Class[0], Void.TYPE);
    }

    /**
     * Switches to sorting by sales: the price indicators are cleared, the sales button is marked,
     * any open panel is closed and the search reloads from offset 0.
     */
    private void onSaleFilterClick() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14f865295d2383e0079e8db9dced7cf8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            Map<String, Object> parameter = new HashMap<>();
            if (!StringUtils.isEmpty(this.keywords)) {
                parameter.put("keyword", this.keywords);
            }
            AnalyticsReporter.reportClick("b_nmqwxcv4", parameter);
            tvPriceFilter.setSelected(false);
            ivPriceUpFilter.setSelected(false);
            ivPriceDownFilter.setSelected(false);

            tvSaleFilter.setSelected(true);

            boolean categoryFilterVisible = llCategoryFilter != null && llCategoryFilter.getVisibility() == View.VISIBLE;
            if (categoryFilterVisible) {
                hideCategoryFilter();
            }

            statusLayout.showProgress();
            sortType = SORT_SALE_VOLUME;
            offset = 0;
            totalCount = 0;
            reloadGoods();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14f865295d2383e0079e8db9dced7cf8", new Class[0], Void.TYPE);
    }

    /**
     * Called by reloadGoods and by the correction retry before their goods request is sent.
     */
    private void unregisterCartObserver() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "229f6662c9aab38561392b13608b30ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            com.dianping.widget.view.a_2.a().d(this);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "229f6662c9aab38561392b13608b30ca", new Class[0], Void.TYPE);
        }
    }

    /**
     * Handles the result of the middle search page. A RESULT_OK replaces the keyword and resets
     * all paging, sort and category state before reloading goods and categories; any other result
     * only closes an open panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f5a45715b4b8ca77fd8134ec99159665", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            switch (requestCode) {
                case REQUEST_CODE_SEARCH:
                    if (resultCode == Activity.RESULT_OK) {
                        resetPaging();
                        statusLayout.showProgress();
                        // 从中间搜索页获取关键字来源
                        this.keywordsFromParam = data.getExtras().getString("keywords_from_param", "");
                        this.offset = 0;
                        this.totalCount = 0;
                        this.goodsAdapter.setNoMoreData(false);
                        this.keywords = data.getStringExtra("keywords");
                        this.searchAdapter.setKeyword(keywords);
                        this.emptyRecommendAdapter.setKeyword(keywords);
                        // The new keyword starts with no category, the default sort and all filter
                        // indicators cleared, matching the constructor defaults.
                        selectedCategoryId = -1L;
                        selectedCategoryIndex = INVALID_POSITION;
                        sortType = SORT_DEFAULT;
                        if (rvSecondCategory != null) {
                            rvSecondCategory.setVisibility(View.GONE);
                        }
                        tvCategoryFilter.setText(getString(R.string.search_filter_all_category));
                        tvCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.ic_down_arrow, 0);
                        tvCategoryFilter.setSelected(false);
                        tvPriceFilter.setSelected(false);
                        ivPriceUpFilter.setSelected(false);
                        ivPriceDownFilter.setSelected(false);
                        tvSaleFilter.setSelected(false);
                        tvKeywords.setText(keywords);
                        emptyRecommendLayout.setVisibility(View.GONE);
                        // reloadGoods runs before userCategories is cleared. The category tree for
                        // the new keyword then arrives through loadUserCategories.
                        reloadGoods();
                        userCategories = null;
                        loadUserCategories();
                    }
                    // Whatever the result code, a category panel left open is closed when this
                    // page returns to the foreground.
                    boolean categoryFilterVisible = llCategoryFilter != null && llCategoryFilter.getVisibility() == View.VISIBLE;
                    if (categoryFilterVisible) {
                        hideCategoryFilter();
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "f5a45715b4b8ca77fd8134ec99159665", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        }
    }

    /**
     * Pulling from the start is not enabled on rvSearch, so this callback only logs.
     */
    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.d_2
    public void a(PullToRefreshBase base) {
        if (PatchProxy.isSupport(new Object[]{base}, this, changeQuickRedirect, false, "97f9acf87d09707640e1862f4a8fce0d", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{base}, this, changeQuickRedirect, false, "97f9acf87d09707640e1862f4a8fce0d", new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        Log.d(TAG, "onPullDownToRefresh");
    }

    /**
     * Whether this pull sends a request or shows the no-more-data toast is decided by the guard at
     * the top of loadGoods.
     */
    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.d_2
    public void b(PullToRefreshBase base) {
        if (PatchProxy.isSupport(new Object[]{base}, this, changeQuickRedirect, false, "83106e64a3e5a532ea2aa5c28733e4ac", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{base}, this, changeQuickRedirect, false, "83106e64a3e5a532ea2aa5c28733e4ac", new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        // This is the load-more callback. It uses resetCache (sent as useCorrection) true like a
        // fresh search, so a correction returned with a later page is also shown.
        Log.d(TAG, "onPullDownToRefresh");
        loadGoods(true);
    }

    /**
     * Updates the cart badge after a cart change. A count of 0 hides the badge; otherwise the text
     * is updated and the animation plays only when the count actually changed.
     */
    @Override // com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener
    public void onOperationSuccess(CartOperationResult result, boolean showAnim, int goodsCount) {
        if (!PatchProxy.isSupport(new Object[]{result, new Byte(showAnim ? (byte) 1 : 0), new Integer(goodsCount)}, this, changeQuickRedirect, false, "298e8d658339761cb5da30401aa15972", 4611686018427387904L, new Class[]{CartOperationResult.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            if (goodsCount == 0) {
                tvGoodsCount.setVisibility(View.GONE);
                return;
            }
            tvGoodsCount.setVisibility(View.VISIBLE);
            String currentCountText = String.valueOf(goodsCount);
            // Comparing with the current text skips the update and the animation when the same
            // count is reported again.
            if (!currentCountText.equals(tvGoodsCount.getText().toString())) {
                tvGoodsCount.setText(currentCountText);
                // The animation needs a source view from an AddToCartEvent received since onStart,
                // and the caller must allow it through showAnim.
                if (cartAnimSrcView != null && showAnim) {
                    if (cartAnimator == null) {
                        cartAnimator = new CartAnimationHelper(this);
                    }
                    cartAnimator.startAnimation(R.drawable.bg_red_flag_shopping_cart_count, cartAnimSrcView, tvGoodsCount);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{result, new Byte(showAnim ? (byte) 1 : 0), new Integer(goodsCount)}, this, changeQuickRedirect, false, "298e8d658339761cb5da30401aa15972", new Class[]{CartOperationResult.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override // com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener
    public void onOperationFailed(CartOperationResult result, String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{result, errorMsg}, this, changeQuickRedirect, false, "313db53de7914a2687f971b562497323", 4611686018427387904L, new Class[]{CartOperationResult.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result, errorMsg}, this, changeQuickRedirect, false, "313db53de7914a2687f971b562497323", new Class[]{CartOperationResult.class, String.class}, Void.TYPE);
            return;
        }
        // The error message from the cart manager is shown as it was received.
        ToastUtils3.show(errorMsg);
    }

    /**
     * Receives bus events only while registered, between onStart and onStop, and stores the view
     * the cart animation should start from.
     */
    @Subscribe
    public void onAddToShoppingCartAnimation(AddToCartEvent event) {
        this.cartAnimSrcView = event.srcView;
    }

    @Override
    public void onStart() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39a25530f1fe7cee1f1d92d8b979627a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onStart();
            // Bus registration spans start to stop, paired with unregister in onStop. The
            // animation source is cleared there, so a stale view is never animated.
            BusProvider.getInstance().register(this);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39a25530f1fe7cee1f1d92d8b979627a", new Class[0], Void.TYPE);
    }

    @Override
    public void onResume() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d344bba7520df8bf7edf7f915bf3032", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onResume();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d344bba7520df8bf7edf7f915bf3032", new Class[0], Void.TYPE);
    }

    /**
     * The page code depends on searchStyle: 0 gives one code, any other value the other.
     */
    @NonNull
    @Override
    public String getPageCode() {
        return this.searchStyle == 0 ? "c_nvz4gaz" : "c_ike781fh";
    }

    @Override
    public void onStop() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe66d1b6ba3cbc493680c26046276613", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onStop();
            BusProvider.getInstance().unregister(this);
            // Clearing the source view here means a cart change reported after the page is stopped
            // does not animate from an old view.
            cartAnimSrcView = null;
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe66d1b6ba3cbc493680c26046276613", new Class[0], Void.TYPE);
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98ca516df5b28d26922de61f0ddf3d3a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.onDestroy();
            // Removes the cart listener added in initViews.
            ShoppingCartManager.getInstance().removeListener(this);
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98ca516df5b28d26922de61f0ddf3d3a", new Class[0], Void.TYPE);
    }

    /**
     * Runs once, inside vsCategoryFilter.inflate(). It sets up the two category lists and fills
     * the first one from any category data already loaded.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {
        if (!PatchProxy.isSupport(new Object[]{stub, inflated}, this, changeQuickRedirect, false, "d03c634be9476255da02ec5e55883993", 4611686018427387904L, new Class[]{ViewStub.class, View.class}, Void.TYPE)) {
            Logger.d(TAG, "onInflate", new Object[0]);
            llCategoryFilter = (LinearLayout) findViewById(R.id.ll_category_filter);
            rvFirstCategory = (RecyclerView) findViewById(R.id.rv_first_category);
            ViewGroup.LayoutParams layoutParams = rvFirstCategory.getLayoutParams();
            // The first-level list takes a third of the screen width, for example 360 px on a 1080
            // px wide screen, and the full height.
            layoutParams.width = DisplayUtils.getScreenWidth(RetailApplication.getInstance()) / 3;
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
            layoutParams.height = -1;
            rvFirstCategory.setLayoutParams(layoutParams);
            rvSecondCategory = (RecyclerView) findViewById(R.id.rv_second_category);
            rvFirstCategory.setVisibility(View.VISIBLE);
            rvFirstCategory.setLayoutManager(new LinearLayoutManager(this));
            firstCategoryAdapter = new FilterCategoryAdapter();
            firstCategoryAdapter.setOnItemClickListener(this::onFirstCategoryClick);
            rvFirstCategory.setAdapter(firstCategoryAdapter);
            // userCategories may still be null here; loadUserCategories fills the adapter later if
            // its response arrives after inflation.
            firstCategoryAdapter.setData(userCategories);
            firstCategoryAdapter.setSelectedPosition(selectedCategoryIndex);
            rvSecondCategory.setLayoutManager(new LinearLayoutManager(this));
            secondCategoryAdapter = new CategoryAdapter();
            rvSecondCategory.setAdapter(secondCategoryAdapter);
            secondCategoryAdapter.setOnItemClickListener(this::onSecondCategoryClick);
            filterCover = findViewById(R.id.filter_cover);
            filterCover.setOnClickListener(this);
            // The panel is open right after inflation, so the label shows an up arrow.
            tvCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_up_arrow, 0);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{stub, inflated}, this, changeQuickRedirect, false, "d03c634be9476255da02ec5e55883993", new Class[]{ViewStub.class, View.class}, Void.TYPE);
    }

    /**
     * Handles a tap in the first-level list. The all-categories entry clears the filter and
     * reloads; any other entry is highlighted, scrolled toward the middle and its children are
     * shown in the second list without reloading.
     */
    private void onFirstCategoryClick(RecyclerView.ViewHolder holder, View view) {
        if (!PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "62933af2e8dd2789debf9f8c09a9b87c", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE)) {
            // getAdapterPosition can return -1 (NO_POSITION) while the list is changing, which is
            // why the range check follows.
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < userCategories.size()) {
                Map<String, Object> params = new HashMap<>();
                params.put("category_id", userCategories.get(position).userCategoryId);
                if (!StringUtils.isEmpty(keywords)) {
                    params.put(KEY_KEYWORD, keywords);
                }
                AnalyticsReporter.reportClick("b_y5ftb6vh", params);
                selectedCategoryIndex = position;
                // Only the synthetic all-categories entry has id -1. Picking it closes the panel,
                // takes that entry's name as the label and reloads with no category filter.
                if (userCategories.get(position).userCategoryId == INVALID_POSITION) {
                    // 选择了全部分类
                    llCategoryFilter.setVisibility(View.GONE);
                    tvCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.ic_down_arrow_light, 0);
                    tvCategoryFilter.setText(userCategories.get(position).userCategoryName);
                    tvCategoryFilter.setSelected(true);
                    firstCategoryAdapter.setSelectedPosition(position);
                    rvSecondCategory.setVisibility(View.GONE);
                    selectedCategoryId = -1L;
                    offset = 0;
                    totalCount = 0;
                    rvSecondCategory.setVisibility(View.VISIBLE);
                    secondCategoryAdapter.setData(null, false, selectedCategoryId);
                    statusLayout.showLoading();
                    reloadGoods();
                    return;
                }
                // 更换一级的选中状态
                firstCategoryAdapter.setSelectedPosition(position);
                // 将点击的一级分类滚动到列表中间
                int firstCategoryHeight = rvFirstCategory.getMeasuredHeight();
                int top = view.getTop() - (firstCategoryHeight / 2) + (view.getMeasuredHeight() / 2);
                rvFirstCategory.scrollBy(0, top);

                rvSecondCategory.setVisibility(View.VISIBLE);
                // 第二级列表的数据源为点击的对应的子分类
                secondCategoryAdapter.setData(userCategories.get(position).subUserCategory, false, selectedCategoryId);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "62933af2e8dd2789debf9f8c09a9b87c", new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE);
    }

    /**
     * Handles a tap in the second-level list. It closes the panel, shows the chosen name on the
     * label, stores the category id and reloads from offset 0.
     */
    private void onSecondCategoryClick(RecyclerView.ViewHolder holder, View view) {
        if (!PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "91388bb00809ec3a8b39251b54202ae7", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE)) {
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < secondCategoryAdapter.getItemCount()) {
                llCategoryFilter.setVisibility(View.GONE);
                tvCategoryFilter.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_down_arrow_light, 0);
                String categoryText = secondCategoryAdapter.getItem(position).userCategoryName;
                // Labels that start with the goods_category_all string lose their first two
                // characters before being shown on the filter button.
                if (categoryText.startsWith(getString(R.string.goods_category_all))) {
                    categoryText = categoryText.substring(2);
                }
                tvCategoryFilter.setText(categoryText);
                tvCategoryFilter.setSelected(true);
                // When the synthetic "all" child is picked, this is the parent's id, because
                // loadUserCategories copied it into that child.
                selectedCategoryId = secondCategoryAdapter.getItem(position).userCategoryId;
                Map<String, Object> params = new HashMap<>();
                params.put("category_id", selectedCategoryId);
                if (!StringUtils.isEmpty(keywords)) {
                    params.put(KEY_KEYWORD, keywords);
                }
                AnalyticsReporter.reportClick("b_y5ftb6vh", params);
                secondCategoryAdapter.setSelectedId(selectedCategoryId);
                this.statusLayout.showLoading();
                this.offset = 0;
                this.totalCount = 0;
                reloadGoods();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "91388bb00809ec3a8b39251b54202ae7", new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE);
    }

    /**
     * The back key sends the same click report as the cancel icon in onClick, after the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4c6779ea29f014242173f21630ccbf1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4c6779ea29f014242173f21630ccbf1", new Class[0], Void.TYPE);
            return;
        }
        super.onBackPressed();
        AnalyticsReporter.reportClick("b_IFZL6");
    }
}
