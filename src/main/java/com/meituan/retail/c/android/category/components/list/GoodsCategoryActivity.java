/*
 * Shows a store's goods by category. It fetches the store's category tree and picks the major
 * category whose id, or one of whose sub-categories' ids, matches the intent. It lists that
 * category's sub-categories in a side RecyclerView and hosts a CategoryFragment in fl_content that
 * shows the tapped sub-category. Tapping the header name opens a popup listing every major
 * category; the popup is inflated from a ViewStub on first use. Choosing an entry updates
 * categoryItems, selectedIndex and the isSelected flags, then setupMainViews rebuilds the side
 * list, subcategoryParams and the fragment. The launch method picks between this screen and
 * NewGoodsCategoryActivity from an AB test.
 */
package com.meituan.retail.c.android.category.components.list;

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

import com.meituan.retail.android.common.utils.NetworkUtils2;
import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.api.PoiCategoryService;
import com.meituan.retail.c.android.category.components.list.multiopt.MultiOptionView;
import com.meituan.retail.c.android.category.components.list.newlist.NewGoodsCategoryActivity;
import com.meituan.retail.c.android.category.components.list.widget.CategoryChoiceListView;
import com.meituan.retail.c.android.category.components.search.SearchGoodsMiddleActivity;
import com.meituan.retail.c.android.category.model.CategoryItem;
import com.meituan.retail.c.android.category.model.PoiCategory;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.c.android.category.utils.stat.CategoryListReporter;
import com.meituan.retail.c.android.category.utils.stat.SubcategoryReporter;
import com.meituan.retail.c.android.model.abtest.ABTestManager;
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
import com.meituan.retail.client.android.utils.LogUtils;
import com.meituan.retail.client.android.utils.RouterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsCategoryActivity extends RetailBaseActivity implements View.OnClickListener, ViewStub.OnInflateListener, com.dianping.judas.interfaces.PageStatistics {
    /**
     * launch compares the AB test strategy against these values; only "a" routes to
     * NewGoodsCategoryActivity, and any other value opens this activity.
     */
    public static final String STRATEGY_A = "a";
    public static final String STRATEGY_B = "b";
    /**
     * Private, so callers set it through launch; the id may name either a major category or a
     * sub-category, and setCategoryList resolves both cases.
     */
    private static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_CATEGORY_DATA = "extra_category_data";
    public static final String EXTRA_FROM_PARAM = "extra_from_param";
    public static final String FROM_SUB_CATEGORY_TAB = "from_sub_category_tab";
    /**
     * Only this value is compared in this class; it switches the page cid and the header click
     * report id.
     */
    public static final String FROM_HOME_MAJOR_CATEGORY = "from_home_major_category";
    public static final  String TAG = "GoodsCategoryActivity";

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Interpolator interpolator;
    /**
     * Side-list row height in px (46dp), used as a fixed row size in the centering scroll math of
     * onCategoryItemClick.
     */
    private int itemHeight;
    private ViewStub filterViewStub;
    private CategoryChoiceListView choiceListView;
    private View bottomShadowView;
    private CategoryFragment categoryFragment;
    /**
     * Index into categoryItems of the current major category; it stays 0 when the intent id
     * matches nothing on first load.
     */
    private int selectedIndex;
    /**
     * One-based position of the intent's sub-category within its major category, with 0 meaning
     * none; here it only feeds search reporting.
     */
    private int selectedSubIndex;
    private RelativeLayout filterPopupLayout;
    private TextView categoryNameView;
    @Nullable
    private ApiCall<ApiResponse<PoiCategory, BaseResponse>> poiCategoryRequest;
    private ArrayList<CategoryItem> categoryItems = new ArrayList<>();
    private GoodsCategoryActivity.CategoryPopupAdapter popupAdapter;
    /**
     * setupMainViews runs again on every popup choice, so this flag limits its view report to one
     * per activity instance.
     */
    private boolean hasReportedCategory;
    private CategoryListAdapter categoryAdapter = new CategoryListAdapter();
    private long categoryId;
    private String fromParam;
    /**
     * One entry per sub-category of the selected major category, in side-list order, so a
     * side-list adapter position indexes it directly.
     */
    private List<GoodsSubcategoryParam> subcategoryParams = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The list stays empty if the request is cancelled before it answers, so a later loadData
        // call requests the categories again.
        if (poiCategoryRequest != null) {
            poiCategoryRequest.cancel();
        }
    }

    @Override
    public Set<Integer> addHeaderTypes(Set<Integer> headerTypes) {
        headerTypes.add(R.id.goods_category_header);
        return super.addHeaderTypes(headerTypes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the header must exist before any response reaches setupMainViews, which
        // writes categoryNameView. The stub listener must be set before a tap can inflate the
        // stub. initFromIntent goes last because it may start the request.
        super.onCreate(savedInstanceState);
        initHeaderView();
        initFilterViewStub();
        initFromIntent();
    }

    @Override
    public boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    public String getPageIdentifier() {
        return getPageCid();
    }

    private void initHeaderView() {
        // 重新设置titleBar显示内容
        filterVo.removeAllViews();
        filterVo.setVisibility(View.GONE);

        ViewGroup mainLayout = (ViewGroup) findViewById(R.id.main_layout);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.im_toolbar_height), Gravity.CENTER);
        View view = View.inflate(GoodsCategoryActivity.this, R.layout.category_activity_goods_category_header_b, null);
        mainLayout.addView(view, 0, params);

        view.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.category_im_header_margin_top), 0, 0);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));

        categoryNameView = (TextView) view.findViewById(R.id.category_name);
        categoryNameView.setOnClickListener(this);
    }

    @Override
    public View createBodyView() {
        View body = View.inflate(this, R.layout.category_activity_goods_category_body_b, null);
        return body;
    }

    @Override
    public void loadData() {
        if (!NetworkUtils2.isNetworkConnected(this)) {
            showNoNetworkView();
        } else if (!PoiManager.getInstance().hasPoi()) {
            showNoPoiView();
        } else {
            // Categories that are already loaded are reused; only subcategoryParams is rebuilt for
            // the current selection instead of fetching again.
            if (CollectionUtils.isEmpty(categoryItems)) {
                requestCategories();
            } else {
                buildSubcategoryParams(categoryItems.get(selectedIndex));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_go_back) {
            // Back first closes an open filter popup; the page is left only when the popup is
            // closed or was never inflated.
            if (filterPopupLayout != null && filterPopupLayout.getVisibility() == View.VISIBLE) {
                hideFilterPopup();
            } else {
                onBackPressed();
            }

        } else if (id == R.id.iv_search) {
            if (filterPopupLayout != null && filterPopupLayout.getVisibility() == View.VISIBLE) {
                hideFilterPopup();
            } else {
                hideFragmentPanel();
            }

            // The sub id is read at selectedSubIndex - 1 because the index is one-based; for
            // example, 2 reads subPoiCategories[1]. Both ids fall back to -1.
            CategoryListReporter.reportSearchClick(!CollectionUtils.isEmpty(categoryItems) ? categoryItems.get(selectedIndex).id : -1L,
                    (selectedSubIndex != 0 ? categoryItems.get(selectedIndex).subPoiCategories[selectedSubIndex - 1].id : -1L));

            // Opening the search page needs the store id, so without a store the tap is only
            // reported.
            if (PoiManager.getInstance().hasPoi()) {
                SearchGoodsMiddleActivity.start(this, PoiManager.getInstance().getPoiId());
            }

        } else if (id == R.id.include_fl_shopping_cart_container) {
            reportHeaderClick();
            CartNavigator.open(this);
            hideFragmentPanel();
        } else if (id == R.id.category_name) {
            toggleFilterPopup();
            hideFragmentPanel();
        }
    }

    private void reportHeaderClick() {
        // Uses the same entry-point split as getPageCid.
        String cid= FROM_HOME_MAJOR_CATEGORY.equals(fromParam) ? "b_pbuko1cc" : "b_9dr3l3ai";
        Analytics.reportClick(cid);
    }

    @Override
    public void onBackPressed() {
        // An open multi-option view takes the back press and closes; back leaves the page only
        // once it is closed.
        MultiOptionView multiOptionView = (MultiOptionView) findViewById(R.id.multi_opt_view);

        if (multiOptionView.isClosed()) {
            super.onBackPressed();
        } else {
            multiOptionView.close();
        }
    }

    private void initFromIntent() {
        // Without the extra, categoryId is -1, and setCategoryList keeps selectedIndex at 0 unless
        // some item carries that id.
        this.categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1L);
        this.fromParam = getIntent().getStringExtra(EXTRA_FROM_PARAM);
        // A missing value becomes "" so the equals checks and CategoryFragment.newInstance get a
        // non-null string.
        if (this.fromParam == null) {
            this.fromParam = "";
        }

        // These are the same checks as in loadData; the request starts only with a network and a
        // selected store.
        if (!NetworkUtils2.isNetworkConnected(this)) {
            showNoNetworkView();
        } else if (!PoiManager.getInstance().hasPoi()) {
            showNoPoiView();
        } else {
            requestCategories();
        }
    }

    private void requestCategories() {
        setViewStatus(0);
        // If create returns null, no callback is registered and nothing more happens for this
        // load.
        poiCategoryRequest = CategoryApiFactory.getInstance().create(PoiCategoryService.class).getPoiCategories();

        if (poiCategoryRequest != null) {
            poiCategoryRequest.setCallback(new ResponseCallback<PoiCategory>() {

                @Override
                public void onResponse(@Nullable PoiCategory response) {
                    handlePoiCategory(response);
                }

                @Override
                public void onError(@NonNull ApiError error) {
                    onCategoriesLoaded(error);
                }
            }).enqueue();
        }
    }

    /**
     * Only the error path reaches here; a successful response goes to handlePoiCategory.
     */
    private void onCategoriesLoaded(ApiError<BaseResponse> error) {
        showErrorView(error);
    }

    private void handlePoiCategory(@Nullable PoiCategory data) {
        // A null response or an empty category array sets a different view status instead of
        // building the list, so setCategoryList never sees an empty list.
        if (data != null && !CollectionUtils.isEmptyArray(data.poiCategories)) {
            setCategoryList(Arrays.asList(data.poiCategories));
        } else {
            setViewStatus(3);
        }
    }

    private void setCategoryList(List<CategoryItem> result) {
        setViewStatus(1);

        categoryItems.clear();
        categoryItems.addAll(result);

        // A match on a major category breaks at once. A match on a sub-category sets both indices
        // but does not break, so a later match can override it. For example, an id equal to the
        // third sub-category of item 1 gives selectedIndex 1 and selectedSubIndex 3.
        for (CategoryItem categoryItem : categoryItems) {
            if (categoryItem.id == categoryId) {
                selectedIndex = categoryItems.indexOf(categoryItem);
                break;
            }

            if (categoryItem.subPoiCategories != null) {
                for (CategoryItem subCategoryItem : categoryItem.subPoiCategories) {
                    if (subCategoryItem.id == categoryId) {
                        selectedIndex = categoryItems.indexOf(categoryItem);
                        selectedSubIndex = Arrays.asList(categoryItem.subPoiCategories).indexOf(subCategoryItem) + 1;
                    }
                }
            }
        }
        // The side list starts with row 0 selected whatever selectedSubIndex is, matching the
        // fragment, which opens on subcategoryParams.get(0).
        categoryAdapter.setData(Arrays.asList(categoryItems.get(selectedIndex).subPoiCategories), 0);

        setupMainViews();
        setupPopupAdapter();
    }

    private void setupPopupAdapter() {
        // Each row map carries the keys "name" and "id", which onPopupItemClick reads back. Rows
        // follow categoryItems order, which CategoryPopupAdapter.getView relies on when it indexes
        // categoryItems by position.
        ArrayList<Map<String, Object>> data = new ArrayList<>();
        for (CategoryItem category : categoryItems) {
            Map map = new HashMap<String, Object>();
            map.put("name", category.name);
            map.put("id", category.id);
            data.add(map);
        }

        popupAdapter = new CategoryPopupAdapter(GoodsCategoryActivity.this, data,
                R.layout.category_popup_window_list_view_item, new String[]{"name"},
                new int[]{R.id.popup_window_list_view_item_tv});
        // The list exists only after the stub is inflated; onInflate attaches popupAdapter at that
        // point.
        if (choiceListView != null) {
            choiceListView.setAdapter(popupAdapter);
        }
    }



    private void setupMainViews() {
        CategoryItem firstItem = categoryItems.get(selectedIndex);
        // The flag drives the popup's check mark and text color; onPopupItemClick clears the flag
        // on the other items.
        firstItem.isSelected = true;
        String name = firstItem.name;
        categoryNameView.setText(name);
        if (!hasReportedCategory) {
            CategoryListReporter.reportCategoryView(name);
            hasReportedCategory = true;
        }

        recyclerView = (RecyclerView) promotionInfo.findViewById(R.id.rv_poi_category);

        interpolator = new AccelerateDecelerateInterpolator();
        itemHeight = DensityUtils.dp2px(this, 46f);

        // The listener, layout manager and adapter are set again on each run, so a popup choice
        // rebinds the same RecyclerView.
        categoryAdapter.setOnItemClickListener(this::onCategoryItemClick);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(categoryAdapter);

        // 返回上一页
        findViewById(R.id.iv_go_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.include_fl_shopping_cart_container).setOnClickListener(this);

        if (categoryItems != null) {
            buildSubcategoryParams(categoryItems.get(selectedIndex));
        }

        // buildSubcategoryParams returns early and leaves the list empty when the selected category
        // has no sub-categories, so no fragment is created then and one left from an earlier
        // category is removed.
        if (subcategoryParams.isEmpty()) {
            if (categoryFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(categoryFragment).commit();
                categoryFragment = null;
            }
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment opens on the first sub-category, matching row 0 in the side list; replace
        // swaps out any fragment from an earlier category.
        categoryFragment = CategoryFragment.newInstance(subcategoryParams.get(0), fromParam);
        categoryFragment.setOnCloseListener(new CategoryFragment.OnCloseListener() {
            @Override
            public void onClose() {
                dismissFloatingViews();
            }
        });
        transaction.replace(R.id.fl_content, categoryFragment);
        transaction.commit();
    }

    /**
     * 子分类点击
     */
    private void onCategoryItemClick(RecyclerView.ViewHolder holder, View view) {
        dismissFloatingViews();
        // The adapter position is -1 while a layout is pending, and the bounds check also keeps
        // the subcategoryParams lookup in range; both lists come from the selected item's
        // subPoiCategories.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= categoryAdapter.getDataCount()) {
            return;
        }
        categoryFragment.showSubcategory(subcategoryParams.get(position), position);

        CategoryItem item = categoryAdapter.getItem(position);
        if (item != null) {
            StyleText leaveBubble = item.mBubbleText;
            // A sub-category without bubble text is reported with an empty string.
            SubcategoryReporter.reportSubcategoryClick(categoryId, item.id, leaveBubble == null ? "" : leaveBubble.text);

            if (position != categoryAdapter.getSelectedPosition()) {
                categoryAdapter.setSelectedPosition(position);
            }

            // 计算滚动距离
            int firstItemPos = layoutManager.findFirstVisibleItemPosition();
            int lastItemPos = layoutManager.findLastVisibleItemPosition();

            // The tapped row is scrolled toward the middle of the visible rows. Example with
            // itemHeight 100, scroll offset 250, visible rows 2 to 10, tapped row 9 and 15 items:
            // the middle row is 6, so centerDis is 3. tmp is -50 + 300 + 50 = 300 and the cap is
            // (15 - 10) * 100 + 50 = 550, so the list scrolls by 300.
            int centerDis = position - (firstItemPos + lastItemPos) / 2;

            int maxDetaAbs;
            if (position < (firstItemPos + lastItemPos) / 2) {
                maxDetaAbs =
                        firstItemPos * itemHeight + recyclerView.computeVerticalScrollOffset() % itemHeight;
            } else {
                maxDetaAbs = (categoryAdapter.getItemCount() - lastItemPos) * itemHeight
                        + recyclerView.computeVerticalScrollOffset() % itemHeight;
            }

            int tmp =
                    -recyclerView.computeVerticalScrollOffset() % itemHeight + centerDis * itemHeight + itemHeight / 2;
            // A distance within the cap is used as is; otherwise the list scrolls by the cap,
            // signed like tmp.
            if (tmp <= maxDetaAbs) {
                recyclerView.smoothScrollBy(0, tmp, interpolator);
            } else {
                recyclerView.smoothScrollBy(0, tmp < 0 ? -maxDetaAbs : maxDetaAbs, interpolator);
            }

            hideFragmentPanel();
        }
    }

    /**
     * Null-safe because no fragment exists when the category has no sub-categories.
     */
    private void hideFragmentPanel() {
        if (categoryFragment != null) {
            categoryFragment.hidePanel();
        }
    }

    private void hideFilterPopup() {
        // The down arrow marks the popup as closed; the paths that open it set the up arrow.
        categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_third_down_arrow, 0);
        filterPopupLayout.setVisibility(View.GONE);
        hideFragmentPanel();
    }

    private void toggleFilterPopup() {
        // The click is reported on every tap, whether the popup opens or closes.
        CategoryListReporter.reportCategoryClick(categoryNameView.getText());

        boolean visible = true;

        // 首次点击时才加载筛选浮层，加载后由 onInflate 显示
        if (filterPopupLayout == null) {
            // onInflate shows the popup itself. Toggling right after would find it visible and
            // hide it again, so visible is cleared for this first tap.
            filterViewStub.inflate();
            visible = false;
        }

        if (visible) {
            if (filterPopupLayout.getVisibility() == View.VISIBLE) {
                hideFilterPopup();
            } else if (filterPopupLayout.getVisibility() == View.GONE) {
                categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_third_up_arrow, 0);
                filterPopupLayout.setVisibility(View.VISIBLE);
                CategoryListReporter.reportCategoryView(categoryNameView.getText());
            }
        }
    }

    private void initFilterViewStub() {
        // Looked up inside promotionInfo, so it needs the body view from the base class to exist
        // already.
        filterViewStub = (ViewStub) promotionInfo.findViewById(R.id.vs_category_filter);
        filterViewStub.setOnInflateListener(this);
    }

    /**
     * The sub-categories come from categoryItems.get(selectedIndex), while only majorCategory.id
     * is read from the argument; every caller passes that same selected item.
     */
    private void buildSubcategoryParams(CategoryItem majorCategory) {
        subcategoryParams.clear();

        CategoryItem[] subCategories = categoryItems.get(selectedIndex).subPoiCategories;

        List<CategoryItem> allSubCategories = Arrays.asList(subCategories);
        if (CollectionUtils.isEmpty(allSubCategories)) {
            return;
        }

        for (CategoryItem item : allSubCategories) {
            // Each param carries the major id, the sub id and name, and that sub-category's own
            // children.
            GoodsSubcategoryParam param = new GoodsSubcategoryParam(majorCategory.id,
                    item.id, item.name, Arrays.asList(item.subPoiCategories));
            subcategoryParams.add(param);
        }
    }

    public static void launch(Context context, long categoryId, String fromParam) {
        // ABTest分支控制 确定跳转Activity
        String strategy = ABTestManager.getABTestStrategy("ab_c_catelist_newform", STRATEGY_B);
        LogUtils.debug(TAG, "CategoryABTest strategy = " + strategy);

        Intent intent;
        if (STRATEGY_A.equals(strategy)) {
            intent = new Intent(context, NewGoodsCategoryActivity.class);
        } else {
            intent = new Intent(context, GoodsCategoryActivity.class);
        }

        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_FROM_PARAM, fromParam);

        // Both target activities receive the same two extras.
        RouterUtils.startActivity(context, intent);
    }

    @NonNull
    @Override
    public String getPageCid() {
        return FROM_HOME_MAJOR_CATEGORY.equals(this.fromParam) ? "c_gsozk9p" : "c_p5pq9xll";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        LogUtils.debug(TAG, "onInflate");

        // These views exist only once the stub has been inflated, so they are looked up here
        // rather than in onCreate.
        filterPopupLayout = (RelativeLayout) findViewById(R.id.popup_window_category_rl);
        filterPopupLayout.setVisibility(View.VISIBLE);
        CategoryListReporter.reportCategoryView(categoryNameView.getText());

        choiceListView = (CategoryChoiceListView) findViewById(R.id.popup_window_category_list_lv);
        choiceListView.setVisibility(View.VISIBLE);
        choiceListView.setAdapter(popupAdapter);

        categoryNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.category_third_up_arrow, 0);
        // A tap on the dimmed area outside the list closes the popup.
        findViewById(R.id.outside_black_view).setOnClickListener(this::onFilterOutsideClick);
        choiceListView.setOnItemClickListener(this::onPopupItemClick);
        bottomShadowView = findViewById(R.id.category_choice_list_view_bottom_shadow);
        // The bottom shadow stays visible while more list content lies below the visible rows.
        choiceListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isChoiceListAtBottom()) {
                    bottomShadowView.setVisibility(View.GONE);
                } else {
                    bottomShadowView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onFilterOutsideClick(View v) {

        hideFilterPopup();
    }

    /**
     * Choosing a row resets selectedSubIndex and finds the chosen item by id. It moves
     * selectedIndex there, loads that item's sub-categories into the side list and sets isSelected
     * on that item only. For example, id 12 at index 4 gives selectedIndex 4 and clears the flag
     * on every other item.
     */
    private void onPopupItemClick(AdapterView parent, View view, int position, long id) {
        dismissFloatingViews();
        Map<String, Object> map = (Map<String, Object>) popupAdapter.getItem(position);

        String categoryTittle = (String) map.get("name");
        categoryNameView.setText(categoryTittle);
        CategoryListReporter.reportCategoryClick(categoryTittle);

        hideFilterPopup();
        // categoryId now holds the chosen major id, so later sub-category click reports use it.
        categoryId = (Long) map.get("id");
        selectedSubIndex = 0;

        for (CategoryItem item : categoryItems) {
            if (item.id == categoryId) {
                selectedIndex = categoryItems.indexOf(item);
                categoryAdapter.setData(Arrays.asList(item.subPoiCategories), 0);
                item.isSelected = true;
                continue;
            }
            item.isSelected = false;
        }

        // Redraws the popup rows so the check marks follow the new isSelected flags before
        // setupMainViews rebuilds the page.
        popupAdapter.notifyDataSetChanged();
        setupMainViews();
    }

    private class CategoryPopupAdapter extends SimpleAdapter {
        public CategoryPopupAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            ImageView imageView = (ImageView) view.findViewById(R.id.popup_window_list_view_item_iv);
            // Reads categoryItems at the popup row's position, relying on the popup data having
            // been built in the same order.
            int visibility = categoryItems.get(position).isSelected ? View.VISIBLE : View.GONE;
            imageView.setVisibility(visibility);

            TextView textView = (TextView)view.findViewById(R.id.popup_window_list_view_item_tv);
            int color = (categoryItems.get(position).isSelected ? ContextCompat.getColor(AppContext.getContext(), R.color.skin_text_theme_color): ContextCompat.getColor(
                    AppContext.getContext(), R.color.textColorPrimary));
            textView.setTextColor(color);

            return view;
        }
    }

    private boolean isChoiceListAtBottom() {
        Adapter adpter = this.choiceListView.getAdapter();
        // With no adapter or no rows, the list counts as at the bottom, so the shadow is hidden.
        if (adpter == null || adpter.isEmpty()) {
            return true;
        }

        int count = adpter.getCount();
        int lastVisiblePosition = this.choiceListView.getLastVisiblePosition();
        // Only when the last visible row is within the final two items, for example row 8 of 10,
        // is the last child's bottom edge compared against the list's bottom value. The child
        // index is clamped to the last attached child, and any other case counts as not at the
        // bottom.
        if (lastVisiblePosition >= count - 2) {
            int childIndex = lastVisiblePosition - this.choiceListView.getFirstVisiblePosition();
            int childCount = this.choiceListView.getChildCount();
            int index = Math.min(childIndex, childCount - 1);
            View lastVisibleChild = this.choiceListView.getChildAt(index);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= this.choiceListView.getBottom();
            }
        }

        return false;
    }
}
