/*
 * Shows a two-pane category page: a header with the current top-level category name that toggles a
 * popup of all top-level categories, a left list of that category's subcategories, and a
 * goods-list fragment for the chosen subcategory. Categories come from a serialized list in the
 * launching intent or, without one, from one of two network paths chosen by FeatureSwitch. When a
 * list arrives, applyCategories resolves the requested id to a top-level index and an optional
 * subcategory index, and initViews then builds the subcategory params and installs the fragment.
 * The activity also listens for cart results to update a count badge, animating from the view
 * recorded by the last add-to-cart bus event.
 */
package com.meituan.retail.c.android.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dianping.judas.a.b_2;
import com.meituan.retail.android.network.call.RequestCall;
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.config.FeatureSwitch;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.event.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.PoiCategory;
import com.meituan.retail.c.android.model.home.CategoryItem;
import com.meituan.retail.c.android.model.shoppingcart.CartOperationResult;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.ApiSubscriber;
import com.meituan.retail.c.android.network.api.IGoodsService;
import com.meituan.retail.c.android.network.callback.ApiCallback;
import com.meituan.retail.c.android.network.service.ServiceFactory;
import com.meituan.retail.c.android.network.service.api.CategoryApi;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.goods.GoodsListFragmentPagerAdapter.GoodsSubcategoryParam;
import com.meituan.retail.c.android.ui.main.CartAnimationHelper;
import com.meituan.retail.c.android.ui.multiopt.MultiOptView;
import com.meituan.retail.c.android.ui.search.SearchGoodsMiddleActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.android.utils.BusProvider;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.DisplayUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.ToastUtils3;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 全部分类两栏页面
 */
public class GoodsCategoryActivityB extends RetailBaseActivity
        implements View.OnClickListener, ViewStub.OnInflateListener, b_2, ShoppingCartListener {

    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_FROM_PARAM = "extra_from_param";
    /**
     * Key for a Serializable list of top-level categories; when the intent carries it,
     * loadCategories uses it and sends no request.
     */
    public static final String EXTRA_CATEGORY_DATA = "extra_category_data";
    public static final String TAG = "GoodsCategoryActivity";

    /**
     * Position of the current top-level category in categoryItems; it stays 0 if the requested id
     * is never found.
     */
    private int categoryIndex;
    /**
     * 0 means the "all" entry; otherwise it is one plus the position in the current category's
     * subPoiCategories, which matches the indexing of subcategoryParams and the list adapter.
     */
    private int subCategoryIndex;

    private RecyclerView categoryRecyclerView;
    private LinearLayoutManager layoutManager;
    private long categoryId;
    private ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    /**
     * Set to 46dp in initViews; centerCategoryItem's scroll arithmetic assumes every row has this
     * height.
     */
    private int itemHeight; // 分类列表item的高度
    private Interpolator scrollInterpolator; // 插值器
    /**
     * Entry 0 is always the "all" entry and entry n+1 belongs to subcategory n, so a list adapter
     * position indexes this list directly.
     */
    private List<GoodsSubcategoryParam> subcategoryParams = new ArrayList<>();
    private CategoryListAdapter categoryListAdapter = new CategoryListAdapter();
    private GoodsListFragment2 goodsListFragment;

    private TextView categoryNameView;

    private ViewStub filterViewStub;
    private RelativeLayout filterPopupLayout;
    private CategoryPopupAdapter categoryPopupAdapter;

    /**
     * Stops initViews from reporting the category exposure again when it is re-run after a popup
     * selection.
     */
    private boolean hasReportedCategory;
    private TextView goodsCountView;
    private CartAnimationHelper cartAnimationHelper;
    /**
     * Set by the add-to-cart bus event and cleared once the badge animation finishes or the
     * activity is destroyed.
     */
    private View addToCartSrcView;
    @Nullable
    private RequestCall<ApiResponse<PoiCategory, BaseResponse>> categoryRequest;
    private String fromParam;

    public GoodsCategoryActivityB() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering between onStart and onStop means add-to-cart events are only received while
        // the page is started.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BusProvider.getInstance().unregister(this);
        // The Rx path is unsubscribed by bindUntilEvent(STOP), so only the FeatureSwitch request
        // needs a manual cancel here.
        if (FeatureSwitch.isEnabled() && categoryRequest != null) {
            categoryRequest.cancel();
        }
    }

    @Override
    public Set<Integer> collectHiddenViewIds(Set<Integer> hiddenViewIds) {
        // Adds the custom header's id to the set before passing it on to the base implementation.
        hiddenViewIds.add(R.id.goods_category_header);
        return super.collectHiddenViewIds(hiddenViewIds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeaderView();
        initFilterStub();
        // Runs last because loading may finish straight away from intent data, and initViews then
        // needs the header's categoryNameView and the filter stub.
        readIntentExtras();
    }

    private void initHeaderView() {
        // Replaces the base toolbar with a custom header inserted at index 0 of main_layout, above
        // the body.
        toolbarContainer.removeAllViews();
        toolbarContainer.setVisibility(View.GONE);
        ViewGroup contentGroup = (ViewGroup) findViewById(R.id.main_layout);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.im_toolbar_height),
                Gravity.CENTER
        );
        View headerView = View.inflate(this, R.layout.activity_goods_category_header_b, null);
        contentGroup.addView(headerView, 0, layoutParams);
        headerView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.im_header_margin_top), 0, 0);
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));

        categoryNameView = (TextView) headerView.findViewById(R.id.category_name);
        // Tapping the category name opens or closes the top-level category popup.
        categoryNameView.setOnClickListener(this);
    }

    @Override
    public View createBodyView() {
        return View.inflate(this, R.layout.activity_goods_category_body_b, null);
    }

    /**
     * 记录加购动画的起始视图
     */
    @Subscribe
    public void onAddToShoppingCartAnimation(AddToCartEvent event) {
        addToCartSrcView = event.srcView;
    }

    @Override
    public void reloadGoods() {
        // Without categories the whole load is repeated; otherwise only the params for the current
        // top-level category are rebuilt, and the fragment is left in place.
        if (CollectionUtils.isEmpty(categoryItems)) {
            loadCategories();
        } else {
            buildSubcategoryParams(categoryItems.get(categoryIndex).id);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                // While the popup is open, the back icon only closes it.
                if (filterPopupLayout != null && filterPopupLayout.getVisibility() == View.VISIBLE) {
                    hidePopup();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.iv_search:
                if (filterPopupLayout != null && filterPopupLayout.getVisibility() == View.VISIBLE) {
                    hidePopup();
                }
                // Reports -1 for a missing category or subcategory; subCategoryIndex - 1 turns the
                // stored index back into a position in subPoiCategories.
                CategoryAnalytics.reportSearchClick(!CollectionUtils.isEmpty(categoryItems) ? categoryItems.get(categoryIndex).id : -1,
                        (subCategoryIndex != 0) ? categoryItems.get(categoryIndex).subPoiCategories.get(subCategoryIndex - 1).id : -1);
                // Search only opens when the session has a POI, because it needs its id.
                if (AppSession.getInstance().hasPoi()) {
                    SearchGoodsMiddleActivity.start(this, AppSession.getInstance().getPoiId());
                }
                break;
            case R.id.category_name:
                togglePopup();
                break;
            case R.id.fl_shopping_cart_container:
                reportPageClick();
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void reportPageClick() {
        // The click id depends on whether the page was opened from the home major-category entry.
        AnalyticsReporter.reportClick("from_home_major_category".equals(fromParam) ? "b_pbuko1cc" : "b_9dr3l3ai");
    }

    @Override
    public void onBackPressed() {
        final MultiOptView multiOptView = (MultiOptView) findViewById(R.id.multi_opt_view);
        // Back first closes an open MultiOptView, and only leaves the page once it is closed.
        if (multiOptView.isClosed()) {
            super.onBackPressed();
        } else {
            multiOptView.close();
        }
    }

    private void readIntentExtras() {
        categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1);
        fromParam = getIntent().getStringExtra(EXTRA_FROM_PARAM);
        // Normalized to "" so that o() can call equals on it without a null check.
        if (fromParam == null) {
            fromParam = "";
        }
        loadCategories();
    }

    private void loadCategories() {
        setPageState(0);
        // The intent list is read on every call, so a reload with empty categoryItems uses it
        // again instead of the network.
        List<CategoryItem> categories = (List<CategoryItem>) getIntent().getSerializableExtra(EXTRA_CATEGORY_DATA);
        if (categories == null) {
            if (FeatureSwitch.isEnabled()) {
                CategoryApi categoryApi = ServiceFactory.getInstance().create(CategoryApi.class);
                categoryRequest = categoryApi.getMajorCategories();
                // If create returns null, no request is sent and the page stays in state 0.
                if (categoryRequest != null) {
                    categoryRequest.setCallback(new ApiCallback<PoiCategory>() {
                        @Override
                        public void onSuccess(@Nullable PoiCategory data, boolean isFresh) {
                            // Only fresh results are applied; a non-fresh delivery is ignored.
                            if (isFresh) {
                                handleCategory(data);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull ApiError error) {
                            showErrorState();
                        }
                    }).enqueue();
                }
            } else {
                // Results are observed on the main thread and dropped at STOP through
                // bindUntilEvent.
                ApiClient.getInstance().create(IGoodsService.class).getMajorCategoryByPoi(AppSession.getInstance().getPoiId())
                        .a(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.STOP))
                        .b(new ApiSubscriber<PoiCategory, BaseResponse>() {
                            @Override
                            public void onSuccess(PoiCategory data) {
                                handleCategory(data);
                            }

                            @Override
                            public void onFailure(@NonNull ApiError<BaseResponse> error) {
                                showErrorState();
                            }
                        });
            }
        } else {
            applyCategories(categories);
        }
    }

    private void showErrorState() {
        setPageState(3);
    }

    private void handleCategory(@Nullable PoiCategory rsp) {
        // A null response or an empty category list is shown as the error state (3) rather than an
        // empty page.
        if (rsp != null && !CollectionUtils.isEmpty(rsp.poiCategories)) {
            applyCategories(rsp.poiCategories);
        } else {
            showErrorState();
        }
    }

    private void applyCategories(List<CategoryItem> categories) {

        setPageState(1);
        categoryItems.clear();
        categoryItems.addAll(categories);
        // A top-level id match ends the search at once; a subcategory match also sets
        // subCategoryIndex but the loop goes on. Example: if the id is the second child of the
        // item at index 3, categoryIndex becomes 3 and subCategoryIndex 2. With no match, the
        // previous indices stay.
        for (CategoryItem rootCategory : categoryItems) {
            if (rootCategory.id == categoryId) {
                categoryIndex = categoryItems.indexOf(rootCategory);
                break;
            } else if (rootCategory.subPoiCategories != null) {
                for (CategoryItem subCategory : rootCategory.subPoiCategories) {
                    if (subCategory.id == categoryId) {
                        categoryIndex = categoryItems.indexOf(rootCategory);
                        subCategoryIndex = rootCategory.subPoiCategories.indexOf(subCategory) + 1;
                    }
                }
            }
        }
        // Gives the left list the current category's subcategories, with subCategoryIndex marked
        // as selected.
        categoryListAdapter.setData(GoodsCategoryActivityB.this, categoryItems.get(categoryIndex).subPoiCategories, subCategoryIndex);

        initViews();
        createPopupAdapter();
    }

    private void createPopupAdapter() {
        // Each popup row is a map; only "name" is bound to the text view, and "id" is read back in
        // onPopupItemSelected.
        ArrayList<Map<String, Object>> categoryList = new ArrayList<>();
        Map<String, Object> item;
        for (CategoryItem realItem : categoryItems) {
            item = new HashMap<>();
            item.put("name", realItem.name);
            item.put("id", realItem.id);
            categoryList.add(item);
        }
        categoryPopupAdapter = new CategoryPopupAdapter(this, categoryList,
                R.layout.popup_window_list_view_item, new String[]{"name"},
                new int[]{R.id.popup_window_list_view_item_tv});

    }

    private void initViews() {

        // 设置一级分类
        CategoryItem rootCategory = categoryItems.get(categoryIndex);
        // The popup adapter reads this flag to draw the check mark and the highlighted text
        // colour.
        rootCategory.isSelected = true;

        final String name = rootCategory.name;
        categoryNameView.setText(name);
        if (!hasReportedCategory) {
            CategoryAnalytics.reportCategoryExpose(name);
            hasReportedCategory = true;
        }

        // 设置二级分类
        categoryRecyclerView = (RecyclerView) bodyView.findViewById(R.id.rv_poi_category);
        scrollInterpolator = new AccelerateDecelerateInterpolator();
        itemHeight = DisplayUtils.dp2px(GoodsCategoryActivityB.this, 46);
        // A subcategory row click switches the fragment and scrolls that row toward the middle.
        categoryListAdapter.setOnItemClickListener((holder, view) -> centerCategoryItem(holder, view));
        layoutManager = new LinearLayoutManager(this);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setAdapter(categoryListAdapter);

        goodsCountView = (TextView) findViewById(R.id.tv_goods_count);

        findViewById(R.id.iv_go_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.fl_shopping_cart_container).setOnClickListener(this);
        // Registered here and removed in onDestroy.
        ShoppingCartManager.getInstance().addListener(this);


        if (categoryItems != null) {
            buildSubcategoryParams(categoryItems.get(categoryIndex).id);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment always starts on entry 0, the "all" entry, whatever subCategoryIndex is.
        goodsListFragment = GoodsListFragment2.newInstance(subcategoryParams.get(0), fromParam);
        transaction.b(R.id.fl_content, goodsListFragment);
        transaction.i();
    }

    private void centerCategoryItem(RecyclerView.ViewHolder item, View view) {

        // A stale or removed holder gives an out-of-range position and is ignored.
        int position = item.getAdapterPosition();
        if (position >= 0 && position < categoryListAdapter.getCategoryCount()) {
            goodsListFragment.switchSubcategory(
                    subcategoryParams.get(position), position);
            // The fragment is switched before this null check, so a null item only skips tracking,
            // selection and scrolling.
            CategoryItem subCategory = categoryListAdapter.getItem(position);
            if (subCategory == null) {
                return;
            }
            CategoryTrackingHelper.reportSubcategoryClick(categoryId, subCategory.id);
            if (position != categoryListAdapter.getSelectedPosition()) {
                categoryListAdapter.setSelectedPosition(position);
            }
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            // The middle visible row decides the direction. Example: itemHeight 100, visible rows
            // 2..8, middle 5; clicking row 7 gives isLarger true and target 2.
            boolean isLarger = position >= ((firstItem + lastItem) / 2);
            int target = position - ((firstItem + lastItem) / 2);
            // 计算最边缘的距离
            int edge = isLarger ? itemHeight * (categoryListAdapter.getItemCount() - lastItem) + categoryRecyclerView.computeVerticalScrollOffset() % itemHeight :
                    itemHeight * firstItem + categoryRecyclerView.computeVerticalScrollOffset() % itemHeight;
            // 计算居中需要的偏移量,为item距居中位置item距顶部的整数像素item个数*item高度+这个item顶部距视图顶部的距离+ item高度的一半（item居中）
            int centerOffset = itemHeight * target - categoryRecyclerView.computeVerticalScrollOffset() % itemHeight + itemHeight / 2;
            // Continuing the example with scroll offset 230 (remainder 30) and 12 items: edge =
            // 100*(12-8)+30 = 430 and centerOffset = 200-30+50 = 220, so it scrolls by 220. Row 3
            // gives target -2, edge 230 and centerOffset -180, which scrolls up by 180.
            if (centerOffset <= edge) {
                // 使用插值算法
                categoryRecyclerView.smoothScrollBy(0, centerOffset, scrollInterpolator);
            } else {
                // Reached only when the offset is past edge; the scroll is then limited to edge,
                // with the sign following centerOffset.
                if (centerOffset < 0) {
                    centerOffset = -edge;
                } else {
                    centerOffset = edge;
                }
                categoryRecyclerView.smoothScrollBy(0, centerOffset, scrollInterpolator);
            }
        }
    }

    private void hidePopup() {
        // The down arrow marks a closed popup; the up arrow is set whenever it is shown.
        categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.ic_change_city_down, 0);
        filterPopupLayout.setVisibility(View.GONE);
    }

    private void togglePopup() {

        CategoryAnalytics.reportCategoryClick(categoryNameView.getText());
        boolean exist = true;
        // The first toggle inflates the stub, and onInflate shows the popup, so exist stays false
        // and the visibility switch below is skipped.
        if (filterPopupLayout == null) {
            exist = false;
            filterViewStub.inflate();
        }
        if (exist) {
            if (filterPopupLayout.getVisibility() == View.VISIBLE) {
                hidePopup();
            } else if (filterPopupLayout.getVisibility() == View.GONE) {
                categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_change_city_up, 0);
                filterPopupLayout.setVisibility(View.VISIBLE);
                CategoryAnalytics.reportCategoryExpose(categoryNameView.getText());
            }
        }
    }

    private void initFilterStub() {
        // The popup is inflated on demand, and onInflate sets it up.
        filterViewStub = (ViewStub) bodyView.findViewById(R.id.vs_category_filter);
        filterViewStub.setOnInflateListener(this);
    }

    private void buildSubcategoryParams(long majorCategoryId) {
        subcategoryParams.clear();
        // The "all" entry uses -1 as its subcategory id.
        subcategoryParams.add(new GoodsSubcategoryParam(majorCategoryId, -1, getString(R.string.goods_category_all)));
        // Subcategories come from categoryIndex rather than from majorCategoryId, so callers pass
        // the id of categoryItems.get(categoryIndex) to keep the two in step.
        List<CategoryItem> subCategories = categoryItems.get(categoryIndex).subPoiCategories;
        if (!CollectionUtils.isEmpty(subCategories)) {
            for (CategoryItem categoryItem : subCategories) {
                GoodsSubcategoryParam param = new GoodsSubcategoryParam(majorCategoryId, categoryItem.id, categoryItem.name);
                subcategoryParams.add(param);
            }
        }
    }

    /**
     * A null category list leaves the data extra out, so the page loads categories itself.
     */
    public static void start(Context context, long categoryId, String from, List<CategoryItem> categoryItemInfos) {

        Intent intent = new Intent(context, GoodsCategoryActivityB.class);
        intent.putExtra(GoodsCategoryActivityB.EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(GoodsCategoryActivityB.EXTRA_FROM_PARAM, from);

        if (categoryItemInfos != null) {
            Bundle bundle = new Bundle();
            // The cast requires that the caller's list type is Serializable, as ArrayList is.
            bundle.putSerializable(GoodsCategoryActivityB.EXTRA_CATEGORY_DATA, (Serializable) categoryItemInfos);
            intent.putExtras(bundle);
        }

        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @NonNull
    public String o() {
        // Returns one of two page ids, chosen by whether fromParam is the home major-category
        // entry.
        return fromParam.equals("from_home_major_category") ? "c_gsozk9p" : "c_p5pq9xll";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addListener in initViews so the cart manager drops its reference to this
        // activity.
        ShoppingCartManager.getInstance().removeListener(this);
        addToCartSrcView = null;
    }

    @Override
    public void onOperationSuccess(CartOperationResult result, boolean isAddOrder, int count) {
        // The badge only exists after initViews, so cart results that arrive before the categories
        // load are dropped.
        if (goodsCountView == null) {
            return;
        }
        String countText;
        // A zero count hides the badge; INVISIBLE keeps its layout space.
        if (count == 0) {
            goodsCountView.setVisibility(View.INVISIBLE);
            return;
        } else {
            countText = String.valueOf(count);
        }
        // Nothing is done when the visible badge already shows this count, so no animation runs
        // again.
        if (countText.equals(goodsCountView.getText().toString()) && goodsCountView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Without a recorded source view, or for a result that is not an add, the count is set at
        // once without animation.
        if (addToCartSrcView == null || !isAddOrder) {
            goodsCountView.setVisibility(View.VISIBLE);
            goodsCountView.setText(countText);
            return;
        }
        if (cartAnimationHelper == null) {
            cartAnimationHelper = new CartAnimationHelper(this);
        }
        // Animates from the tapped view to the badge; the new count only appears when the
        // animation finishes.
        cartAnimationHelper.prepare(R.drawable.bg_red_flag_shopping_cart_count, addToCartSrcView, goodsCountView);
        cartAnimationHelper.start(() -> showGoodsCount(countText));
    }

    private void showGoodsCount(String countText) {
        goodsCountView.setVisibility(View.VISIBLE);
        goodsCountView.setText(countText);
        // Clearing the source means the next animation needs a new add-to-cart event.
        addToCartSrcView = null;
    }

    @Override
    public void onOperationFailed(CartOperationResult result, String message) {
        ToastUtils3.show(message);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        Logger.d(TAG, "onInflate");

        // The popup views are looked up through the activity once the stub has inflated them into
        // its hierarchy.
        filterPopupLayout = (RelativeLayout) findViewById(R.id.popup_window_category_rl);
        filterPopupLayout.setVisibility(View.VISIBLE);
        CategoryAnalytics.reportCategoryExpose(categoryNameView.getText());
        CategoryChoiceListView popupListView = (CategoryChoiceListView) findViewById(R.id.popup_window_category_list_lv);
        popupListView.setVisibility(View.VISIBLE);
        popupListView.setAdapter(categoryPopupAdapter);

        categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_change_city_up, 0);
        // Tapping the dimmed area outside the list closes the popup.
        findViewById(R.id.outside_black_view).setOnClickListener(view -> onOutsideClick(view));
        popupListView.setOnItemClickListener((parent, view, position, id) -> onPopupItemSelected(parent, view, position, id));
    }

    private void onOutsideClick(View view) {
        hidePopup();
    }

    private void onPopupItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Map<String, Object> map = (Map<String, Object>) categoryPopupAdapter
                .getItem(position);
        final String title = (String) map.get("name");
        categoryNameView.setText(title);
        CategoryAnalytics.reportCategoryClick(title);
        hidePopup();
        // The id was put in the row map in createPopupAdapter and is cast back to long here.
        categoryId = (long) map.get("id");
        // Moves the selection flag to the chosen category and resets the subcategory to the "all"
        // entry.
        for (CategoryItem realItem : categoryItems) {
            if (realItem.id == categoryId) {
                categoryIndex = categoryItems.indexOf(realItem);
                subCategoryIndex = 0;
                categoryListAdapter.setData(GoodsCategoryActivityB.this, realItem.subPoiCategories, 0);
                realItem.isSelected = true;
            } else {
                realItem.isSelected = false;
            }
        }
        // Redraws the popup rows so that the check mark follows the new selection.
        categoryPopupAdapter.notifyDataSetChanged();

        // Re-running initViews rebuilds the params and replaces the fragment with one for the new
        // category.
        initViews();
    }

    private class CategoryPopupAdapter extends SimpleAdapter {

        public CategoryPopupAdapter(Context context,
                                    List<? extends Map<String, ?>> data, int resource,
                                    String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            convertView = super.getView(position, convertView, parent);
            ImageView ivSelected = (ImageView) convertView.
                    findViewById(R.id.popup_window_list_view_item_iv);
            // Looks up selection by row position in categoryItems, which depends on the popup rows
            // being built in the same order.
            ivSelected.setVisibility(categoryItems.get(position).isSelected ? View.VISIBLE : View.GONE);

            final TextView tvContent = (TextView) convertView.
                    findViewById(R.id.popup_window_list_view_item_tv);
            tvContent.setTextColor(categoryItems.get(position).isSelected ?
                    getResources().getColor(R.color.textColorCoffee) :
                    getResources().getColor(R.color.textColorPrimary));
            return convertView;
        }
    }
}
