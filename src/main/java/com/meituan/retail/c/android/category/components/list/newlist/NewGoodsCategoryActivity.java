/*
 * Shows a two-level goods category page: a header whose title opens a popup list of top-level
 * categories, a left RecyclerView of the selected category's subcategories, and a
 * SubcategoryFragment in the content area. On create, the header and filter stub are set up, then
 * the category tree is fetched once a network and a POI are present. The loaded list is stored in
 * categoryItems, and the intent's category id chooses selectedCategoryIndex and selectedSubIndex.
 * setupViews then fills the left list, rebuilds subcategoryParams and replaces the fragment.
 * Picking a popup row or a left-list row changes these indexes and calls into setupViews or
 * scrollToCategory, which expect subcategoryParams and the left adapter to hold the same items in
 * the same order.
 */
package com.meituan.retail.c.android.category.components.list.newlist;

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
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dianping.judas.interfaces.TrackablePage;
import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApi;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.components.list.GoodsSubcategoryParam;
import com.meituan.retail.c.android.category.components.list.multiopt.MultiOptionView;
import com.meituan.retail.c.android.category.components.list.widget.CategoryChoiceListView;
import com.meituan.retail.c.android.category.components.search.SearchGoodsMiddleActivity;
import com.meituan.retail.c.android.category.model.CategoryItem;
import com.meituan.retail.c.android.category.model.PoiCategory;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.c.android.category.utils.report.CategoryReporter;
import com.meituan.retail.c.android.category.utils.report.CategorySelectReporter;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.callback.ResponseCallback;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.DensityUtils;
import com.meituan.retail.client.android.utils.LogUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新版分类页
 */
public class NewGoodsCategoryActivity extends RetailBaseActivity implements View.OnClickListener, ViewStub.OnInflateListener, TrackablePage {

    /**
     * Value of the from extra that switches the page id and the cart event id to their home-entry
     * variants.
     */
    public static final String FROM_HOME_MAJOR_CATEGORY = "from_home_major_category";

    public static final String TAG = "GoodsCategoryActivity";

    /**
     * Intent extra keys: start writes the id and from keys, and initCategoryData reads them back.
     */
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_FROM_PARAM = "extra_from_param";
    public static final String EXTRA_CATEGORY_DATA = "extra_category_data";
    public static final String FROM_SUB_CATEGORY_TAB = "from_sub_category_tab";
    /**
     * Top-level categories in server order; popup rows and their selection flags index into this
     * list by position.
     */
    private ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    /**
     * One param per subcategory of the selected category, at the same position as in the left
     * list, so scrollToCategory can look one up by adapter position.
     */
    private List<GoodsSubcategoryParam> subcategoryParams = new ArrayList<>();
    /**
     * Id from the intent, -1 if absent; later replaced by the id picked in the popup, and sent as
     * the parent id in select reports.
     */
    private long categoryId;

    private ViewStub filterStub;
    private RelativeLayout filterPopupLayout;
    private CategoryPopupAdapter popupAdapter;
    private CategoryChoiceListView popupListView;
    private RecyclerView categoryRecyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Left-list adapter, created once and reused; setItems replaces its contents whenever the
     * top-level category changes.
     */
    private com.meituan.retail.c.android.category.components.list.CategoryListAdapter categoryAdapter =
            new com.meituan.retail.c.android.category.components.list.CategoryListAdapter();

    private Interpolator scrollInterpolator;
    /**
     * Row height assumed for the left list, 46dp in pixels; the scroll math in scrollToCategory
     * treats every row as this tall.
     */
    private int itemHeight;
    /**
     * Limits the reportCategoryShow call in setupViews to one per activity instance; opening the
     * popup reports separately.
     */
    private boolean categoryReported;
    private TextView categoryNameView;
    private View popupShadowView;
    private SubcategoryFragment subcategoryFragment;

    private String fromParam;
    /**
     * Index into categoryItems of the category being shown.
     */
    private int selectedCategoryIndex;
    /**
     * 1-based position of the preselected subcategory within that category's subPoiCategories, 0
     * when none; the search report subtracts one.
     */
    private int selectedSubIndex;

    /**
     * Latest category request, kept so onStop can cancel it; null until fetchCategories runs.
     */
    @Nullable
    private ApiCall<ApiResponse<PoiCategory, BaseResponse>> categoryRequest;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling keeps a response from arriving after the page is stopped; the next fetch
        // builds a new request.
        if (categoryRequest != null) {
            categoryRequest.cancel();
        }
    }

    @Override
    public Set<Integer> appendHeaderType(Set<Integer> headerTypeSet) {
        // Registers this page's header id before the base class handles the set.
        headerTypeSet.add(R.id.goods_category_header);
        return super.appendHeaderType(headerTypeSet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the header creates categoryNameView, which setupViews and the popup use,
        // and the stub listener must be set before any inflate; initCategoryData comes last
        // because it may start the fetch.
        super.onCreate(savedInstanceState);
        initHeaderView();
        initFilterStub();
        initCategoryData();
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public String getPageName() {
        return getPageCid();
    }

    private void initHeaderView() {
        // filterVo is inherited; its content is cleared and hidden so the header added below takes
        // its place.
        filterVo.removeAllViews();
        filterVo.setVisibility(View.GONE);
        ViewGroup mainLayout = findViewById(R.id.main_layout);
        // -1 is MATCH_PARENT for the width, and the height comes from the toolbar dimension; index
        // 0 puts the header first in main_layout.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(-1, getResources().getDimensionPixelOffset(R.dimen.im_toolbar_height), Gravity.CENTER);
        View headerView = View.inflate(this, R.layout.category_activity_goods_category_header_b, null);
        mainLayout.addView(headerView, 0, layoutParams);
        
        headerView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.category_im_header_margin_top), 0, 0);
        
        // 置顶式 Header：独立背景色
        headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));

        categoryNameView = headerView.findViewById(R.id.category_name);
        categoryNameView.setOnClickListener(this);
    }

    @Override
    public View createBodyView() {
        return View.inflate(this, R.layout.category_activity_goods_category_body_b, null);
    }

    @Override
    public void refreshState() {
        // Retry path: the checks run in the same order as in initCategoryData, but when categories
        // are already loaded only the subcategory params are rebuilt and no request is sent.
        if (!NetworkUtils2.isNetworkConnected(this)) {
            showNetworkError();
            return;
        }
        if (!PoiManager.getInstance().hasPoi()) {
            showNoPoiView();
        } else if (CollectionUtils.isEmpty(categoryItems)) {
            fetchCategories();
        } else {
            buildSubcategoryParams(categoryItems.get(selectedCategoryIndex));
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Back and search both close an open popup first; back closes it instead of leaving the
        // page.
        if (viewId == R.id.iv_go_back) {
            if (filterPopupLayout != null && filterPopupLayout.getVisibility() == View.VISIBLE) {
                hidePopup();
            } else {
                onBackPressed();
            }
        } else if (viewId == R.id.iv_search) {
            if (filterPopupLayout != null && filterPopupLayout.getVisibility() == View.VISIBLE) {
                hidePopup();
            }
            // Reports the top-level id and the subcategory id, -1 for each when unknown.
            // selectedSubIndex is 1-based, so index 2 maps to subPoiCategories[1].
            CategoryReporter.reportSearchClick(
                    !CollectionUtils.isEmpty(categoryItems) ? categoryItems.get(selectedCategoryIndex).id : -1,
                    selectedSubIndex == 0 ? -1 : categoryItems.get(selectedCategoryIndex)
                            .subPoiCategories[selectedSubIndex - 1].id);
            // Search opens only when a POI exists, since its id is passed on.
            if (PoiManager.getInstance().hasPoi()) {
                SearchGoodsMiddleActivity.start(this, PoiManager.getInstance().getPoiId());
            }
        } else if (viewId == R.id.include_fl_shopping_cart_container) {
            // 点击购物车按钮，上报统计
            reportCartClick();
            CartNavigator.open(this);
        } else if (viewId == R.id.category_name) {
            togglePopup();
        }
    }

    /**
     * 上报购物车按钮点击
     */
    private void reportCartClick() {
        // Picks one of two event ids by how the page was entered; any fromParam other than the
        // home value gets the second.
        String cid = FROM_HOME_MAJOR_CATEGORY.equals(fromParam) ? "b_pbuko1cc" : "b_9dr3l3ai";
        Analytics.reportEvent(cid);
    }

    @Override
    public void onBackPressed() {
        MultiOptionView optionView = findViewById(R.id.multi_opt_view);
        // An open multi-option view is closed first; only a later back press reaches the default
        // handling.
        if (optionView.isHidden()) {
            super.onBackPressed();
        } else {
            optionView.hide();
        }
    }

    private void initCategoryData() {
        // A missing id becomes -1. If no category or subcategory carries the id, both indexes keep
        // their current values, 0 on first load, and that category is shown.
        categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1);
        fromParam = getIntent().getStringExtra(EXTRA_FROM_PARAM);
        // Normalized to empty so the fragment and later checks get a non-null value.
        if (fromParam == null) {
            fromParam = "";
        }
        if (!NetworkUtils2.isNetworkConnected(this)) {
            showNetworkError();
            return;
        }
        if (!PoiManager.getInstance().hasPoi()) {
            showNoPoiView();
        } else {
            fetchCategories();
        }
    }

    private void fetchCategories() {
        // Page state 0 is set before sending; the callback leads to onCategoryLoaded on success or
        // to showRequestError on failure.
        showPageState(0);
        categoryRequest = CategoryApiFactory.getInstance()
                .createService(CategoryApi.class)
                .fetchPoiCategories();

        // The factory result is checked for null; with no call, nothing is sent and the page stays
        // in state 0.
        if (categoryRequest != null) {
            categoryRequest.enqueue(new ResponseCallback<PoiCategory>() {
                @Override
                public void onResponse(@Nullable PoiCategory response) {
                    onCategoryLoaded(response);
                }

                @Override
                public void onError(@NonNull ApiError error) {
                    onRequestResult(error);
                }
            }).execute();
        }
    }

    private void onRequestResult(ApiError<BaseResponse> error) {
        showRequestError(error);
    }

    private void onCategoryLoaded(@Nullable PoiCategory data) {
        // Null data or an empty poiCategories array sets page state 3 and leaves categoryItems
        // untouched.
        if (data == null || CollectionUtils.isArrayEmpty(data.poiCategories)) {
            showPageState(3);
        } else {
            setCategoryItems(Arrays.asList(data.poiCategories));
        }
    }

    private void setCategoryItems(List<CategoryItem> items) {
        // Page state 1 is set first; the list is replaced, not appended, so a reload drops the old
        // entries.
        showPageState(1);
        categoryItems.clear();
        categoryItems.addAll(items);

        // A top-level id match selects that category and stops
        // the search. A subcategory match only records both indexes and keeps looping, so a later
        // top-level match still wins.
        for (CategoryItem item : categoryItems) {
            if (item.id == categoryId) {
                selectedCategoryIndex = categoryItems.indexOf(item);
                break;
            }
            if (item.subPoiCategories != null) {
                for (CategoryItem sub : item.subPoiCategories) {
                    if (sub.id == categoryId) {
                        selectedCategoryIndex = categoryItems.indexOf(item);
                        selectedSubIndex = Arrays.asList(item.subPoiCategories).indexOf(sub) + 1;
                    }
                }
            }
        }
        // The left list is filled with the selected category's subcategories.
        categoryAdapter.setItems(subcategoriesOf(categoryItems.get(selectedCategoryIndex)), 0);
        // setupViews reads selectedCategoryIndex, so the search above must finish first.
        setupViews();
        // Built after categoryItems is final, so popup row n maps to categoryItems.get(n), which
        // CategoryPopupAdapter relies on.
        buildPopupAdapter();
    }

    private void buildPopupAdapter() {
        // Each row map holds the name that is shown and the id that onPopupItemClick reads back.
        List<Map<String, Object>> data = new ArrayList<>();
        Map<String, Object> m;
        for (CategoryItem item : categoryItems) {
            m = new HashMap<>();
            m.put("name", item.name);
            m.put("id", item.id);
            data.add(m);
        }
        popupAdapter = new CategoryPopupAdapter(this, data,
                R.layout.category_popup_window_list_view_item,
                new String[]{"name"}, new int[]{R.id.popup_window_list_view_item_tv});
        // If the popup was already inflated, it gets the new adapter here; otherwise onInflate
        // attaches it later.
        if (popupListView != null) {
            popupListView.setAdapter(popupAdapter);
        }
    }

    private static List<CategoryItem> subcategoriesOf(CategoryItem item) {
        // A null subcategory array yields an empty list, which leads setupViews to drop the
        // fragment.
        return item.subPoiCategories == null ? new ArrayList<CategoryItem>() : Arrays.asList(item.subPoiCategories);
    }

    private void setupViews() {
        CategoryItem categoryItem = categoryItems.get(selectedCategoryIndex);
        // Marks the shown category so the popup draws its check mark and theme color.
        categoryItem.isSelected = true;
        String categoryName = categoryItem.name;
        categoryNameView.setText(categoryName);
        if (!categoryReported) {
            CategoryReporter.reportCategoryShow(categoryName);
            categoryReported = true;
        }

        categoryRecyclerView = promotionInfo.findViewById(R.id.rv_poi_category);
        scrollInterpolator = new AccelerateDecelerateInterpolator();
        itemHeight = DensityUtils.dp2px(this, 46.0F);
        // Row clicks in the left list go to onCategoryItemClick with the clicked holder.
        categoryAdapter.addListener((holder, view) -> onCategoryItemClick(holder, view));

        layoutManager = new LinearLayoutManager(this);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setAdapter(categoryAdapter);

        findViewById(R.id.iv_go_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.include_fl_shopping_cart_container).setOnClickListener(this);

        // Params are rebuilt from the current selection before the fragment is created from them.
        if (categoryItems != null) {
            buildSubcategoryParams(categoryItems.get(selectedCategoryIndex));
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Without subcategory params there is nothing to show, so the previous fragment is removed.
        if (subcategoryParams.isEmpty()) {
            if (subcategoryFragment != null) {
                ft.remove(subcategoryFragment);
                ft.commit();
                subcategoryFragment = null;
            }
            return;
        }
        // The new fragment starts on the first param and is told how many there are; replace swaps
        // out any earlier fragment in fl_content.
        subcategoryFragment = SubcategoryFragment.newInstance(subcategoryParams.get(0), fromParam, subcategoryParams.size());
        // When the fragment reports a subcategory change, the same reset runs as for a left-list
        // click.
        subcategoryFragment.setOnSubcategoryChangedListener(new SubcategoryFragment.OnSubcategoryChangedListener() {
            @Override
            public void onSubcategoryChanged() {
                resetSubcategoryState();
            }
        });
        ft.replace(R.id.fl_content, subcategoryFragment);
        ft.commit();
    }

    private void onCategoryItemClick(RecyclerView.ViewHolder holder, View view) {
        // getAdapterPosition can return -1 for a holder being removed; the range check in
        // scrollToCategory ignores it.
        resetSubcategoryState();
        scrollToCategory(holder.getAdapterPosition());
    }

    /**
     * 选中分类并滚动分类列表
     */
    public void scrollToCategory(int pos) {
        // The guard keeps pos valid for both the adapter and subcategoryParams, which are built
        // from the same subcategory list.
        if (pos < 0 || pos >= categoryAdapter.getDataSize()) {
            return;
        }

        // The fragment switches first; list highlighting and scrolling follow.
        subcategoryFragment.selectSubcategory(subcategoryParams.get(pos), pos);

        CategoryItem categoryItem = categoryAdapter.getItem(pos);
        if (categoryItem != null) {
            StyleText bubbleText = categoryItem.mBubbleText;
            // Reports the parent categoryId, the row's id and its bubble text, empty when there is
            // none.
            CategorySelectReporter.reportSelect(categoryId, categoryItem.id, bubbleText == null ? "" : bubbleText.text);
            if (pos != categoryAdapter.getSelectedPosition()) {
                categoryAdapter.setSelectedPosition(pos);
            }

            // 将选中项滚动到可见区域中间，滚动距离不超过剩余可滚动范围
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            // Moves pos toward the midpoint of the visible rows. Example with itemHeight 100, rows
            // 2..8 visible, pos 9, 12 items and offset 230: the midpoint is 5 and scrollTarget is
            // 4, downward. The offset remainder is 30, the cap is (12-8)*100+30 = 430, and the
            // delta is -30+400+50 = 420, within the cap, so the list scrolls 420px.
            int scrollTarget = pos - (firstVisible + lastVisible) / 2;
            boolean upward = pos < (firstVisible + lastVisible) / 2;
            int maxScrollDelta = upward ? itemHeight * firstVisible + (categoryRecyclerView.computeVerticalScrollOffset() % itemHeight)
                    : (categoryAdapter.getItemCount() - lastVisible) * itemHeight + (categoryRecyclerView.computeVerticalScrollOffset() % itemHeight);
            int scrollDelta = -(categoryRecyclerView.computeVerticalScrollOffset() % itemHeight)
                    + itemHeight * scrollTarget + itemHeight / 2;
            // A delta above the cap is replaced by the cap, keeping the delta's sign.
            if (scrollDelta <= maxScrollDelta) {
                categoryRecyclerView.smoothScrollBy(0, scrollDelta, scrollInterpolator);
            } else {
                categoryRecyclerView.smoothScrollBy(0, scrollDelta < 0 ? -maxScrollDelta : maxScrollDelta, scrollInterpolator);
            }
        }
    }

    private void hidePopup() {
        // The arrow flips back to down whenever the popup closes.
        categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_third_down_arrow, 0);
        filterPopupLayout.setVisibility(View.GONE);
    }

    private void togglePopup() {
        // Every tap on the title is reported, whether it opens or closes the popup.
        CategoryReporter.reportCategoryClick(categoryNameView.getText());
        boolean alreadyInflated = true;
        // 首次点击时加载浮层，展示在 onInflate 中完成
        if (this.filterPopupLayout == null) {
            filterStub.inflate();
            alreadyInflated = false;
        }
        if (!alreadyInflated) {
            return;
        }
        // After inflation only VISIBLE and GONE are toggled; opening also reports a category show.
        if (this.filterPopupLayout.getVisibility() == View.VISIBLE) {
            hidePopup();
        } else if (this.filterPopupLayout.getVisibility() == View.GONE) {
            categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_third_up_arrow, 0);
            this.filterPopupLayout.setVisibility(View.VISIBLE);
            CategoryReporter.reportCategoryShow(categoryNameView.getText());
        }
    }

    private void initFilterStub() {
        // promotionInfo is inherited; the stub inside it holds the popup layout, which is inflated
        // only on the first title tap.
        filterStub = promotionInfo.findViewById(R.id.vs_category_filter);
        filterStub.setOnInflateListener(this);
    }

    private void buildSubcategoryParams(CategoryItem categoryItem) {
        subcategoryParams.clear();
        // Subcategories come from the selected category while the parent id comes from the
        // argument; both callers pass categoryItems.get(selectedCategoryIndex), so the two agree.
        List<CategoryItem> items = subcategoriesOf(categoryItems.get(selectedCategoryIndex));
        if (!CollectionUtils.isEmpty(items)) {
            for (CategoryItem item : items) {
                GoodsSubcategoryParam param = new GoodsSubcategoryParam(
                        categoryItem.id, item.id, item.name, item.type);
                subcategoryParams.add(param);
            }
        }
    }

    public static void start(Context context, long categoryId, String fromParam) {
        Intent intent = new Intent(context, NewGoodsCategoryActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_FROM_PARAM, fromParam);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public String getPageCid() {
        // Page id chosen by entry source, as in reportCartClick; getPageName returns the same
        // value.
        return FROM_HOME_MAJOR_CATEGORY.equals(fromParam) ? "c_gsozk9p" : "c_p5pq9xll";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        LogUtils2.log(TAG, "onInflate", new Object[0]);
        // These views are looked up only now, because they exist only after the stub inflates.
        filterPopupLayout = findViewById(R.id.popup_window_category_rl);
        // The first inflate shows the popup itself, which is why togglePopup returns right after
        // inflating.
        filterPopupLayout.setVisibility(View.VISIBLE);
        CategoryReporter.reportCategoryShow(categoryNameView.getText());
        popupListView = findViewById(R.id.popup_window_category_list_lv);
        popupListView.setVisibility(View.VISIBLE);
        // popupAdapter is still null if categories have not loaded; buildPopupAdapter sets it on
        // this list later.
        popupListView.setAdapter(popupAdapter);
        categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_third_up_arrow, 0);
        findViewById(R.id.outside_black_view).setOnClickListener(v -> onOutsideClick(v));
        popupListView.setOnItemClickListener((parent, v, position, id) -> onPopupItemClick(parent, v, position, id));

        popupShadowView = findViewById(R.id.category_choice_list_view_bottom_shadow);
        // The bottom shadow shows while more rows lie below, and is rechecked on every scroll
        // callback.
        popupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isListAtBottom()) {
                    popupShadowView.setVisibility(View.GONE);
                } else {
                    popupShadowView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onOutsideClick(View view) {
        hidePopup();
    }

    private void onPopupItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The reset runs before the index change, as in the left-list and fragment paths.
        resetSubcategoryState();

        Map<String, Object> item = (Map<String, Object>) popupAdapter.getItem(position);
        String selectedName = (String) item.get("name");
        categoryNameView.setText(selectedName);
        CategoryReporter.reportCategoryClick(selectedName);
        hidePopup();
        // The popup row's id becomes the new categoryId and selects the category in the loop
        // below.
        categoryId = (Long) item.get("id");

        // Only the matching category gets isSelected true and the others are cleared, so the popup
        // shows one check mark; selectedSubIndex resets to 0 and the left list is refilled from
        // position 0.
        for (CategoryItem categoryItem : categoryItems) {
            if (categoryItem.id == categoryId) {
                selectedCategoryIndex = categoryItems.indexOf(categoryItem);
                selectedSubIndex = 0;
                categoryAdapter.setItems(subcategoriesOf(categoryItem), 0);
                categoryItem.isSelected = true;
            } else {
                categoryItem.isSelected = false;
            }
        }
        // Redraws the popup rows with the new flags; setupViews then rebuilds the params and swaps
        // the fragment.
        popupAdapter.notifyDataSetChanged();
        setupViews();
    }

    private boolean isListAtBottom() {
        Adapter adapter = popupListView.getAdapter();
        // No adapter or no rows counts as the bottom, so the shadow hides.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // itemCount holds the last index. With 10 rows it is 9, so the check below passes once row
        // 8 or 9 is the last visible one.
        int itemCount = adapter.getCount() - 1;
        int lastVisibleItem = popupListView.getLastVisiblePosition();
        if (lastVisibleItem >= itemCount - 1) {
            int childIndex = lastVisibleItem - popupListView.getFirstVisiblePosition();
            // The child index is clamped to the last child; the row counts as fully shown when its
            // bottom is not below the list's bottom.
            View lastChild = popupListView.getChildAt(Math.min(childIndex, popupListView.getChildCount() - 1));
            if (lastChild != null && lastChild.getBottom() <= popupListView.getBottom()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The row layout gets its name from the map, and getView adds the check icon and text color
     * from categoryItems at the same position, which works because the rows were built from that
     * list in order.
     */
    private class CategoryPopupAdapter extends SimpleAdapter {
        public CategoryPopupAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ((ImageView) view.findViewById(R.id.popup_window_list_view_item_iv)).setVisibility(categoryItems.get(position).isSelected ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.popup_window_list_view_item_tv)).setTextColor(categoryItems.get(position).isSelected ? ContextCompat.getColor(AppContext.getContext(), R.color.skin_text_theme_color) :  ContextCompat.getColor(AppContext.getContext(), R.color.textColorPrimary));
            return view;
        }
    }
}
