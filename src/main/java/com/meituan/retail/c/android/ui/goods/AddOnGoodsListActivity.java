/*
 * Shows a paged two-column grid of add-on goods for the current store and keeps it in step with
 * the shopping cart. The source-type extra picks one of two modes. In promotion mode a goods page
 * is fetched first, then the add-on tip that supplies the description, title and rules before the
 * first render. In fare mode the fare tip is fetched first, then goods filtered by a price range
 * chosen from generated radio buttons. Both modes share the offset and totalCount paging fields,
 * and cart callbacks re-fetch the tip so the description follows cart changes.
 */
package com.meituan.retail.c.android.ui.goods;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.c.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.AddOnGoods;
import com.meituan.retail.c.android.model.goods.GoodsListResult;
import com.meituan.retail.c.android.model.shoppingcart.CartOperationResult;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IPromotionGoodsService;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.main.CartAnimationHelper;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.android.utils.BusProvider;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.GoodsItemDecoration;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.Styles;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutConfig;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOnGoodsListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.d_2<NovaRecyclerView>, ShoppingCartListener {
    /**
     * Intent extra keys that start() writes and parseIntent() reads back, so both sides must use
     * these same constants.
     */
    private static final String EXTRA_PROMOTION_ID = "extra_promotion_id";
    private static final String EXTRA_PROMOTION_TITLE = "extra_promotion_title";
    private static final String EXTRA_SOURCE_TYPE = "extra_source_type";
    private static final String EXTRA_LX_SOURCE_TYPE = "extra_lx_source_type";
    /**
     * Flags for the tip loaders. The first-load flag makes them do the initial render, and the
     * goods-add flag only refreshes the description after a cart change. Any other value, such as
     * the empty string from retryLoad, behaves like the goods-add flag.
     */
    public static final String SOURCE_FROM_FIRST_LOAD = "source_is_from_first_load";
    public static final String SOURCE_FROM_GOODS_ADD = "source_is_from_goods_add";

    /**
     * Required extra. The value -1 means it is missing, and onCreate then finishes the screen.
     */
    private long promotionId;
    private String promotionTitle;
    private StatusFrameLayout statusLayout;
    private TextView goodsCountText;
    private CartAnimationHelper cartAnimationHelper;
    private PullToRefreshRecyclerView refreshView;
    private LoadMoreAdapter pagedAdapter;
    private AddOnGoodsAdapter goodsAdapter;
    private TextView descPromptView;
    private TextView titleView;
    private View cartAnimationSrcView;

    private LayoutInflater layoutInflater;
    private LinearLayout descContainer;
    private String sourceType;
    private String lxSourceType;

    /**
     * Promotion mode requests 30 goods per page and fare mode 20. Each size is also the step by
     * which offset advances after a successful page.
     */
    private static final int GOODS_PAGE_SIZE = 30;
    private static final int FARE_PAGE_SIZE = 20;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Tip from the first successful fare load. Once it is non-null the fare screen has rendered,
     * which retryLoad and the load-more callback rely on.
     */
    private AddOnGoods addOnInfo;
    private LinearLayout priceSpaceContainer;
    /**
     * Price range of the last fare request. It is stored on both success and failure so retry and
     * paging repeat it.
     */
    private long minPrice;
    private long maxPrice;
    /**
     * Index of the selected price button: 0 for the unrestricted one, otherwise its upper bound
     * divided by 10. It goes to the adapter and to click tracking.
     */
    private int priceSpaceIndex;
    /**
     * Upper bound from the first fare tip. A request for exactly 0 to this value is sent as the
     * unrestricted range.
     */
    private long defaultMaxPrice;
    /**
     * Sent with every fare goods request and refreshed from each fare tip response.
     */
    private long diffPrice;
    /**
     * Starts offset at 0 and totalCount at Integer.MAX_VALUE, so the load-more check offset <
     * totalCount passes before any total has been received.
     */
    public AddOnGoodsListActivity() {
        promotionIds = new ArrayList<>();
        offset = 0;
        totalCount = Integer.MAX_VALUE;
    }

    /**
     * Holds the single promotion id as a string. It is sent as the add-on target list in the
     * promotion tip request.
     */
    private List<String> promotionIds;

    /**
     * Number of items already requested. While it is 0, the next response is treated as the first
     * page.
     */
    private int offset;

    /**
     * Total reported by the last successful page, compared against offset to decide whether more
     * pages exist.
     */
    private int totalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a promotion id nothing can be loaded, so the screen closes before any view is
        // inflated or any listener is registered.
        if (!parseIntent()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_add_on_goods_list);
        initViews();
        // Registered here and removed in onDestroy, so cart results arrive for the whole life of
        // the screen.
        ShoppingCartManager.getInstance().addListener(this);
        // Promotion mode starts with the goods page. Fare mode starts with the tip because the
        // fare goods request needs its max price and price difference.
        if(!isCartDeliveryAddOn()){
            loadAddOnGoodsList();
        } else {
            loadFareAddOnTip(SOURCE_FROM_FIRST_LOAD);
        }

    }

    private boolean parseIntent() {
        Intent intent = getIntent();
        promotionId = intent.getLongExtra(EXTRA_PROMOTION_ID, -1);
        if (promotionId == -1) {
            return false;
        }
        promotionIds.add(String.valueOf(promotionId));
        // Missing strings become empty, so the later equals checks on sourceType and lxSourceType
        // never meet null.
        promotionTitle = StringUtils.nullToEmpty(intent.getStringExtra(EXTRA_PROMOTION_TITLE));
        sourceType = StringUtils.nullToEmpty(intent.getStringExtra(EXTRA_SOURCE_TYPE));
        lxSourceType = StringUtils.nullToEmpty(intent.getStringExtra(EXTRA_LX_SOURCE_TYPE));
        return true;
    }

    private boolean isCartDeliveryAddOn() {
        // Only this exact source type selects fare mode. Any other value, including empty, means
        // promotion mode.
        return sourceType.equals("CARTDELIVERYADDON");
    }

    private void initViews() {
        layoutInflater = LayoutInflater.from(this);
        titleView = (TextView) ((Toolbar)findViewById(R.id.toolbar)).findViewById(R.id.tv_title_toolbar);
        descContainer = (LinearLayout)findViewById(R.id.ll_add_on_desc);
        statusLayout = (StatusFrameLayout) findViewById(R.id.sfl_add_on_goods);
        // The status layout swaps between loading, content, empty and error views, and its retry
        // button calls retryLoad.
        StatusLayoutConfig config = StatusLayoutConfig.newBuilder(this)
                .setContentLayout(R.layout.view_add_on_goods_content)
                .setLoadingLayout(R.layout.view_loading)
                .setEmptyLayout(R.layout.view_status_empty)
                .setErrorLayout(R.layout.include_net_request_failed)
                .setRetryViewId(R.id.btn_net_request_retry)
                .setOnRetryListener(this::retryLoad)
                .build();
        statusLayout.setStatusLayoutConfig(config);
        goodsCountText = (TextView) findViewById(R.id.tv_goods_count);

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.ptr_add_on_goods_list);
        // Only pulling from the end of the list is enabled.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshView.a(this);
        RecyclerView recyclerView = refreshView.getRefreshableView();
        goodsAdapter = new AddOnGoodsAdapter();
        goodsAdapter.setLxSourceType(lxSourceType);
        // The paging adapter wraps the goods adapter and is what the recycler view actually shows.
        // setNoMoreData on it sets the end-of-list state.
        pagedAdapter = new LoadMoreAdapter<>(refreshView, goodsAdapter, true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.addItemDecoration(new GoodsItemDecoration());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pagedAdapter);

        // Loading stays visible until a load callback shows content, empty or error.
        statusLayout.showLoading();

    }

    /**
     * In fare mode with a stored tip, only the current price range is reloaded, with a null tip so
     * the goods callback replaces the list. The tip is re-fetched with an empty flag, which just
     * re-renders the description. Without a stored tip the whole first-load sequence runs again.
     */
    private void retryLoad(View v) {
        statusLayout.showLoading();
        if(isCartDeliveryAddOn()) {
            if(addOnInfo != null){
                loadFareAddOnTip("");
                loadFareGoods(null, minPrice, maxPrice);
            } else{
                loadFareAddOnTip(SOURCE_FROM_FIRST_LOAD);
            }
        } else {
            loadAddOnGoodsList();
        }
    }

    private void renderPriceSpace(final AddOnGoods addOnInfo) {
        HorizontalScrollView hsFarePrice = (HorizontalScrollView) findViewById(R.id.hs_fare_price_sapce);
        // A max price of 0 leaves the price scroller as the layout has it and adds no buttons.
        if(addOnInfo.addOnMaxPrice == 0) return;
        hsFarePrice.setVisibility(View.VISIBLE);
        RadioGroup rgPriceSpace = (RadioGroup) findViewById(R.id.rg_fare_price_space);
        RadioButton rbPriceSpace = (RadioButton) (LayoutInflater.from(this).inflate(R.layout.view_add_on_price_space, null));
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DisplayUtils.dp2px(this, 65), DisplayUtils.dp2px(this, 28));
        layoutParams.setMargins(0, 0, DisplayUtils.dp2px(this, 10), 0);
        // The first button is the unrestricted range. It is checked before the change listener is
        // attached, so this initial check does not trigger a load.
        rbPriceSpace.setText("不限");
        rbPriceSpace.setLayoutParams(layoutParams);
        rgPriceSpace.addView(rbPriceSpace);
        rgPriceSpace.check(rbPriceSpace.getId());
        // One button is made per 1000 of max price, integer-divided. For example, a max of 3500
        // yields three buttons labelled with 0-10, 10-20 and 20-30.
        int priceCount = (int) addOnInfo.addOnMaxPrice / 1000;
        for (int i = 0, startPrice = 0, endPrice = 10; i < priceCount; i++) {
            final RadioButton radioButton = (RadioButton) (LayoutInflater.from(this).inflate(R.layout.view_add_on_price_space, null));
            // The listener parses this label back into numbers, so the format string must put the
            // start-end pair at its very beginning.
            radioButton.setText(getResources().getString(R.string.price_space_tag, startPrice + "-" + endPrice));
            radioButton.setLayoutParams(layoutParams);
            rgPriceSpace.addView(radioButton);
            startPrice = endPrice;
            endPrice += 10;
        }
        rgPriceSpace.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton button = (RadioButton)findViewById(checkedId);
                String priceSpace = button.getText().toString();
                // Each selection resets offset to 0 and passes a null tip, so loadFareGoods
                // replaces the list and scrolls back to the top.
                statusLayout.showLoading();
                if(priceSpace.equals("不限")) {
                    offset = 0;
                    loadFareGoods(null, 0, addOnInfo.addOnMaxPrice);
                    AddOnTracker.trackPriceSpaceSelected(0);
                    priceSpaceIndex = 0;
                } else {
                    // The label is "start-end" followed by a one-character unit suffix
                    String[] space = button.getText().toString().split("-");
                    // For example, a 10-20 label with its suffix gives start 10 and end 20, a
                    // request for 1000 to 2000 and a price index of 2.
                    long startPrice = Long.valueOf(space[0]);
                    long endPrice = Long.valueOf(space[1].substring(0, space[1].length() - 1));
                    offset = 0;
                    loadFareGoods(null , startPrice * 100, endPrice * 100);
                    priceSpaceIndex = ((int)endPrice) / 10;
                    AddOnTracker.trackPriceSpaceSelected(priceSpaceIndex);
                }
                goodsAdapter.setPriceSpaceIndex(priceSpaceIndex);
            }
        });

    }

    private void renderDesc(AddOnGoods addOnInfo) {
        // The container is cleared first because this runs again after cart changes. Each desc
        // string is parsed as HTML into its own inflated row.
        descContainer.removeAllViews();
        if(CollectionUtils.isEmpty(addOnInfo.desc)) return;
        for(String text : addOnInfo.desc){
            View addOnDesc = layoutInflater.inflate(R.layout.view_add_on_desc_text, null);
            descPromptView = (TextView)addOnDesc.findViewById(R.id.tv_add_on_prompt);
            Spanned result;
            // The overload of Html.fromHtml that takes flags exists from API 24. Older devices use
            // the single-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            } else{
                result = Html.fromHtml(text);
            }
            descPromptView.setText(result);
            // Rows are centered only when the tip has a nonzero max price, the same condition that
            // makes renderPriceSpace add buttons.
            if(addOnInfo.addOnMaxPrice != 0){
                descPromptView.setGravity(Gravity.CENTER);
            }
            descContainer.addView(addOnDesc);
        }

    }

    /**
     * The fare tip request depends only on the current store id from the app session.
     */
    private void loadFareAddOnTip(final String flag){
        long poiId = AppSession.getInstance().getPoiId();
        ApiClient.getInstance().create(IPromotionGoodsService.class)
                .getFareAddOnTip(poiId)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new ApiCallback<AddOnGoods, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable AddOnGoods addOnInfo) {
                        if(addOnInfo != null){
                            // On first load the tip is not rendered here. Its max price and price
                            // difference are stored, and it is passed to loadFareGoods, whose
                            // callback renders description, list and price buttons together once
                            // goods arrive.
                            if(flag.equals(SOURCE_FROM_FIRST_LOAD)){
                                defaultMaxPrice = addOnInfo.addOnMaxPrice;
                                diffPrice = addOnInfo.diffPrice;
                                loadFareGoods(addOnInfo, 0, addOnInfo.addOnMaxPrice);
                            } else {
                                renderDesc(addOnInfo);
                                diffPrice = addOnInfo.diffPrice;
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {
                        // Failure shows the error view whatever the flag, including a refresh
                        // after a cart change.
                        statusLayout.showError();
                    }
                });
    }

    /**
     * The result argument is read only on first load. Cart-change refreshes pass null.
     */
    private void loadAddOnTip(final String flag, final GoodsListResult result){
        long poiId = AppSession.getInstance().getPoiId();
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("poiId", poiId);
        requestParam.put("addOnOpType", sourceType);
        requestParam.put("addOnOpTarget", promotionIds);
        ApiClient.getInstance().create(IPromotionGoodsService.class)
                .getAddOnTip(requestParam)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new ApiCallback<AddOnGoods, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable AddOnGoods addOnInfo) {
                        if(addOnInfo != null){
                            // First load renders the goods page that loadAddOnGoodsList held back,
                            // so the description and the first page appear together.
                            if(flag.equals(SOURCE_FROM_FIRST_LOAD)){
                                renderDesc(addOnInfo);
                                goodsAdapter.setAddOnInfo(addOnInfo);
                                goodsAdapter.setItems(result.itemList);
                                goodsAdapter.refresh();
                                statusLayout.showContent();
                                // With add-on rules and no price range, the description stays
                                // hidden until the scroll listener reveals it. Otherwise it is
                                // shown at once.
                                if(!CollectionUtils.isEmpty(addOnInfo.addOnRules) && addOnInfo.addOnMaxPrice == 0) {
                                    setupScrollListener();
                                } else{
                                    descContainer.setVisibility(View.VISIBLE);
                                }
                                String title = addOnInfo.title;
                                if(!TextUtils.isEmpty(title)){
                                    titleView.setText(title);
                                }
                            } else {
                                // Later calls only hand the new tip to the adapter and redraw the
                                // description.
                                goodsAdapter.updateAddOnInfo(addOnInfo);
                                renderDesc(addOnInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {
                        Logger.d("throwable", "eroe:" + error.getThrowable().toString());
                        // Only a first-load failure matters. Paging is reset and the error view
                        // replaces loading, so retry starts again from offset 0.
                        if (flag.equals(SOURCE_FROM_FIRST_LOAD)) {
                            resetPaging();
                            statusLayout.showError();
                        }
                    }
                });
    }

    /**
     * Requests one promotion goods page at the current offset. The first page is passed on to the
     * tip loader; later pages are appended directly.
     */
    private void loadAddOnGoodsList() {
        long poiId = AppSession.getInstance().getPoiId();
        Logger.d("throwable", "获取满赠商品本地poi：" + poiId);
        ApiClient.getInstance().create(IPromotionGoodsService.class)
                .getAddOnGoodsList(poiId, promotionId, offset, GOODS_PAGE_SIZE, null, null, 0)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new ApiCallback<GoodsListResult, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable GoodsListResult result) {
                        refreshView.q();
                        // Offset is still 0 only until a page succeeds, because it advances after
                        // each successful page.
                        boolean firstLoading = offset == 0;
                        if (result == null && firstLoading) {
                            descContainer.setVisibility(View.GONE);
                            statusLayout.showError();
                        } else if(result != null && result.total == 0) {
                            showPromotionFinished();
                            descContainer.setVisibility(View.GONE);
                        } else if (result != null && !CollectionUtils.isEmpty(result.itemList)) {
                            Styles.putStyleMap("style_module_list_add_on", result.styleMap);
                            if (firstLoading) {
                                loadAddOnTip(SOURCE_FROM_FIRST_LOAD, result);
                            } else {
                                goodsAdapter.addItems(result.itemList);
                            }
                            // For example, with a total of 45, offset is 30 after the first page,
                            // below 45, so more is allowed. After the second page it is 60, and no
                            // more data is set.
                            offset += GOODS_PAGE_SIZE;
                            totalCount = result.total;
                            if (offset < totalCount) {
                                pagedAdapter.setNoMoreData(false);
                            } else {
                                pagedAdapter.setNoMoreData(true);
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull ApiError error) {
                        refreshView.q();
                        boolean firstLoading = offset == 0;
                        // A failure on a later page keeps the items already shown.
                        if (firstLoading) {
                            statusLayout.showError();
                        }

                    }
                });
    }

    /**
     * Fetches a fare goods page for the range startPrice to endPrice, sending the current cart sku
     * ids and the stored price difference.
     */
    private void loadFareGoods(final AddOnGoods addOnInfo, final long startPrice, final long endPrice) {
        long poiId = AppSession.getInstance().getPoiId();
        // The cart sku ids are copied into a new list, and a null from the cart manager becomes an
        // empty list.
        List<Long> localCarts = new ArrayList<>();
        List<Long> carts = ShoppingCartManager.getInstance().getCartSkuIds();
        if(carts != null){
            localCarts.addAll(carts);
        }
        long addOnType;
        // For example, with a default max of 3000, a range of 0 to 3000 is sent with type -1, and
        // any other range with type 1.
        if(startPrice == 0 && endPrice == defaultMaxPrice){
            addOnType = -1;
        } else{
            addOnType = 1;
        }
        ApiClient.getInstance().create(IPromotionGoodsService.class)
                .getFareGoodsList(poiId, localCarts, startPrice, endPrice, offset, FARE_PAGE_SIZE, addOnType, diffPrice)
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .a(rx.a.b.a_2.a())
                .b(new ApiCallback<GoodsListResult, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable GoodsListResult result) {
                        refreshView.q();
                        boolean firstLoading = offset == 0;
                        // The range is stored before branching so retry and paging repeat this
                        // same range.
                        minPrice = startPrice;
                        maxPrice = endPrice;
                        if (result == null && firstLoading) {
                            descContainer.setVisibility(View.GONE);
                            statusLayout.showError();
                        } else if(result != null && result.total == 0) {
                            showEmptyFareAddOn();
                        } else if (result != null) {
                                // A later page that comes back null is skipped here; only a null
                                // first page is caught by the branch above.
                                goodsAdapter.setStrategy(result.strategy);
                            // A non-null tip comes from the first load and from paging. Price
                            // selection and retry pass null.
                            if(addOnInfo != null){
                                if (result != null && !CollectionUtils.isEmpty(result.itemList)) {
                                    Styles.putStyleMap("style_module_list_add_on", result.styleMap);
                                    // The first page stores the tip and renders description, list,
                                    // price buttons and title. Later pages are appended.
                                    if(firstLoading){
                                        AddOnGoodsListActivity.this.addOnInfo = addOnInfo;
                                        renderDesc(addOnInfo);
                                        goodsAdapter.setAddOnInfo(addOnInfo);
                                        goodsAdapter.setItems(result.itemList);
                                        goodsAdapter.refresh();
                                        statusLayout.showContent();
                                        renderPriceSpace(addOnInfo);
                                        if(CollectionUtils.isEmpty(addOnInfo.addOnRules) || addOnInfo.addOnMaxPrice != 0) {
                                            descContainer.setVisibility(View.VISIBLE);
                                        }
                                        String title = addOnInfo.title;
                                        if(!TextUtils.isEmpty(title)){
                                            titleView.setText(title);
                                        }
                                    } else {
                                        goodsAdapter.addItems(result.itemList);
                                    }
                                    offset += FARE_PAGE_SIZE;
                                    totalCount = result.total;
                                } else{
                                    showEmptyFareAddOn();
                                }
                            } else {
                                // The list is replaced rather than appended, using the tip stored
                                // on first load, and the grid scrolls back to its first row for
                                // the new range.
                                if(result != null && !CollectionUtils.isEmpty(result.itemList)){
                                    goodsAdapter.setAddOnInfo(AddOnGoodsListActivity.this.addOnInfo);
                                    goodsAdapter.setItems(result.itemList);
                                    goodsAdapter.refresh();
                                    statusLayout.showContent();
                                    offset += FARE_PAGE_SIZE;
                                    totalCount = result.total;
                                    if (offset < totalCount) {
                                        pagedAdapter.setNoMoreData(false);
                                    } else {
                                        pagedAdapter.setNoMoreData(true);
                                    }
                                    ((NovaRecyclerView)refreshView.getRefreshableView()).scrollToPosition(0);
                                } else {
                                    showEmptyFareAddOn();
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> error) {

                        refreshView.q();
                        boolean firstLoading = offset == 0;
                        // A failure on a later page keeps the current items, and the range is
                        // still stored so retry repeats it.
                        if (firstLoading) {
                            statusLayout.showError();
                        }
                        minPrice = startPrice;
                        maxPrice = endPrice;
                    }
                });
    }

    private void showPromotionFinished() {
        // Both empty helpers reuse the status layout's empty view and only change its text, found
        // by id inside that view.
        statusLayout.showEmpty();
        View descView = statusLayout.findViewById(R.id.tv_text);
        if(descView instanceof TextView){
            TextView textView = (TextView)descView;
            textView.setText(R.string.promotion_finished);
        }
    }

    private void showEmptyFareAddOn(){
        statusLayout.showEmpty();
        View descView = statusLayout.findViewById(R.id.tv_text);
        if(descView instanceof TextView){
            TextView textView = (TextView)descView;
            textView.setText(R.string.empty_goods_fare_add_on);
        }
    }

    private void setupScrollListener(){
        // The null guard keeps the scroll listener from being added more than once.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The description shows once the first visible item is past position 0 and
                    // hides again when the top item is back in view.
                    if (((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                        descContainer.setVisibility(View.VISIBLE);
                        Logger.d("throwable", "visible");
                    } else{
                        descContainer.setVisibility(View.GONE);
                        Logger.d("throwable", "gone");
                    }
                }
            };
            ((NovaRecyclerView)refreshView.getRefreshableView()).addOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            case R.id.fl_shopping_cart_container:
                // Cart clicks are tracked per lxSourceType. Any value other than the two checked
                // counts as a fare add-on click, with the selected price index.
                if(lxSourceType.equals("add_on")) {
                    AddOnTracker.trackCartClickForAddOn(ShoppingCartManager.getInstance().getCartState());
                } else if(lxSourceType.equals("full_add_on")){
                    AddOnTracker.trackCartClickForFullAddOn();
                }else {
                    AddOnTracker.trackCartClickForFareAddOn(priceSpaceIndex);
                }
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
        }
    }

    @Override
    public void setupTitleBar(@NonNull TitleBarBuilder titleBarBuilder) {
        titleBarBuilder.setTitle(promotionTitle)
                .setBackVisible(true);
    }
    @Subscribe
    public void onAddToShoppingCartAnimation(AddToCartEvent addToCartEvent) {
        // Keeps the view the last add-to-cart event came from, used as the start point of the
        // badge animation.
        cartAnimationSrcView = addToCartEvent.srcView;
    }

    @Override
    public void onOperationSuccess(CartOperationResult result, boolean showAnimation, int count) {
        // Only operations flagged for animation re-fetch the tip, in the current mode's form, so
        // the description reflects the new cart.
        if(showAnimation) {
            if(isCartDeliveryAddOn()){
                loadFareAddOnTip(SOURCE_FROM_GOODS_ADD);
            } else {
                loadAddOnTip(SOURCE_FROM_GOODS_ADD, null);
            }

        }
        if (count == 0) {
            goodsCountText.setVisibility(View.GONE);
        } else {
            goodsCountText.setVisibility(View.VISIBLE);
            String countText = String.valueOf(count);
            // An unchanged count returns early, so the animation plays only when the badge number
            // changes and animation was requested.
            if (countText.equals(goodsCountText.getText().toString())) {
                return;
            }
            goodsCountText.setText(countText);
            if (!showAnimation) {
                return;
            }

            // The animation helper is created on the first animated change and reused after that.
            if (cartAnimationHelper == null) {
                cartAnimationHelper = new CartAnimationHelper(this);
            }
            cartAnimationHelper.playAnimation(R.drawable.bg_red_flag_shopping_cart_count, cartAnimationSrcView, goodsCountText);
        }
    }

    @Override
    public void onOperationFailed(CartOperationResult result, String errorMsg) {
        ToastUtils3.show(errorMsg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bus is registered in onStart and unregistered in onStop, so add-to-cart events are
        // received only while the screen is visible.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
        // Cleared because events stop arriving while the screen is stopped, so a stale source view
        // is never animated later.
        cartAnimationSrcView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShoppingCartManager.getInstance().removeListener(this);
    }

    public static void start(@NonNull Context context, long promotionId, @Nullable String promotionTitle, String sourceType, String lxSourceType) {
        Intent intent = new Intent(context, AddOnGoodsListActivity.class);
        intent.putExtra(EXTRA_PROMOTION_ID, promotionId);
        intent.putExtra(EXTRA_PROMOTION_TITLE, promotionTitle);
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);
        intent.putExtra(EXTRA_LX_SOURCE_TYPE, lxSourceType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void a(PullToRefreshBase<NovaRecyclerView> refreshView) {
        resetPaging();
        pagedAdapter.setNoMoreData(false);
    }

    private void resetPaging() {
        offset = 0;
        totalCount = Integer.MAX_VALUE;
    }

    @Override
    public void b(PullToRefreshBase<NovaRecyclerView> refreshView) {
        if (offset < totalCount) {
            if(isCartDeliveryAddOn()){
                loadFareGoods(addOnInfo, minPrice, maxPrice);
            } else {
                loadAddOnGoodsList();
            }
        } else {
            showNoMoreData();
        }
    }

    private void showNoMoreData() {
        // Shows a toast and marks the paging adapter as having no more data.
        ToastUtils3.showRes(R.string.app_loading_no_more_data);
        refreshView.q();
        pagedAdapter.setNoMoreData(true);
    }


    @Override
    @NonNull
    public String getCid() {
        // Returns one of three fixed ids keyed by lxSourceType. Any value other than the two
        // checked falls to the last.
        if(lxSourceType.equals("add_on")){
            return "c_gx1cozj";
        } else if(lxSourceType.equals("fare_add_on")){
            return "c_5a0gl0vs";
        }else{
            return "c_am4xgcu9";
        }
    }
}
