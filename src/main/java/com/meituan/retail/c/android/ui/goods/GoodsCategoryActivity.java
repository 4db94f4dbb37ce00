/*
 * Shows a store's goods for one category as swipeable subcategory pages, each page listing goods,
 * with a header, a search button and a fade-in panel of subcategory tags. The category list comes
 * either from the launching Intent or from a request keyed by the session's POI id.
 * applyCategories then finds which first-level category, and optionally which subcategory, matches
 * the requested id. setupViews builds the tag grid and pager from that match, and
 * loadSubcategories fills the shared subcategoryParams list and picks the opening page. Tag
 * clicks, tab selection and the panel all read and write selectedSubIndex, which always holds a
 * pager position where 0 is the "all" page. Every method first asks PatchProxy whether a redirect
 * is installed; if so, the call is dispatched through it and the body is skipped.
 */
package com.meituan.retail.c.android.ui.goods;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.goods.PoiCategory;
import com.meituan.retail.c.android.model.home.CategoryItem;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.IGoodsService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.multiopt.MultiOptView;
import com.meituan.retail.c.android.ui.search.SearchGoodsMiddleActivity;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.c.android.widget.AutoTabLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;

public class GoodsCategoryActivity extends RetailBaseActivity implements View.OnClickListener, com.dianping.judas.a.b_2 {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TAG = "GoodsCategoryActivity";

    public static final String EXTRA_CATEGORY_ID = "extra_category_id";   //分类ID
    public static final String EXTRA_FROM_PARAM = "extra_from_param";     //跳转的来源
    public static final String EXTRA_CATEGORY_DATA = "extra_category_data";
    public static final String FROM_SUB_CATEGORY_TAB = "from_sub_category_tab";
    public static final String FROM_HOME_MAJOR_CATEGORY = "from_home_major_category";

    private long categoryId;
    private String fromParam;
    /**
     * First-level categories, filled once by applyCategories; each item's subPoiCategories
     * supplies the subcategory pages.
     */
    private ArrayList<CategoryItem> categories;
    /**
     * Backing data for the pager pages, rebuilt by loadSubcategories: entry 0 is "all" with
     * subcategory id -1, and entry n is subPoiCategories.get(n - 1).
     */
    private List<GoodsListFragmentPagerAdapter.GoodsSubcategoryParam> subcategoryParams;
    /**
     * Pager position, not a list index: 0 means "all" and n means subPoiCategories.get(n - 1). The
     * tag panel, the tab listener and the search analytics all use this offset.
     */
    private int selectedSubIndex;        //二级目录下标
    /**
     * Index into subPoiCategories of the subcategory whose id equals categoryId; the matching
     * pager position is this value plus one.
     */
    private int matchedSubIndex;
    /**
     * True when categoryId is the id of a first-level category rather than of a subcategory.
     */
    private boolean hasExactMatch;
    /**
     * Index into categories of the selected first-level category; it stays 0 when nothing matches
     * categoryId.
     */
    private int currentCategoryIndex;
    private TextView titleView;
    private LinearLayout moreLayout;    //二级分类 - 展开面板
    private RecyclerView subCategoryRecycler;
    private GoodsListFragmentPagerAdapter pagerAdapter;
    private CategoryTagAdapter subCategoryAdapter;
    private ViewPager viewPager;

    public GoodsCategoryActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "dc41d75f972b3021a1010ce8165dbbce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "dc41d75f972b3021a1010ce8165dbbce", new Class[0], Void.TYPE);
            return;
        }
        categories = new ArrayList<>();
        subcategoryParams = new ArrayList<>();
        hasExactMatch = false;
    }

    @Override
    public Set<Integer> collectIgnoredViewIds(Set<Integer> ignoredViews) {
        if (PatchProxy.isSupport(new Object[]{ignoredViews}, this, patchRedirect, false, "bd61c148454ca58a348d2a40451a71ad", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{ignoredViews}, this, patchRedirect, false, "bd61c148454ca58a348d2a40451a71ad", new Class[]{Set.class}, Set.class);
        }
        // Adds the header and the tag panel to the set passed on to the base class.
        ignoredViews.add(R.id.goods_category_header);
        ignoredViews.add(R.id.tag_more_layout);
        return super.collectIgnoredViewIds(ignoredViews);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "ca2bd1c44fbf89a22a2106e1cb8ed474", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "ca2bd1c44fbf89a22a2106e1cb8ed474", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // readIntentExtras may build all views at once when the Intent carries category data, so
        // initHeader must run first to put the header view in place before setupViews looks up the
        // title view.
        super.onCreate(savedInstanceState);
        initHeader();
        readIntentExtras();
        // Assigned only after the categories are loaded, but nothing in that path touches
        // moreLayout, and the panel can only be opened after this runs.
        moreLayout = rootView.findViewById(R.id.tag_more_layout);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "792fee4c3788335c7ad9f04464f56fcd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "792fee4c3788335c7ad9f04464f56fcd", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8f2fc7ff26348c174e04a89561f86a75", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8f2fc7ff26348c174e04a89561f86a75", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
    }

    /**
     * 顶部Header
     */
    private void initHeader() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "12118bd0988126b2d643c8bbb94cc9c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "12118bd0988126b2d643c8bbb94cc9c2", new Class[0], Void.TYPE);
            return;
        }
        // 去掉 headerContainer
        headerContainer.removeAllViews();
        headerContainer.setVisibility(View.GONE);
        ViewGroup mainLayout = findViewById(R.id.main_layout);
        // Height comes from the toolbar dimension and gravity pins the content to the bottom, so
        // the top padding set below only adds space above the header's contents.
        Toolbar.LayoutParams headerParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelOffset(R.dimen.im_toolbar_height));
        headerParams.gravity = Gravity.BOTTOM;
        View v = View.inflate(this, R.layout.activity_goods_category_header, null);
        mainLayout.addView(v, 0, headerParams);
        v.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.im_header_margin_top), 0, 0);
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite));
    }

    @Override
    public View createBodyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c1b6514407f065eb6f1a2459500c8170", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c1b6514407f065eb6f1a2459500c8170", new Class[0], View.class);
        }
        return View.inflate(this, R.layout.activity_goods_category_body, null);
    }

    @Override
    public void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d5eb8fdc55910e3208856e6d60641f8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d5eb8fdc55910e3208856e6d60641f8b", new Class[0], Void.TYPE);
        } else if (CollectionUtils.isEmpty(categories)) {
            loadCategories();
        } else {
            loadSubcategories(categories.get(currentCategoryIndex).id);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "ffd025cdbd5aed6820e07d32d3ce56cb", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "ffd025cdbd5aed6820e07d32d3ce56cb", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.iv_go_back:
                this.onBackPressed();
                break;

            case R.id.tag_more_btn:
                showMoreCategory();
                // The analytics id depends on whether the page was opened from the home page's
                // major category; the same two-way choice is made for every report in this class.
                AnalyticsReporter.reportClick(fromParam.equals(FROM_HOME_MAJOR_CATEGORY) ? "b_fuips2nl" : "b_pbqr68ow");
                break;

            case R.id.category_tag_more_close_btn:
            case R.id.cover:
                hideMoreCategory();
                break;

            case R.id.iv_search:
                // Reports -1 for the category when none are loaded, and -1 for the subcategory
                // when the "all" page is selected; otherwise selectedSubIndex - 1 maps the page
                // back to its subPoiCategories entry.
                CategoryAnalytics.reportSearchClick(CollectionUtils.isEmpty(categories) ? -1 : categories.get(currentCategoryIndex).id,
                        selectedSubIndex == 0 ? -1 : categories.get(currentCategoryIndex).subPoiCategories.get(selectedSubIndex - 1).id);
                // The search page opens only when the session has a POI; the analytics report
                // above is sent either way.
                if (AppSession.getInstance().hasPoi()) {
                    SearchGoodsMiddleActivity.launch(this, AppSession.getInstance().getPoiId());
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "32f03411d9cb1490b2fa3052426f4796", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "32f03411d9cb1490b2fa3052426f4796", new Class[0], Void.TYPE);
        } else if (moreLayout.getVisibility() == View.VISIBLE) {
            hideMoreCategory();
        } else {
            MultiOptView multiOptView = (MultiOptView) findViewById(R.id.multi_opt_view);
            if (multiOptView.isHidden()) {
                super.onBackPressed();
            } else {
                multiOptView.hide();
            }
        }
    }

    /**
     * 显示二级分类面板
     */
    private void showMoreCategory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "80e769c2cc6458a35a89c54927a94a61", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "80e769c2cc6458a35a89c54927a94a61", new Class[0], Void.TYPE);
            return;
        }
        // Alpha is reset to 0 before the view becomes visible, so the panel fades in over 500 ms
        // instead of flashing at full opacity.
        moreLayout.setAlpha(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(moreLayout, "alpha", 0f, 1f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
        moreLayout.setVisibility(View.VISIBLE);
        // Highlights the tag of the current page, since the user may have changed pages with the
        // tabs while the panel was closed.
        subCategoryAdapter.setSelectedPosition(selectedSubIndex);
        subCategoryAdapter.notifyDataSetChanged();
    }

    private void hideMoreCategory() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1019531fb0aa12ff90fc8938d0936db7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1019531fb0aa12ff90fc8938d0936db7", new Class[0], Void.TYPE);
            return;
        }
        // Fades the panel from 1 to 0 over 500 ms; the view stays VISIBLE during the fade, so a
        // back press during the fade calls hideMoreCategory again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(moreLayout, "alpha", 1f, 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, quickRedirect, false, "83e4e7761ec559bf11e3d2816d00189b", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, quickRedirect, false, "83e4e7761ec559bf11e3d2816d00189b", new Class[]{Animator.class}, Void.TYPE);
                    return;
                }
                super.onAnimationEnd(animation);
                // Sets GONE only after the fade ends, so the panel stays on screen while it
                // animates.
                moreLayout.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * 解析Intent
     */
    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "11172ed0bd1419421c168c717d6984bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "11172ed0bd1419421c168c717d6984bd", new Class[0], Void.TYPE);
            return;
        }
        // -1 is the value used when no category id was passed; categoryId then matches only an
        // item whose id is -1.
        categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1);
        fromParam = getIntent().getStringExtra(EXTRA_FROM_PARAM);
        loadCategories();
    }

    private void loadCategories() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "03df09e86e1b58aa050c0e887eb21ebc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "03df09e86e1b58aa050c0e887eb21ebc", new Class[0], Void.TYPE);
            return;
        }
        // State 0 is set before the data source is chosen, and the callbacks replace it with state
        // 1 on success or state 3 on an empty or failed result.
        setState(0);
        // Category data from start() skips the network request altogether.
        List<CategoryItem> dataItems = (List<CategoryItem>) getIntent().getSerializableExtra(EXTRA_CATEGORY_DATA);
        if (dataItems == null) {
            ApiClient.getInstance()
                    .create(IGoodsService.class)
                    .getMajorCategoryByPoi(AppSession.getInstance().getPoiId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.STOP))
                    .subscribe(new ApiCallback<PoiCategory, BaseResponse>() {
                        public static ChangeQuickRedirect quickRedirect;

                        @Override
                        public void onSuccess(PoiCategory result) {
                            if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "88d6f0341a685897a005841810f7acfe", 4611686018427387904L, new Class[]{PoiCategory.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "88d6f0341a685897a005841810f7acfe", new Class[]{PoiCategory.class}, Void.TYPE);
                                return;
                            }
                            // A null body or an empty category list gets the same state as a
                            // request failure.
                            if (result == null || CollectionUtils.isEmpty(result.poiCategories)) {
                                setState(3);
                            } else {
                                applyCategories(result.poiCategories);
                            }
                        }

                        @Override
                        public void onFailure(@NonNull ApiError<BaseResponse> error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, "c98b098d6a0dbda5d6b8d81c615cb004", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, quickRedirect, false, "c98b098d6a0dbda5d6b8d81c615cb004", new Class[]{ApiError.class}, Void.TYPE);
                            } else {
                                setState(3);
                            }
                        }
                    });
        } else {
            applyCategories(dataItems);
        }
    }

    /**
     * 这里是进入Activity只需要加载一次
     */
    private void applyCategories(List<CategoryItem> categoryItems) {
        if (PatchProxy.isSupport(new Object[]{categoryItems}, this, patchRedirect, false, "afcfdf1b4cd6574d6eff072f11f543f5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryItems}, this, patchRedirect, false, "afcfdf1b4cd6574d6eff072f11f543f5", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // applyCategories is only reached when categories is empty, so addAll does not duplicate
        // items.
        setState(1);
        categories.addAll(categoryItems);
        //找到正确的一级和二级的Tab选项
        for (CategoryItem categoryItem : categories) {
            // 1、可能是一级目录
            if (categoryItem.id == categoryId) {
                currentCategoryIndex = categories.indexOf(categoryItem);
                hasExactMatch = true;
                break;
            }
            // 2、可能是二级目录
            if (categoryItem.subPoiCategories != null) {
                for (CategoryItem subPoi : categoryItem.subPoiCategories) {
                    if (subPoi.id == categoryId) {
                        currentCategoryIndex = categories.indexOf(categoryItem);
                        matchedSubIndex = categoryItem.subPoiCategories.indexOf(subPoi);
                        // The +1 turns the list index into a pager position that counts the "all"
                        // page at 0.
                        selectedSubIndex = matchedSubIndex + 1;
                    }
                }
            }
        }
        // Runs once per successful load; setupViews creates new adapters and listeners each time
        // it runs.
        setupViews();
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "769f23833cf2223c6f7773a08820f7a4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "769f23833cf2223c6f7773a08820f7a4", new Class[0], Void.TYPE);
            return;
        }
        // With no match, currentCategoryIndex is still 0, so the first category is shown.
        CategoryItem category = categories.get(currentCategoryIndex);
        titleView = findViewById(R.id.tv_goods_category_title);
        titleView.setText(category.name);
        titleView.setOnClickListener(this);

        subCategoryRecycler = rootView.findViewById(R.id.sub_category_tag_rv); //横排二级分类
        // Shows the tag panel as a grid with three tags per row.
        subCategoryRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        List<String> subCategoryTags = new ArrayList<>();
        // The tag list uses the same order as subcategoryParams, with "all" first and then each
        // subcategory, so a tag's position equals its pager position.
        subCategoryTags.add(getString(R.string.goods_category_all));//“全部”和Poi接口返回的子Tag加在一起放到面板中
        if (category.subPoiCategories != null) {
            for (CategoryItem subItem : category.subPoiCategories) {
                subCategoryTags.add(subItem.name);
            }
        }
        subCategoryAdapter = new CategoryTagAdapter(subCategoryTags);
        subCategoryRecycler.setAdapter(subCategoryAdapter);

        TabLayout tabLayout = findViewById(R.id.tl_goods_subcategory);    //横向可滑动二级tab
        viewPager = findViewById(R.id.vp_goods_list);
        // The adapter is given subcategoryParams, which loadSubcategories fills later and then
        // announces through notifyDataSetChanged.
        pagerAdapter = new GoodsListFragmentPagerAdapter(getSupportFragmentManager(), subcategoryParams, fromParam);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // subcategories does not recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        // Links the tabs to the pager, so a tab's position equals its page position and moving one
        // moves the other.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        subCategoryAdapter.setOnTagClickListener(new CategoryTagAdapter.OnTagClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onTagClick(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, quickRedirect, false, "26cc1a19449d216949b06766739e9716", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, quickRedirect, false, "26cc1a19449d216949b06766739e9716", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Position is already a pager position, so it is stored as is; the analytics below
                // subtracts 1 to reach the subcategory list.
                selectedSubIndex = position;
                Map<String, Object> valueCid = new HashMap<>();
                valueCid.put("fcategory_id", categories.get(currentCategoryIndex).id);
                if (position == 0) {
                    valueCid.put("scategory_id", -1L);                     //跳转至“全部”选项卡
                } else {
                    valueCid.put("scategory_id", categories.get(currentCategoryIndex).subPoiCategories.get(position - 1).id);
                }
                AnalyticsReporter.reportClick(fromParam.equals(FROM_HOME_MAJOR_CATEGORY) ? "b_1d057qo7" : "b_wtt348i2", valueCid);
                hideMoreCategory();
                // Switching the pager also moves the linked tab, which calls onSubTabSelected and
                // sends a tab report as well.
                viewPager.setCurrentItem(position);//下面的二级TabLayout进行切换
            }
        });
        if (categories != null) {
            // Fills the pages and chooses the opening page before the tab listener below is added.
            loadSubcategories(categories.get(currentCategoryIndex).id);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.isSupport(new Object[]{tab}, this, quickRedirect, false, "e0e59a33e3671abafe66a421d04a7172", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tab}, this, quickRedirect, false, "e0e59a33e3671abafe66a421d04a7172", new Class[]{TabLayout.Tab.class}, Void.TYPE);
                } else {
                    // Selecting a tab and tapping the current tab again both go through
                    // onSubTabSelected, so both are reported.
                    onSubTabSelected(tab);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchProxy.isSupport(new Object[]{tab}, this, quickRedirect, false, "086e5f311fa22e1357a98228e2ed196a", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tab}, this, quickRedirect, false, "086e5f311fa22e1357a98228e2ed196a", new Class[]{TabLayout.Tab.class}, Void.TYPE);
                } else {
                    onSubTabSelected(tab);
                }
            }
        });
        AutoTabLayout.setIndicator(tabLayout);
    }

    private void onSubTabSelected(TabLayout.Tab tab) {
        if (PatchProxy.isSupport(new Object[]{tab}, this, patchRedirect, false, "67aa9568c6046cca75867d0c61504498", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tab}, this, patchRedirect, false, "67aa9568c6046cca75867d0c61504498", new Class[]{TabLayout.Tab.class}, Void.TYPE);
            return;
        }
        // Skipped while no pages are built, since the position would not index into
        // subcategoryParams.
        if (!CollectionUtils.isEmpty(subcategoryParams)) {
            int pos = tab.getPosition();
            // Keeps selectedSubIndex in step with the tabs, so the next showMoreCategory
            // highlights the right tag.
            selectedSubIndex = pos;
            // For position 0, getSubcategoryId comes from the "all" entry, which was built with
            // -1.
            CategoryAnalytics.reportTabClick(fromParam.equals(FROM_HOME_MAJOR_CATEGORY) ? "b_sTyl8" : "b_ihims163", categories.get(currentCategoryIndex).id, subcategoryParams.get(pos).getSubcategoryId());
        }
    }

    private void loadSubcategories(long mainCategoryId) {
        // index is never changed, so an exact first-level match always opens on page 0, the "all"
        // page.
        int index = 0;
        if (PatchProxy.isSupport(new Object[]{new Long(mainCategoryId)}, this, patchRedirect, false, "1dc1872418a3e2921ed6f0f0965e015b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(mainCategoryId)}, this, patchRedirect, false, "1dc1872418a3e2921ed6f0f0965e015b", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Clears the list before rebuilding, so a retry replaces the pages instead of adding to
        // them.
        subcategoryParams.clear();
        subcategoryParams.add(new GoodsListFragmentPagerAdapter.GoodsSubcategoryParam(mainCategoryId, -1, getString(R.string.goods_category_all)));
        // Subcategories are taken from the category at currentCategoryIndex, not looked up by
        // mainCategoryId, so callers pass that same category's id.
        List<CategoryItem> subItems = categories.get(currentCategoryIndex).subPoiCategories;
        if (!CollectionUtils.isEmpty(subItems)) {
            for (CategoryItem item : subItems) {
                GoodsListFragmentPagerAdapter.GoodsSubcategoryParam param = new GoodsListFragmentPagerAdapter.GoodsSubcategoryParam(mainCategoryId, item.id, item.name);
                subcategoryParams.add(param);
            }
        }
        // Tells the pager that subcategoryParams changed, so it rebuilds its pages before a page
        // is chosen.
        viewPager.getAdapter().notifyDataSetChanged();//二级面板中的条目有可能变化
        if (fromParam.equals(FROM_HOME_MAJOR_CATEGORY)) {
            // From the home page: an exact first-level match opens "all", and otherwise the page
            // after matchedSubIndex opens. Example: matchedSubIndex 1 opens page 2.
            viewPager.setCurrentItem(hasExactMatch ? index : matchedSubIndex + 1);
        } else {
            // Other sources open selectedSubIndex, which is the matched subcategory's page or 0
            // when no subcategory matched.
            viewPager.setCurrentItem(selectedSubIndex);                                  // 确认可能需要切换的二级分类
        }
    }

    /**
     * Launches this page for a category id and a source tag; categories, if given, are passed in
     * the Intent so the page need not fetch them.
     */
    public static void start(Context context, long categoryId, String fromParam, List<CategoryItem> categories) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(categoryId), fromParam, categories}, null, patchRedirect, true, "a29c7f60233e798adb10e4751a6450e2", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, String.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(categoryId), fromParam, categories}, null, patchRedirect, true, "a29c7f60233e798adb10e4751a6450e2", new Class[]{Context.class, Long.TYPE, String.class, List.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, GoodsCategoryActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_FROM_PARAM, fromParam);
        if (categories != null) {
            Bundle bundle = new Bundle();
            // The cast requires the list's runtime class to be Serializable, which ArrayList is;
            // another List type would throw ClassCastException here.
            bundle.putSerializable(EXTRA_CATEGORY_DATA, (Serializable) categories);
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so it is added only in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public String getPageId() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "161e8ae565fd6ade15b855d16f22f127", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "161e8ae565fd6ade15b855d16f22f127", new Class[0], String.class);
        }
        // The page id for analytics is chosen by the launch source, like the click ids above.
        return fromParam.equals(FROM_HOME_MAJOR_CATEGORY) ? "c_gsozk9p" : "c_p5pq9xll";
    }
}
