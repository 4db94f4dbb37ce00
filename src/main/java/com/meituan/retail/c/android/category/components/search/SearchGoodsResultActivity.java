/*
 * Shows paged search results for one keyword in a two-column grid, with sorting by sales or price,
 * a two-level category filter panel, keyword correction, and a recommendation footer used when a
 * search finds nothing or when recommendations come back alongside results. start() packs the
 * search context into intent extras; onCreate reads them, and initViews wires the views, requests
 * the category tree and the first page of goods. Changing the sort, the category or the keyword
 * resets offset and totalCount to zero, makes a new request id in refreshGoodsList and calls
 * loadGoods, while a pull-up loads the next page of 30 under the same id. The success callback in
 * loadGoods chooses between the empty view, the result list and the recommendation footer and
 * advances offset; loadCategoryFilter fills categoryList, which the lazily inflated filter panel
 * reads when it inflates. Tapping the keyword opens a search page, and an OK result from it
 * restarts the whole search in onActivityResult.
 */
package com.meituan.retail.c.android.category.components.search;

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

import com.valritor.judas.interfaces.PageCidProvider;
import com.dianping.widget.view.ExposeReporter;
import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.api.CategoryService;
import com.meituan.retail.c.android.category.components.search.view.BackToTopView;
import com.meituan.retail.c.android.category.components.search.view.GoodsItemDecoration;
import com.meituan.retail.c.android.category.model.GoodsMajorCategory;
import com.meituan.retail.c.android.category.model.UserCategory;
import com.meituan.retail.c.android.category.model.UserCategoryInfo;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.common.utils.DisplayUtils;
import com.meituan.retail.c.android.category.utils.SearchHistoryManager;
import com.meituan.retail.c.android.category.utils.Styles;
import com.meituan.retail.common.DeviceIdManager;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.spi.CartManagerProvider;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.main.CartAnimationView;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.LogUtils2;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.ToastUtils2;
import com.meituan.retail.c.android.widget.adapter.HeaderFooterAdapter;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SearchGoodsResultActivity extends BaseActivity implements View.OnClickListener, ViewStub.OnInflateListener, PageCidProvider, PullToRefreshBase.OnRefreshListener2<NovaRecyclerView> {
    /**
     * Request code passed by openSearchPage; onActivityResult acts only on this code and ignores
     * all others.
     */
    private static final int REQUEST_CODE_SEARCH = 1;
    /**
     * sortType is compared against the literals 0 to 3 in the code, matching these constants, and
     * is sent to the server unchanged as the sort parameter of both the goods and the category
     * requests.
     */
    private static final int SORT_BY_SALES = 0;
    private static final int SORT_BY_PRICE_ASC = 1;
    private static final int SORT_BY_PRICE_DESC = 2;
    private static final int SORT_DEFAULT = 3;
    /**
     * Static hook read by PatchProxy.isSupport at the top of every method in this class; while it
     * carries no matching patch, each method simply runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "SearchGoodsResult";
    /**
     * The synthetic first entry that loadCategoryFilter adds to categoryList uses this same id,
     * and a selectedCategoryId of -1 sends an empty category array to the server.
     */
    public static final int CATEGORY_ID_ALL = -1;
    private static final String KEY_KEYWORD = "keyword";
    private static final int NO_POSITION = -1;
    /**
     * The requests and the offset arithmetic in the success callback use the literal 30, which
     * equals this page size.
     */
    private static final int PAGE_SIZE = 30;
    private TextView keywordsText;
    private RelativeLayout categoryFilterLayout;
    private TextView categoryFilterText;
    private RelativeLayout priceFilterLayout;
    private TextView priceFilterText;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    private TextView saleFilterText;
    private ViewStub categoryFilterStub;
    private LinearLayout categoryFilterPanel;
    private RecyclerView firstCategoryList;
    private RecyclerView secondCategoryList;
    private View goodsFilterBar;
    private StatusFrameLayout goodsStatusLayout;
    private PullToRefreshRecyclerView searchListView;
    private FrameLayout shoppingCartContainer;
    private View emptySearchView;
    private FrameLayout emptyTitleContainer;
    private TextView emptyTitleText;
    private RelativeLayout emptyFooterLayout;
    private RecyclerView emptyRecommendList;
    private BackToTopView backToTopView;
    /**
     * Store the search is scoped to; it is read once from the extras and forwarded unchanged to
     * the goods request, the category request and the search page.
     */
    private long poiId;
    private String keywords;
    /**
     * offset is the index of the first item of the next page to request, and totalCount is the
     * last totalNum the server reported; while totalCount is 0 loadGoods never stops early, so a
     * fresh search always issues its first request.
     */
    private int offset;
    private int totalCount;
    /**
     * Starts at 3, the default order; the price and sales tabs change it, and a new keyword from
     * the search page puts it back to 3.
     */
    private int sortType;
    /**
     * selectedCategoryIndex is the row of categoryList tapped in the first-level list, and
     * selectedCategoryId is the id actually sent as the filter; both are -1 when no category is
     * chosen.
     */
    private int selectedCategoryIndex;
    private long selectedCategoryId;
    /**
     * goodsFilterController is the data source behind goodsAdapter for the result grid, and
     * emptyRecommendController is the adapter of the recommendation grid inside the list footer;
     * both receive the same keyword and request id.
     */
    private GoodsFilterController goodsFilterController;
    private GoodsFilterController emptyRecommendController;
    private LoadMoreAdapter goodsAdapter;
    private CartAnimationView cartAnimationView;
    private FirstCategoryAdapter firstCategoryAdapter;
    /**
     * Stays null until the first category response arrives and is set back to null when a new
     * keyword arrives; once filled, index 0 is always the synthetic all-categories entry.
     */
    private List<UserCategory> categoryList;
    private SecondCategoryAdapter secondCategoryAdapter;
    /**
     * Forwarded to the goods request; onCorrectKeywordClick sets it to "correct", and an OK result
     * from the search page replaces it with that page's value.
     */
    private String keywordsFromParam;
    /**
     * promotionId and couponId only matter when searchStyle is not 0; they are read with
     * Bundle.getLong and no default, so an absent extra becomes 0, and only an explicit -1 counts
     * as unset in the request branches.
     */
    private long promotionId;
    private long couponId;
    /**
     * Device id followed by the current time in milliseconds; it is regenerated for each fresh
     * search so that every page of one search carries the same id.
     */
    private String requestId;
    private int hintWord;
    /**
     * 0 selects the plain keyword search; any other value scopes both requests to the promotion or
     * coupon and switches the page id that getPageCid reports.
     */
    private int searchStyle;

    /**
     * Sets the starting query state; onActivityResult restores the same values (sort 3, category
     * -1) whenever a new keyword arrives from the search page.
     */
    public SearchGoodsResultActivity() {
        // When a patch is registered for this method, PatchProxy.accessDispatch runs it in place
        // of the method and the body below is skipped; every method in this class opens with the
        // same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "738982ec0a34b7485197834cf3f4b8d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "738982ec0a34b7485197834cf3f4b8d3", new Class[0], Void.TYPE);
            return;
        }
        this.sortType = 3;
        this.selectedCategoryIndex = -1;
        this.selectedCategoryId = -1L;
        this.goodsFilterController = new GoodsFilterController(1);
        this.emptyRecommendController = new GoodsFilterController(2);
        this.requestId = "";
        this.hintWord = -1;
        this.searchStyle = 0;
    }

    /**
     * Static accessors through which the anonymous listeners and callbacks below read and write
     * this activity's private fields; each one returns or sets exactly the field named in its
     * body.
     */
    static /* synthetic */ int setOffset(SearchGoodsResultActivity searchGoodsResultActivity, int value) {
        searchGoodsResultActivity.offset = value;
        return value;
    }

    static /* synthetic */ RelativeLayout getCategoryFilterLayout(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.categoryFilterLayout;
    }

    static /* synthetic */ List setCategoryList(SearchGoodsResultActivity searchGoodsResultActivity, List list) {
        searchGoodsResultActivity.categoryList = list;
        return list;
    }

    static /* synthetic */ int setTotalCount(SearchGoodsResultActivity searchGoodsResultActivity, int value) {
        searchGoodsResultActivity.totalCount = value;
        return value;
    }

    static /* synthetic */ RelativeLayout getPriceFilterLayout(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.priceFilterLayout;
    }

    static /* synthetic */ TextView getSaleFilterText(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.saleFilterText;
    }

    static /* synthetic */ LoadMoreAdapter getGoodsAdapter(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.goodsAdapter;
    }

    static /* synthetic */ GoodsFilterController getGoodsFilterController(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.goodsFilterController;
    }

    static /* synthetic */ View getGoodsFilterBar(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.goodsFilterBar;
    }

    static /* synthetic */ PullToRefreshRecyclerView getSearchListView(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.searchListView;
    }

    static /* synthetic */ StatusFrameLayout getGoodsStatusLayout(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.goodsStatusLayout;
    }

    static /* synthetic */ GoodsFilterController getEmptyRecommendController(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.emptyRecommendController;
    }

    static /* synthetic */ BackToTopView getBackToTopView(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.backToTopView;
    }

    static /* synthetic */ TextView getCategoryFilterText(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.categoryFilterText;
    }

    static /* synthetic */ View getEmptySearchView(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.emptySearchView;
    }

    static /* synthetic */ FrameLayout getEmptyTitleContainer(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.shoppingCartContainer;
    }

    static /* synthetic */ FrameLayout getEmptyFooterContainer(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.emptyTitleContainer;
    }

    static /* synthetic */ TextView getEmptyTitleText(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.emptyTitleText;
    }

    static /* synthetic */ RelativeLayout getEmptyFooterLayout(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.emptyFooterLayout;
    }

    static /* synthetic */ String getKeywords(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.keywords;
    }

    static /* synthetic */ int getOffset(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.offset;
    }

    static /* synthetic */ int getTotalCount(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.totalCount;
    }

    static /* synthetic */ List getCategoryList(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.categoryList;
    }

    static /* synthetic */ LinearLayout getCategoryFilterPanel(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.categoryFilterPanel;
    }

    static /* synthetic */ FirstCategoryAdapter getFirstCategoryAdapter(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.firstCategoryAdapter;
    }

    static /* synthetic */ int getSelectedCategoryIndex(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.selectedCategoryIndex;
    }

    static /* synthetic */ RecyclerView getFirstCategoryList(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.firstCategoryList;
    }

    static /* synthetic */ SecondCategoryAdapter getSecondCategoryAdapter(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.secondCategoryAdapter;
    }

    static /* synthetic */ RecyclerView getSecondCategoryList(SearchGoodsResultActivity searchGoodsResultActivity) {
        return searchGoodsResultActivity.secondCategoryList;
    }

    /**
     * Builds the launch intent; every key put here is read back in onCreate, and the activity is
     * started through RouterUtils using the base context that getBaseContext derives from the
     * given context.
     */
    public static void start(Context context, long poiId, String keywords, int keywordsSource, String keywordsFromParam, int searchStyle, long promotionId, long couponId, int hintWord) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(poiId), keywords, new Integer(keywordsSource), keywordsFromParam, new Integer(searchStyle), new Long(promotionId), new Long(couponId), new Integer(hintWord)}, null, changeQuickRedirect, true, "7c5176f546aef6cb0bd5fc0bc2a48b6d", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(poiId), keywords, new Integer(keywordsSource), keywordsFromParam, new Integer(searchStyle), new Long(promotionId), new Long(couponId), new Integer(hintWord)}, null, changeQuickRedirect, true, "7c5176f546aef6cb0bd5fc0bc2a48b6d", new Class[]{Context.class, Long.TYPE, String.class, Integer.TYPE, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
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
        RouterUtils.startActivity(RouterUtils.getBaseContext(context), intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "fffa49e43a017b82dc12840f9a9fef4d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "fffa49e43a017b82dc12840f9a9fef4d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.category_activity_search_goods_result);
        // getExtras() is dereferenced without a null check, so the activity expects to be launched
        // with a bundle, as start() always provides; search_style falls back to 0 and hint_word to
        // -1 when they are missing.
        this.poiId = getIntent().getExtras().getLong("poi_id");
        this.keywords = getIntent().getExtras().getString("keywords");
        int keywordsSource = getIntent().getExtras().getInt("keywords_source");
        this.keywordsFromParam = getIntent().getExtras().getString("keywords_from_param", "");
        this.searchStyle = getIntent().getExtras().getInt("search_style", 0);
        this.promotionId = getIntent().getExtras().getLong("promotion_id");
        this.couponId = getIntent().getExtras().getLong("coupon_id");
        this.hintWord = getIntent().getExtras().getInt("hint_word", -1);
        // A keywords_source of 0 is the only case that sends a click event carrying the keyword;
        // any other source sends nothing here.
        if (keywordsSource == 0) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(KEY_KEYWORD, this.keywords);
            Analytics.sendClick("b_f2qhnrsh", hashMap);
        }
        // Views are wired and the first requests are issued before the keyword is passed to
        // SearchHistoryManager.save with 10 as its second argument.
        initViews();
        SearchHistoryManager.save(this.keywords, 10);
    }

    /**
     * Looks up and wires every view, connects both controllers to the list, then starts the
     * category request and either the first goods request or a no-network or no-store status
     * screen.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "85ad7f3a1e6eda96582cb481507387dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "85ad7f3a1e6eda96582cb481507387dd", new Class[0], Void.TYPE);
            return;
        }
        this.keywordsText = (TextView) findViewById(R.id.tv_keywords);
        ImageView imageView = (ImageView) findViewById(R.id.iv_search_cancel);
        this.categoryFilterLayout = (RelativeLayout) findViewById(R.id.rl_category_filter);
        this.categoryFilterText = (TextView) findViewById(R.id.tv_category_filter);
        this.priceFilterLayout = (RelativeLayout) findViewById(R.id.rl_price_filter);
        this.priceFilterText = (TextView) findViewById(R.id.tv_price_filter);
        this.priceUpIcon = (ImageView) findViewById(R.id.iv_price_up_filter);
        this.priceDownIcon = (ImageView) findViewById(R.id.iv_price_down_filter);
        this.saleFilterText = (TextView) findViewById(R.id.tv_sale_filter);
        this.goodsFilterBar = findViewById(R.id.ll_goods_filter);
        // request id: device identity followed by the current time
        this.requestId = DeviceIdManager.getDeviceId() + String.valueOf(System.currentTimeMillis());
        // Both controllers get the same id, so results and recommendations from one search are
        // tagged alike; refreshGoodsList repeats these three steps for each fresh search.
        this.goodsFilterController.setRequestId(this.requestId);
        this.emptyRecommendController.setRequestId(this.requestId);
        // The controller's own category, price and sales tabs are forwarded to this activity's
        // filter bar views via performClick, so both sets of tabs end up in the same branches of
        // onClick.
        this.goodsFilterController.setListener(new GoodsFilterController.Listener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.meituan.retail.c.android.category.components.search.GoodsFilterController.Listener
            public void onCategoryTabClick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "78b58baa5aa852ea7abdefb35bb1581b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "78b58baa5aa852ea7abdefb35bb1581b", new Class[0], Void.TYPE);
                } else {
                    SearchGoodsResultActivity.getCategoryFilterLayout(SearchGoodsResultActivity.this).performClick();
                }
            }

            @Override // com.meituan.retail.c.android.category.components.search.GoodsFilterController.Listener
            public void onPriceTabClick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4fda57739e6d30e6fc18b8e11ccc7ee9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4fda57739e6d30e6fc18b8e11ccc7ee9", new Class[0], Void.TYPE);
                } else {
                    SearchGoodsResultActivity.getPriceFilterLayout(SearchGoodsResultActivity.this).performClick();
                }
            }

            @Override // com.meituan.retail.c.android.category.components.search.GoodsFilterController.Listener
            public void onSaleTabClick() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "153bed2be5bf30b37cc206863a94c36a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "153bed2be5bf30b37cc206863a94c36a", new Class[0], Void.TYPE);
                } else {
                    SearchGoodsResultActivity.getSaleFilterText(SearchGoodsResultActivity.this).performClick();
                }
            }
        });
        // onCorrectKeywordClick is registered with the controller here as well, as the handler for
        // choosing the corrected keyword.
        this.goodsFilterController.setListener(this::onCorrectKeywordClick);
        this.categoryFilterStub = (ViewStub) findViewById(R.id.vs_category_filter);
        this.shoppingCartContainer = (FrameLayout) findViewById(R.id.include_fl_shopping_cart_container);
        this.backToTopView = (BackToTopView) findViewById(R.id.back_to_top_view);
        this.goodsStatusLayout = (StatusFrameLayout) findViewById(R.id.sfl_goods);
        // The status layout switches between the result content, a loading view and a failure
        // view; the retry button inside the failure view calls onRetryClick.
        this.goodsStatusLayout.setStatusLayoutConfig(StatusLayoutBuilder.with(this).content(R.layout.category_activity_search_goods_result_content_view).loading(R.layout.view_loading).failed(R.layout.category_include_net_request_failed).retryButton(R.id.btn_net_request_retry).onRetry(this::onRetryClick).build());
        this.searchListView = (PullToRefreshRecyclerView) findViewById(R.id.rv_search);
        this.keywordsText.setText(this.keywords);
        this.keywordsText.setOnClickListener(this);
        imageView.setOnClickListener(this);
        this.categoryFilterLayout.setOnClickListener(this);
        this.priceFilterLayout.setOnClickListener(this);
        this.saleFilterText.setOnClickListener(this);
        this.shoppingCartContainer.setOnClickListener(this);
        this.categoryFilterStub.setOnInflateListener(this);
        this.goodsFilterController.setKeyword(this.keywords);
        // goodsAdapter drives the grid from goodsFilterController; below, it is wrapped again in a
        // HeaderFooterAdapter so the empty-search and recommendation footer can sit after the last
        // result.
        this.goodsAdapter = new LoadMoreAdapter<>(this.searchListView, this.goodsFilterController, true);
        // Only pulling up is enabled, which triggers onPullUpToRefresh and loads the next page;
        // the success callback disables the mode entirely when there is nothing further to load.
        this.searchListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        this.searchListView.setOnRefreshListener(this);
        this.searchListView.getRefreshableView().addItemDecoration(new GoodsItemDecoration());
        // The footer is inflated with the list as parent only to get proper layout params (attach
        // is false); it is attached later through addFooter.
        final View inflate = LayoutInflater.from(this).inflate(R.layout.category_view_footer_search_empty_recommend, this.searchListView, false);
        this.emptyTitleContainer = (FrameLayout) inflate.findViewById(R.id.fl_empty_title);
        this.emptyTitleText = (TextView) inflate.findViewById(R.id.empty_title_tv);
        this.emptySearchView = inflate.findViewById(R.id.ll_empty_search);
        this.emptyFooterLayout = (RelativeLayout) inflate.findViewById(R.id.rl_empty_footer);
        this.emptyRecommendList = (RecyclerView) inflate.findViewById(R.id.rv_empty_recommend);
        // The recommendation grid inside the footer has its own two-column layout, independent of
        // the span rule used for the outer list.
        this.emptyRecommendList.setLayoutManager(new GridLayoutManager(this, 2));
        this.emptyRecommendController.setKeyword(this.keywords);
        this.emptyRecommendList.setAdapter(this.emptyRecommendController);
        final HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter<>(this.goodsAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        this.searchListView.getRefreshableView().setLayoutManager(gridLayoutManager);
        // Any row for which neither check matches gets span 1, so two goods cards share one row of
        // the two-column grid; every other matched type spans both columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            public static ChangeQuickRedirect patchRedirect;

            // header, footer and load-more rows take the full width of the two-column grid
            @Override // android.support.v7.widget.GridLayoutManager.SpanSizeLookup
            public int getSpanSize(int position) {
                return (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "5efbd8dd3871f44d3bd1195d078cde2e", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE) ? (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "5efbd8dd3871f44d3bd1195d078cde2e", new Class[]{Integer.TYPE}, Integer.TYPE) : (SearchGoodsResultActivity.getGoodsAdapter(SearchGoodsResultActivity.this).getItemViewType(position) == 0 || headerFooterAdapter.getItemViewType(position) == 2 || headerFooterAdapter.getItemViewType(position) == 3 || headerFooterAdapter.getItemViewType(position) == 4 || headerFooterAdapter.getItemViewType(position) == 5) ? 2 : 1);
            }
        });
        // The footer is added before the wrapper is set as the list's adapter, so the first layout
        // pass already includes it.
        headerFooterAdapter.addFooter(inflate);
        this.searchListView.getRefreshableView().setAdapter(headerFooterAdapter);
        // Runs on every scroll step, so the filter bar's visibility follows the controller's
        // filter state as the user scrolls.
        this.searchListView.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // android.support.v7.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "d24c90c4a22b241b69ce7d1ca71e2a3c", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "d24c90c4a22b241b69ce7d1ca71e2a3c", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                int findFirstVisibleItemPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // The activity's own filter bar is hidden only while adapter position 0 is visible
                // and the controller's filter is expanded or has a selection; in every other case
                // it is shown.
                if (findFirstVisibleItemPosition == 0 && (SearchGoodsResultActivity.getGoodsFilterController(SearchGoodsResultActivity.this).isFilterExpanded() || SearchGoodsResultActivity.getGoodsFilterController(SearchGoodsResultActivity.this).isFilterSelected())) {
                    SearchGoodsResultActivity.getGoodsFilterBar(SearchGoodsResultActivity.this).setVisibility(View.GONE);
                } else {
                    SearchGoodsResultActivity.getGoodsFilterBar(SearchGoodsResultActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
        // The category request is independent of the goods request and runs alongside it; if it
        // fails, the filter panel just has no data until the category tab is tapped again.
        loadCategoryFilter();
        // offset is still 0 at this point, so in practice the network check comes first and the
        // store check second; only when both pass is the first page requested.
        this.goodsStatusLayout.showLoading();
        if (this.offset == 0 && !NetworkUtils2.isNetworkConnected(this)) {
            this.goodsStatusLayout.showNoNetwork();
        } else if (this.offset != 0 || PoiManager.getInstance().hasPoi()) {
            refreshGoodsList();
        } else {
            this.goodsStatusLayout.showNoPoi();
        }
    }

    /**
     * Accepts the corrected keyword: clears paging and filter selection, marks the request source
     * as "correct" and reloads with autoCorrect off so the server does not correct again; the
     * current request id is kept.
     */
    private void onCorrectKeywordClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "45a8d37a95653ec2693029234e75cd83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "45a8d37a95653ec2693029234e75cd83", new Class[0], Void.TYPE);
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(KEY_KEYWORD, this.keywords);
        Analytics.sendClick("b_ovowdw8r", hashMap);
        resetSearchState();
        this.goodsStatusLayout.showLoading();
        this.keywordsFromParam = "correct";
        loadGoods(false);
        reportPageView();
    }

    /**
     * Reached from the retry button of the failure view; it starts a fresh search with the current
     * sort and category unchanged.
     */
    private void onRetryClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dd53dd37dd5b640d88744438355e8372", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dd53dd37dd5b640d88744438355e8372", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.goodsStatusLayout.showLoading();
        refreshGoodsList();
    }

    /**
     * Clears paging and the controller's state and selection; sortType, selectedCategoryId and the
     * filter bar views are left as they are.
     */
    private void resetSearchState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7ee7c608da396d444c10486a62ff65a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7ee7c608da396d444c10486a62ff65a", new Class[0], Void.TYPE);
            return;
        }
        this.offset = 0;
        this.totalCount = 0;
        this.goodsFilterController.reset();
        this.goodsFilterController.clearSelection();
    }

    /**
     * Starts a fresh search: a new request id is shared with both controllers, exposure reporting
     * is reset, and the first page is requested with autoCorrect on. Callers reset offset and
     * totalCount before calling.
     */
    private void refreshGoodsList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6c468f8420ee98ca1d15a1745c57370", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6c468f8420ee98ca1d15a1745c57370", new Class[0], Void.TYPE);
            return;
        }
        this.requestId = DeviceIdManager.getDeviceId() + String.valueOf(System.currentTimeMillis());
        this.goodsFilterController.setRequestId(this.requestId);
        this.emptyRecommendController.setRequestId(this.requestId);
        reportPageView();
        loadGoods(true);
    }

    /**
     * Requests one page of goods at the current offset with the current keyword, sort and
     * category, then, on the main thread, updates the list, the empty view, the correction bar and
     * the recommendation footer.
     */
    private void loadGoods(boolean autoCorrect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(autoCorrect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e992aa763d6e3941435c51d7a1b7f313", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(autoCorrect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e992aa763d6e3941435c51d7a1b7f313", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.totalCount > 0 && this.offset >= this.totalCount) {
            ToastUtils2.show(R.string.category_app_loading_no_more_data);
            this.searchListView.onRefreshComplete();
            this.goodsAdapter.setHasMore(true);
        } else {
            // The recommendation grid is scrolled back to its top before each request, so a new
            // set of recommendations starts from the first item.
            this.emptyRecommendList.scrollToPosition(0);
            // No category selected (-1) sends an empty array; otherwise the single selected id is
            // sent.
            long[] categoryIds = this.selectedCategoryId == -1 ? new long[0] : new long[]{this.selectedCategoryId};
            Observable<ApiResponse<GoodsMajorCategory, BaseResponse>> observable = null;
            // Style 0 runs a plain search; any other style adds the promotion id when it is not
            // -1, otherwise the coupon id, and sends no request when both are -1.
            if (this.searchStyle == 0) {
                observable = CategoryApiFactory.getInstance().create(CategoryService.class).searchGoods(this.poiId, this.keywords, this.offset, 30, categoryIds, this.sortType, this.keywordsFromParam, autoCorrect, this.requestId);
            } else if (this.promotionId != -1) {
                observable = CategoryApiFactory.getInstance().create(CategoryService.class).searchGoods(this.poiId, this.keywords, this.offset, 30, categoryIds, this.sortType, this.keywordsFromParam, autoCorrect, this.requestId, new long[]{this.promotionId});
            } else if (this.couponId == -1) {
                this.searchListView.onRefreshComplete();
                if (this.offset == 0) {
                    this.goodsStatusLayout.showError(new ApiError());
                    return;
                }
                return;
            } else {
                observable = CategoryApiFactory.getInstance().create(CategoryService.class).searchGoods(this.poiId, this.keywords, this.offset, 30, categoryIds, this.sortType, this.keywordsFromParam, autoCorrect, this.requestId, this.couponId);
            }
            // Results are delivered on the main thread, and the subscription is bound until
            // DESTROY so no callback touches the views after the activity is destroyed.
            observable.observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RequestCallback<GoodsMajorCategory, BaseResponse>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override // com.meituan.retail.c.android.network.RequestCallback
                public void onSuccess(GoodsMajorCategory goodsMajorCategory) {
                    if (PatchProxy.isSupport(new Object[]{goodsMajorCategory}, this, patchRedirect, false, "73b2ac4825638fc3da80057928b6ba77", 4611686018427387904L, new Class[]{GoodsMajorCategory.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{goodsMajorCategory}, this, patchRedirect, false, "73b2ac4825638fc3da80057928b6ba77", new Class[]{GoodsMajorCategory.class}, Void.TYPE);
                        return;
                    }
                    LogUtils2.log(SearchGoodsResultActivity.TAG, "onResponse", new Object[0]);
                    SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).onRefreshComplete();
                    SearchGoodsResultActivity.getGoodsStatusLayout(SearchGoodsResultActivity.this).showContent();
                    // Every non-null response resets the recommendation strategy, attaches the
                    // back-to-top view to the list and marks the category tab as selected with the
                    // light down arrow.
                    if (goodsMajorCategory != null) {
                        SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).setStrategy(goodsMajorCategory.mStrategy);
                        SearchGoodsResultActivity.getBackToTopView(SearchGoodsResultActivity.this).setRecyclerView((RecyclerView) SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).getRefreshableView());
                        SearchGoodsResultActivity.getCategoryFilterText(SearchGoodsResultActivity.this).setSelected(true);
                        SearchGoodsResultActivity.getCategoryFilterText(SearchGoodsResultActivity.this).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow_light, 0);
                        // Zero matches: the empty-search view is shown and pulling is disabled.
                        // offset is not advanced here, so a later refresh still starts from 0.
                        if (goodsMajorCategory.totalNum == 0) {
                            Analytics.sendView("b_sf84gzj6");
                            SearchGoodsResultActivity.getEmptySearchView(SearchGoodsResultActivity.this).setVisibility(View.VISIBLE);
                            SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).setMode(PullToRefreshBase.Mode.DISABLED);
                            SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).onRefreshComplete();
                            // With no recommendations, the footer parts are hidden and the
                            // recommendation controller hides its recommendations.
                            if (goodsMajorCategory.recommendList == null || CollectionUtils.isEmpty(goodsMajorCategory.recommendList)) {
                                SearchGoodsResultActivity.getEmptyTitleContainer(SearchGoodsResultActivity.this).setVisibility(View.GONE);
                                SearchGoodsResultActivity.getEmptyFooterContainer(SearchGoodsResultActivity.this).setVisibility(View.GONE);
                                SearchGoodsResultActivity.getEmptyFooterLayout(SearchGoodsResultActivity.this).setVisibility(View.GONE);
                                SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).hideRecommend();
                            } else {
                                // With recommendations, they are shown in display type 2 under a
                                // title styled by the server's styleMap, which is also stored
                                // under the search-result style key.
                                SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).hideRecommend();
                                SearchGoodsResultActivity.getEmptyTitleContainer(SearchGoodsResultActivity.this).setVisibility(View.VISIBLE);
                                SearchGoodsResultActivity.getEmptyFooterContainer(SearchGoodsResultActivity.this).setVisibility(View.VISIBLE);
                                SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).setDisplayType(2);
                                Styles.applyTextStyles(SearchGoodsResultActivity.getEmptyTitleText(SearchGoodsResultActivity.this), goodsMajorCategory.moduleTitle, goodsMajorCategory.styleMap);
                                SearchGoodsResultActivity.getEmptyFooterLayout(SearchGoodsResultActivity.this).setVisibility(View.VISIBLE);
                                Styles.putStyles("style_module_list_search_result", goodsMajorCategory.styleMap);
                                SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).setItems(Arrays.asList(goodsMajorCategory.recommendList), false, true);
                                // Posting the scroll to the list's queue defers it until the newly
                                // attached footer content has been laid out, so the list then
                                // opens at its first row.
                                SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).post(new Runnable() {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override // java.lang.Runnable
                                    public void run() {
                                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "addc48d8e0326e972f4c96ce52cdf69f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "addc48d8e0326e972f4c96ce52cdf69f", new Class[0], Void.TYPE);
                                        } else {
                                            SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).getRefreshableView().scrollToPosition(0);
                                        }
                                    }
                                });
                            }
                        } else {
                            // Results exist, so the empty-search view is hidden before the
                            // correction bar and the items are updated.
                            SearchGoodsResultActivity.getEmptySearchView(SearchGoodsResultActivity.this).setVisibility(View.GONE);
                            Map<String, Object> hashMap = new HashMap<>();
                            hashMap.put(SearchGoodsResultActivity.KEY_KEYWORD, SearchGoodsResultActivity.getKeywords(SearchGoodsResultActivity.this));
                            // A correction is shown only when autoCorrect was requested and the
                            // server returned a corrected keyword; otherwise a rewritten keyword,
                            // if any, is shown. In both cases the keyword bar is refreshed
                            // afterwards.
                            if (!autoCorrect || TextUtils.isEmpty(goodsMajorCategory.mCorrectKeyword)) {
                                if (!TextUtils.isEmpty(goodsMajorCategory.mRewritedKeyword)) {
                                    SearchGoodsResultActivity.getGoodsFilterController(SearchGoodsResultActivity.this).setRewritedKeyword(goodsMajorCategory.mRewritedKeyword);
                                    Analytics.sendView("b_vj5kux17", hashMap);
                                }
                            } else {
                                SearchGoodsResultActivity.getGoodsFilterController(SearchGoodsResultActivity.this).setCorrectKeyword(goodsMajorCategory.mCorrectKeyword, SearchGoodsResultActivity.getKeywords(SearchGoodsResultActivity.this));
                                Analytics.sendView("b_vykp823v", hashMap);
                            }
                            SearchGoodsResultActivity.getGoodsFilterController(SearchGoodsResultActivity.this).refreshKeywordBar();
                            // A page with no items still advances offset and records the total, so
                            // the next pull-up asks for the following page or stops. For example,
                            // offset 60 with totalNum 70 becomes 90, and the next load only shows
                            // the no-more-data toast.
                            if (CollectionUtils.isEmpty(goodsMajorCategory.itemList)) {
                                SearchGoodsResultActivity.setOffset(SearchGoodsResultActivity.this, SearchGoodsResultActivity.getOffset(SearchGoodsResultActivity.this) + 30);
                                SearchGoodsResultActivity.setTotalCount(SearchGoodsResultActivity.this, goodsMajorCategory.totalNum);
                                return;
                            }
                            // Pulling up is re-enabled here because an earlier empty response or
                            // recommendation footer may have disabled it.
                            SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                            SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).onRefreshComplete();
                            Styles.putStyles("style_module_list_search_result", goodsMajorCategory.styleMap);
                            List asList = Arrays.asList(goodsMajorCategory.itemList);
                            // The first page of a new search jumps back to the top; later pages
                            // keep the current scroll position.
                            if (SearchGoodsResultActivity.getOffset(SearchGoodsResultActivity.this) == 0) {
                                SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).getRefreshableView().scrollToPosition(0);
                            }
                            // The second argument is true for any page after the first, so that
                            // page is added to what is already listed; the first page is set on
                            // its own.
                            SearchGoodsResultActivity.getGoodsFilterController(SearchGoodsResultActivity.this).setItems(asList, SearchGoodsResultActivity.getOffset(SearchGoodsResultActivity.this) != 0, false);
                            SearchGoodsResultActivity.getEmptyTitleContainer(SearchGoodsResultActivity.this).setVisibility(SearchGoodsResultActivity.getGoodsFilterController(SearchGoodsResultActivity.this).getItemCount() > 0 ? View.VISIBLE : View.GONE);
                            // offset advances by 30 and is compared with the reported total. For
                            // example, with totalNum 45 the first page moves offset to 30, which
                            // is below 45, so the flag is set to false; the second page moves it
                            // to 60, which is at least 45, so the flag is set to true.
                            SearchGoodsResultActivity.setOffset(SearchGoodsResultActivity.this, SearchGoodsResultActivity.getOffset(SearchGoodsResultActivity.this) + 30);
                            SearchGoodsResultActivity.setTotalCount(SearchGoodsResultActivity.this, goodsMajorCategory.totalNum);
                            if (SearchGoodsResultActivity.getOffset(SearchGoodsResultActivity.this) >= SearchGoodsResultActivity.getTotalCount(SearchGoodsResultActivity.this)) {
                                SearchGoodsResultActivity.getGoodsAdapter(SearchGoodsResultActivity.this).setHasMore(true);
                            } else {
                                SearchGoodsResultActivity.getGoodsAdapter(SearchGoodsResultActivity.this).setHasMore(false);
                            }
                            // Both controllers get the strategy from this response so their items
                            // carry the same value.
                            SearchGoodsResultActivity.getGoodsFilterController(SearchGoodsResultActivity.this).setStrategy(goodsMajorCategory.mStrategy);
                            SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).setStrategy(goodsMajorCategory.mStrategy);
                            // No recommendations with results: the footer is hidden and the
                            // recommendation controller is reset, so stale recommendations from an
                            // earlier page do not remain.
                            if (goodsMajorCategory.recommendList == null || CollectionUtils.isEmpty(goodsMajorCategory.recommendList)) {
                                SearchGoodsResultActivity.getEmptyFooterContainer(SearchGoodsResultActivity.this).setVisibility(View.GONE);
                                SearchGoodsResultActivity.getEmptyFooterLayout(SearchGoodsResultActivity.this).setVisibility(View.GONE);
                                SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).reset();
                                return;
                            }
                            // Recommendations arriving alongside results end paging: the flag is
                            // set to false and pulling is disabled, then the recommendations
                            // appear below the results in display type 3 under the styled title.
                            SearchGoodsResultActivity.getGoodsAdapter(SearchGoodsResultActivity.this).setHasMore(false);
                            SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).setMode(PullToRefreshBase.Mode.DISABLED);
                            SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).onRefreshComplete();
                            SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).setDisplayType(3);
                            SearchGoodsResultActivity.getEmptyFooterContainer(SearchGoodsResultActivity.this).setVisibility(View.VISIBLE);
                            SearchGoodsResultActivity.getEmptyTitleContainer(SearchGoodsResultActivity.this).setVisibility(View.VISIBLE);
                            SearchGoodsResultActivity.getEmptyFooterLayout(SearchGoodsResultActivity.this).setVisibility(View.VISIBLE);
                            Styles.putStyles("style_module_list_search_result", goodsMajorCategory.styleMap);
                            Styles.applyTextStyles(SearchGoodsResultActivity.getEmptyTitleText(SearchGoodsResultActivity.this), goodsMajorCategory.moduleTitle, goodsMajorCategory.styleMap);
                            SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).reset();
                            SearchGoodsResultActivity.getEmptyRecommendController(SearchGoodsResultActivity.this).setItems(Arrays.asList(goodsMajorCategory.recommendList), false, true);
                        }
                    }
                }

                @Override // com.meituan.retail.c.android.network.RequestCallback
                public void onFailure(@NonNull ApiError apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, patchRedirect, false, "585f91f880f5954675081a032e63f10c", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, patchRedirect, false, "585f91f880f5954675081a032e63f10c", new Class[]{ApiError.class}, Void.TYPE);
                        return;
                    }
                    LogUtils2.log(SearchGoodsResultActivity.TAG, "onFailed", new Object[0]);
                    SearchGoodsResultActivity.getSearchListView(SearchGoodsResultActivity.this).onRefreshComplete();
                    if (SearchGoodsResultActivity.getOffset(SearchGoodsResultActivity.this) == 0) {
                        SearchGoodsResultActivity.getGoodsStatusLayout(SearchGoodsResultActivity.this).showError(apiError);
                    }
                }
            });
        }
    }

    /**
     * Requests the category tree for the current keyword, sort and filter using the same style,
     * promotion and coupon branches as loadGoods, then turns it into the two-level list the filter
     * panel shows.
     */
    private void loadCategoryFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03d1cf03a75b840ef77d68d0635ceeac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03d1cf03a75b840ef77d68d0635ceeac", new Class[0], Void.TYPE);
            return;
        }
        Observable<ApiResponse<UserCategoryInfo, BaseResponse>> observable = null;
        // The current selection, offset and sort are sent along with the keyword, so the
        // categories reflect the query as it stands when this runs.
        long[] categoryIds = this.selectedCategoryId == -1 ? new long[0] : new long[]{this.selectedCategoryId};
        if (this.searchStyle == 0) {
            observable = CategoryApiFactory.getInstance().create(CategoryService.class).searchCategories(this.poiId, this.keywords, this.offset, 30, categoryIds, this.sortType);
        } else if (this.promotionId != -1) {
            observable = CategoryApiFactory.getInstance().create(CategoryService.class).searchCategories(this.poiId, this.keywords, this.offset, 30, categoryIds, this.sortType, new long[]{this.promotionId});
        } else if (this.couponId == -1) {
            // Same rule as loadGoods: a non-plain style with both ids at -1 sends no category
            // request, and categoryList stays as it is.
            return;
        } else {
            observable = CategoryApiFactory.getInstance().create(CategoryService.class).searchCategories(this.poiId, this.keywords, this.offset, 30, categoryIds, this.sortType, this.couponId);
        }
        observable.observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RequestCallback<UserCategoryInfo, BaseResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.meituan.retail.c.android.network.RequestCallback
            public void onSuccess(UserCategoryInfo userCategoryInfo) {
                if (PatchProxy.isSupport(new Object[]{userCategoryInfo}, this, patchRedirect, false, "0eb1bc4386b051ed89672a50965e54b4", 4611686018427387904L, new Class[]{UserCategoryInfo.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{userCategoryInfo}, this, patchRedirect, false, "0eb1bc4386b051ed89672a50965e54b4", new Class[]{UserCategoryInfo.class}, Void.TYPE);
                } else if (userCategoryInfo != null && !CollectionUtils.isEmpty(userCategoryInfo.userCategoryItems)) {
                    // Each top-level category gets a child inserted at index 0 carrying the
                    // parent's id and count and a label built from the parent's name; picking that
                    // child filters by the whole parent category. The server's objects are
                    // modified in place.
                    for (UserCategory userCategory : userCategoryInfo.userCategoryItems) {
                        UserCategory userCategory2 = new UserCategory();
                        userCategory2.userCategoryId = userCategory.userCategoryId;
                        userCategory2.userCategoryName = SearchGoodsResultActivity.this.getString(R.string.category_search_filter_all_sub_category, new Object[]{userCategory.userCategoryName});
                        userCategory2.count = userCategory.count;
                        if (userCategory.subUserCategory == null) {
                            userCategory.subUserCategory = new ArrayList();
                        }
                        userCategory.subUserCategory.add(0, userCategory2);
                    }
                    // categoryList becomes a mutable copy so that the all-categories entry with id
                    // -1 can be inserted at index 0; selectedCategoryIndex refers to positions in
                    // this final list.
                    SearchGoodsResultActivity.setCategoryList(SearchGoodsResultActivity.this, new ArrayList(Arrays.asList(userCategoryInfo.userCategoryItems)));
                    UserCategory userCategory3 = new UserCategory();
                    userCategory3.userCategoryId = -1;
                    userCategory3.userCategoryName = SearchGoodsResultActivity.this.getString(R.string.category_search_filter_all_category);
                    SearchGoodsResultActivity.getCategoryList(SearchGoodsResultActivity.this).add(0, userCategory3);
                    // If the panel was already inflated, its adapters are refilled and scrolled to
                    // the top and the second-level list is emptied; otherwise onInflate reads
                    // categoryList when the panel is first shown.
                    if (SearchGoodsResultActivity.getCategoryFilterPanel(SearchGoodsResultActivity.this) != null) {
                        SearchGoodsResultActivity.getFirstCategoryAdapter(SearchGoodsResultActivity.this).setData(SearchGoodsResultActivity.getCategoryList(SearchGoodsResultActivity.this));
                        SearchGoodsResultActivity.getFirstCategoryAdapter(SearchGoodsResultActivity.this).setSelectedPosition(SearchGoodsResultActivity.getSelectedCategoryIndex(SearchGoodsResultActivity.this));
                        SearchGoodsResultActivity.getFirstCategoryList(SearchGoodsResultActivity.this).scrollToPosition(0);
                        SearchGoodsResultActivity.getSecondCategoryAdapter(SearchGoodsResultActivity.this).setData(null, false, -1L);
                        SearchGoodsResultActivity.getSecondCategoryList(SearchGoodsResultActivity.this).scrollToPosition(0);
                    }
                }
            }

            // A failed category request is ignored; the next tap on the category tab retries,
            // because categoryList is still empty then.
            @Override // com.meituan.retail.c.android.network.RequestCallback
            public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "752fbff4dd480c2f7ff0e82f826da1d6", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "752fbff4dd480c2f7ff0e82f826da1d6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_keywords) {
            openSearchPage();
        } else if (id == R.id.iv_search_cancel) {
            Analytics.sendClick("b_IFZL6");
            finish();
        } else if (id == R.id.include_fl_shopping_cart_container) {
            openShoppingCart();
        } else if (id == R.id.rl_category_filter) {
            onCategoryFilterClick();
        } else if (id == R.id.filter_cover) {
            hideCategoryFilter();
        } else if (id == R.id.rl_price_filter) {
            onPriceFilterClick();
        } else if (id == R.id.tv_sale_filter) {
            onSaleFilterClick();
        }
    }

    /**
     * Sends one of two click events depending on whether the recommendation footer is visible, the
     * second carrying the number of enabled cart items, then opens the cart.
     */
    private void openShoppingCart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c3a91cb5b70ac9df44d33ddb599c2de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c3a91cb5b70ac9df44d33ddb599c2de", new Class[0], Void.TYPE);
            return;
        }
        if (this.emptyFooterLayout.getVisibility() == View.VISIBLE) {
            Analytics.sendClick("b_ukm39b35");
        } else {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("num_id", CartManagerProvider.getManager().getTotalEnabledCount());
            Analytics.sendClick("b_8eq6U", hashMap);
        }
        CartNavigator.open(this);
    }

    /**
     * Opens the search input page with the current context and the keyword prefilled; the
     * transition animation is disabled, and an OK result comes back through onActivityResult with
     * the new keyword.
     */
    private void openSearchPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10342b503c105896134e9023ab672d71", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10342b503c105896134e9023ab672d71", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, SearchGoodsMiddleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("poi_id", this.poiId);
        bundle.putString("request_from", "request_from_search_result");
        bundle.putString("keywords", this.keywords);
        bundle.putInt("search_style", this.searchStyle);
        bundle.putLong("promotion_id", this.promotionId);
        bundle.putLong("coupon_id", this.couponId);
        bundle.putInt("hint_word", this.hintWord);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
        overridePendingTransition(0, 0);
    }

    /**
     * Invoked only from the cover view, which exists only after the panel has been inflated, so
     * collapseCategoryFilter always finds a panel here.
     */
    private void hideCategoryFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a807986cd5ba91313563ed6df254b753", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a807986cd5ba91313563ed6df254b753", new Class[0], Void.TYPE);
        } else {
            collapseCategoryFilter();
        }
    }

    /**
     * Selects the price tab and moves to the next price order, closes an open category panel, then
     * restarts the search from the first page with the new order.
     */
    private void onPriceFilterClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74c25588b0315a85c605c645a23635c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74c25588b0315a85c605c645a23635c5", new Class[0], Void.TYPE);
            return;
        }
        this.priceFilterText.setSelected(true);
        this.saleFilterText.setSelected(false);
        // Price order cycles between ascending and descending: from default (3) or sales (0) the
        // first tap gives 1, then 1 gives 2, and 2 gives 1 again. For example, default, tap, tap,
        // tap yields 1, 2, 1. The icons are switched to match each time.
        if (this.sortType == 3 || this.sortType == 0) {
            this.priceUpIcon.setSelected(true);
            this.priceDownIcon.setSelected(false);
            this.sortType = 1;
            Map<String, Object> hashMap = new HashMap<>();
            if (!StringUtils.isEmpty(this.keywords)) {
                hashMap.put(KEY_KEYWORD, this.keywords);
            }
            Analytics.sendClick("b_8gebzz9i", hashMap);
        } else if (this.sortType == 1) {
            this.priceUpIcon.setSelected(false);
            this.priceDownIcon.setSelected(true);
            this.sortType = 2;
            Map<String, Object> hashMap2 = new HashMap<>();
            if (!StringUtils.isEmpty(this.keywords)) {
                hashMap2.put(KEY_KEYWORD, this.keywords);
            }
            Analytics.sendClick("b_lik50cp1", hashMap2);
        } else if (this.sortType == 2) {
            this.priceUpIcon.setSelected(true);
            this.priceDownIcon.setSelected(false);
            this.sortType = 1;
            Analytics.sendClick("b_8gebzz9i");
        }
        // The panel is null until the stub has been inflated, so it is checked before being
        // collapsed.
        if (this.categoryFilterPanel != null && this.categoryFilterPanel.getVisibility() == View.VISIBLE) {
            collapseCategoryFilter();
        }
        // Paging and the status layout are reset so the new order starts at offset 0 and the
        // first-page rules apply again, including the error screen on failure.
        this.offset = 0;
        this.totalCount = 0;
        this.goodsStatusLayout.resetStatus();
        refreshGoodsList();
    }

    /**
     * Opens or closes the category panel; if no categories are loaded yet, the tap only requests
     * them, and the panel opens on a later tap.
     */
    private void onCategoryFilterClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c99ea744da7bd398f738876730b671c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c99ea744da7bd398f738876730b671c", new Class[0], Void.TYPE);
        } else if (CollectionUtils.isEmpty((Collection<?>) this.categoryList)) {
            loadCategoryFilter();
        } else {
            // The first tap inflates the stub, and onInflate sets up the panel and its adapters;
            // on that tap the panel is shown as inflated, and the toggle below is skipped.
            boolean panelInflated = this.categoryFilterPanel != null;
            if (!panelInflated) {
                this.categoryFilterStub.inflate();
            }
            // The panel is positioned from offsets the controller provides, using the category
            // offset when the activity's filter bar is hidden and the filter-bar offset when it is
            // shown, so it opens just below whichever tab row is visible.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.categoryFilterStub.getLayoutParams();
            if (this.goodsFilterBar.getVisibility() == View.GONE) {
                layoutParams.topMargin = this.goodsFilterController.getCategoryOffset();
            } else {
                layoutParams.topMargin = this.goodsFilterController.getFilterBarOffset();
            }
            this.categoryFilterStub.setLayoutParams(layoutParams);
            // Once inflated, each tap toggles the panel; when opening, the up arrow's style
            // depends on whether a category is already selected.
            if (panelInflated) {
                if (this.categoryFilterPanel.getVisibility() == View.VISIBLE) {
                    collapseCategoryFilter();
                } else if (this.categoryFilterPanel.getVisibility() == View.GONE) {
                    this.categoryFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.categoryFilterText.isSelected() ? R.drawable.ic_up_arrow_light : R.drawable.category_ic_up_arrow, 0);
                    this.categoryFilterPanel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hides the panel and restores the down arrow, using the light style while the category text
     * is selected; categoryFilterPanel must already be inflated.
     */
    private void collapseCategoryFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9a3d6e958dc044e4d642bbbf19d7400", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9a3d6e958dc044e4d642bbbf19d7400", new Class[0], Void.TYPE);
            return;
        }
        this.categoryFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.categoryFilterText.isSelected() ? R.drawable.ic_down_arrow_light : R.drawable.category_ic_down_arrow, 0);
        this.categoryFilterPanel.setVisibility(View.GONE);
    }

    /**
     * Selects the sales tab, clears the price icons, closes an open category panel and restarts
     * the search from the first page with sortType 0.
     */
    private void onSaleFilterClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e7f5e334f38a90e2cf4be2ba8cbffce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e7f5e334f38a90e2cf4be2ba8cbffce", new Class[0], Void.TYPE);
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        if (!StringUtils.isEmpty(this.keywords)) {
            hashMap.put(KEY_KEYWORD, this.keywords);
        }
        Analytics.sendClick("b_nmqwxcv4", hashMap);
        this.priceFilterText.setSelected(false);
        this.priceUpIcon.setSelected(false);
        this.priceDownIcon.setSelected(false);
        this.saleFilterText.setSelected(true);
        if (this.categoryFilterPanel != null && this.categoryFilterPanel.getVisibility() == View.VISIBLE) {
            collapseCategoryFilter();
        }
        this.goodsStatusLayout.resetStatus();
        this.sortType = 0;
        this.offset = 0;
        this.totalCount = 0;
        refreshGoodsList();
    }

    /**
     * Clears this page's exposure records, so items seen under the previous search can be reported
     * again for the new one.
     */
    private void reportPageView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6f228ce1d44aacf8c83cd2bb9f3c7e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6f228ce1d44aacf8c83cd2bb9f3c7e5", new Class[0], Void.TYPE);
        } else {
            ExposeReporter.getInstance().resetExposure(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "267c35da9389121e5c0ee51366e16e85", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "267c35da9389121e5c0ee51366e16e85", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SEARCH:
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result restarts everything: paging, sort, category selection and tab
                    // visuals go back to their initial state, and the new keyword, read from the
                    // returned extras, which must be present, is applied to both controllers.
                    resetSearchState();
                    this.goodsStatusLayout.resetStatus();
                    this.keywordsFromParam = intent.getExtras().getString("keywords_from_param", "");
                    this.offset = 0;
                    this.totalCount = 0;
                    this.goodsAdapter.setHasMore(false);
                    this.keywords = intent.getStringExtra("keywords");
                    this.goodsFilterController.setKeyword(this.keywords);
                    this.emptyRecommendController.setKeyword(this.keywords);
                    this.selectedCategoryId = -1L;
                    this.selectedCategoryIndex = -1;
                    this.sortType = 3;
                    if (this.secondCategoryList != null) {
                        this.secondCategoryList.setVisibility(View.GONE);
                    }
                    this.categoryFilterText.setText(getString(R.string.category_search_filter_all_category));
                    this.categoryFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_ic_down_arrow, 0);
                    this.categoryFilterText.setSelected(false);
                    this.priceFilterText.setSelected(false);
                    this.priceUpIcon.setSelected(false);
                    this.priceDownIcon.setSelected(false);
                    this.saleFilterText.setSelected(false);
                    this.keywordsText.setText(this.keywords);
                    // The goods search starts first; then categoryList is cleared so a tap before
                    // the new categories arrive triggers a reload instead of showing the old tree,
                    // and categories are requested for the new keyword with the reset sort and no
                    // category.
                    refreshGoodsList();
                    this.categoryList = null;
                    loadCategoryFilter();
                    SearchHistoryManager.save(this.keywords, 10);
                }
                if (this.categoryFilterPanel != null && this.categoryFilterPanel.getVisibility() == View.VISIBLE) {
                    collapseCategoryFilter();
                }
                return;
            default:
                return;
        }
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, "6b26b7a9a4460553886ac5a2badeadb7", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, "6b26b7a9a4460553886ac5a2badeadb7", new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else {
            Log.d(TAG, "onPullDownToRefresh");
        }
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, "b303aba0cc2ae828126b1969ba84fcab", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, changeQuickRedirect, false, "b303aba0cc2ae828126b1969ba84fcab", new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        Log.d(TAG, "onPullDownToRefresh");
        loadGoods(true);
    }

    @Override // com.dianping.judas.interfaces.PageCidProvider
    @NonNull
    public String getPageCid() {
        return this.searchStyle == 0 ? "c_nvz4gaz" : "c_ike781fh";
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e29377d8341de3f4e450a2a93772b8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e29377d8341de3f4e450a2a93772b8e", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override // android.view.ViewStub.OnInflateListener
    public void onInflate(ViewStub viewStub, View view) {
        if (PatchProxy.isSupport(new Object[]{viewStub, view}, this, changeQuickRedirect, false, "eaf3019d0026ca34a49bc63aa5e9d90d", 4611686018427387904L, new Class[]{ViewStub.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewStub, view}, this, changeQuickRedirect, false, "eaf3019d0026ca34a49bc63aa5e9d90d", new Class[]{ViewStub.class, View.class}, Void.TYPE);
            return;
        }
        LogUtils2.log(TAG, "onInflate", new Object[0]);
        this.categoryFilterPanel = (LinearLayout) findViewById(R.id.ll_category_filter);
        this.firstCategoryList = (RecyclerView) findViewById(R.id.rv_first_category);
        ViewGroup.LayoutParams layoutParams = this.firstCategoryList.getLayoutParams();
        // The first-level list takes a third of the screen width; a height of -1 is
        // ViewGroup.LayoutParams.MATCH_PARENT. For example, a 1080-pixel-wide screen gives a
        // 360-pixel list.
        layoutParams.width = DisplayUtils.getScreenWidth(AppContext.getContext()) / 3;
        layoutParams.height = -1;
        this.firstCategoryList.setLayoutParams(layoutParams);
        this.secondCategoryList = (RecyclerView) findViewById(R.id.rv_second_category);
        this.firstCategoryList.setVisibility(View.VISIBLE);
        this.firstCategoryList.setLayoutManager(new LinearLayoutManager(this));
        this.firstCategoryAdapter = new FirstCategoryAdapter();
        this.firstCategoryAdapter.setOnItemClickListener(this::onFirstCategoryItemClick);
        this.firstCategoryList.setAdapter(this.firstCategoryAdapter);
        // categoryList is guaranteed non-empty here, because onCategoryFilterClick only inflates
        // the stub after categories have loaded.
        this.firstCategoryAdapter.setData(this.categoryList);
        this.firstCategoryAdapter.setSelectedPosition(this.selectedCategoryIndex);
        this.secondCategoryList.setLayoutManager(new LinearLayoutManager(this));
        this.secondCategoryAdapter = new SecondCategoryAdapter();
        this.secondCategoryList.setAdapter(this.secondCategoryAdapter);
        this.secondCategoryAdapter.setOnItemClickListener(this::onSecondCategoryItemClick);
        findViewById(R.id.filter_cover).setOnClickListener(this);
        this.categoryFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_ic_up_arrow, 0);
    }

    /**
     * Handles a tap on a first-level category: the all-categories entry clears the filter and
     * reloads goods, while any other entry is highlighted, centred and its children are shown
     * without reloading.
     */
    private void onFirstCategoryItemClick(RecyclerView.ViewHolder viewHolder, View view) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, view}, this, changeQuickRedirect, false, "7b703773c99e0926ad6b49243058c458", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, view}, this, changeQuickRedirect, false, "7b703773c99e0926ad6b49243058c458", new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE);
            return;
        }
        int adapterPosition = viewHolder.getAdapterPosition();
        // The adapter position can be NO_POSITION (-1) during layout changes, and the list may
        // have been replaced, so out-of-range taps are ignored.
        if (adapterPosition >= 0 && adapterPosition < this.categoryList.size()) {
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("category_id", this.categoryList.get(adapterPosition).userCategoryId);
            if (!StringUtils.isEmpty(this.keywords)) {
                hashMap.put(KEY_KEYWORD, this.keywords);
            }
            Analytics.sendClick("b_y5ftb6vh", hashMap);
            this.selectedCategoryIndex = adapterPosition;
            // The all-categories entry (id -1) closes the panel, shows its own name on the tab,
            // empties the second-level list and starts a fresh search with no category.
            if (this.categoryList.get(adapterPosition).userCategoryId == -1) {
                this.categoryFilterPanel.setVisibility(View.GONE);
                this.categoryFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow_light, 0);
                this.categoryFilterText.setText(this.categoryList.get(adapterPosition).userCategoryName);
                this.categoryFilterText.setSelected(true);
                this.firstCategoryAdapter.setSelectedPosition(adapterPosition);
                this.secondCategoryList.setVisibility(View.GONE);
                this.selectedCategoryId = -1L;
                this.offset = 0;
                this.totalCount = 0;
                this.secondCategoryList.setVisibility(View.VISIBLE);
                this.secondCategoryAdapter.setData(null, false, this.selectedCategoryId);
                this.goodsStatusLayout.showLoading();
                refreshGoodsList();
                return;
            }
            // A plain category only moves the highlight; goods reload when a child is picked. The
            // scroll amount centres the item: with top 400, list height 600 and item height 80, it
            // scrolls 400 - 300 + 40 = 140 pixels, bringing the item's centre to pixel 300.
            this.firstCategoryAdapter.setSelectedPosition(adapterPosition);
            // scroll the tapped item to the vertical center of the list
            this.firstCategoryList.scrollBy(0, (view.getTop() - (this.firstCategoryList.getMeasuredHeight() / 2)) + (view.getMeasuredHeight() / 2));
            // The children include the all-of-parent entry added in loadCategoryFilter, and the
            // current selectedCategoryId is passed so a child already chosen stays marked.
            this.secondCategoryList.setVisibility(View.VISIBLE);
            this.secondCategoryAdapter.setData(this.categoryList.get(adapterPosition).subUserCategory, false, this.selectedCategoryId);
        }
    }

    /**
     * Handles a tap on a second-level category: closes the panel, shows the chosen name on the
     * tab, records its id as the filter and restarts the search from the first page.
     */
    private void onSecondCategoryItemClick(RecyclerView.ViewHolder viewHolder, View view) {
        if (PatchProxy.isSupport(new Object[]{viewHolder, view}, this, changeQuickRedirect, false, "da72f2eeebe58f12d73f7ebb5f711a58", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewHolder, view}, this, changeQuickRedirect, false, "da72f2eeebe58f12d73f7ebb5f711a58", new Class[]{RecyclerView.ViewHolder.class, View.class}, Void.TYPE);
            return;
        }
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition >= 0 && adapterPosition < this.secondCategoryAdapter.getItemCount()) {
            this.categoryFilterPanel.setVisibility(View.GONE);
            this.categoryFilterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down_arrow_light, 0);
            String str = this.secondCategoryAdapter.getItem(adapterPosition).userCategoryName;
            // When the name starts with the category_goods_all string, the first two characters
            // are dropped before the name is shown on the tab.
            if (str.startsWith(getString(R.string.category_goods_all))) {
                str = str.substring(2);
            }
            this.categoryFilterText.setText(str);
            this.categoryFilterText.setSelected(true);
            // Picking the all-of-parent child stores the parent's id, because that child was
            // created with it in loadCategoryFilter.
            this.selectedCategoryId = this.secondCategoryAdapter.getItem(adapterPosition).userCategoryId;
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("category_id", this.selectedCategoryId);
            if (!StringUtils.isEmpty(this.keywords)) {
                hashMap.put(KEY_KEYWORD, this.keywords);
            }
            Analytics.sendClick("b_y5ftb6vh", hashMap);
            this.secondCategoryAdapter.setSelectedId(this.selectedCategoryId);
            this.goodsStatusLayout.showLoading();
            this.offset = 0;
            this.totalCount = 0;
            refreshGoodsList();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7dab162eea60396dac547e9ef21b2aa5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7dab162eea60396dac547e9ef21b2aa5", new Class[0], Void.TYPE);
            return;
        }
        super.onBackPressed();
        Analytics.sendClick("b_IFZL6");
    }
}
