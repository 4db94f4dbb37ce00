/*
 * Shows a paged, two-column grid of goods fetched for one coupon and the current store, with a
 * category filter, an option panel, a search entry and a cart badge. start puts the coupon ids
 * into the intent; onCreate reads them, builds the views, then runs refreshData, which fetches
 * categories, options and the coupon user info, and that last response triggers loadGoods. Paging
 * state lives in pageOffset and totalCount, the rows in itemList, and the user's choices in
 * filterParams; the filter view, the option panel and pull-up loading all change these fields and
 * then reload through the same loadCouponUserInfo/loadGoods chain. Cart count changes arrive
 * through the ShoppingCartManager listener, and add-to-cart source views arrive on the event bus,
 * so the two together drive the badge animation.
 */
package com.meituan.retail.c.android.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.c.AddToCartEvent;
import com.meituan.retail.c.android.model.goods.CategoryItem2;
import com.meituan.retail.c.android.model.goods.CategoryListResult;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.model.goods.GoodsListResult;
import com.meituan.retail.c.android.model.shoppingcart.CartOperationResult;
import com.meituan.retail.c.android.model.user.CouponOrderGatherResult;
import com.meituan.retail.c.android.model.user.CouponUserGatherInfoResult;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.ICouponService;
import com.meituan.retail.c.android.network.api.IGoodsService;
import com.meituan.retail.c.android.network.api.IPromotionGoodsService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.goods.CategoryFilterView;
import com.meituan.retail.c.android.ui.goods.GoodsFilter;
import com.meituan.retail.c.android.ui.goods.GoodsFilterListener;
import com.meituan.retail.c.android.ui.main.CartAnimationHelper;
import com.meituan.retail.c.android.ui.multiopt.AggregationItemList;
import com.meituan.retail.c.android.ui.multiopt.MultiOptInfo;
import com.meituan.retail.c.android.ui.multiopt.MultiOptView;
import com.meituan.retail.c.android.ui.search.SearchGoodsMiddleActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartActivity;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartListener;
import com.meituan.retail.client.android.ui.shoppingcart.ShoppingCartManager;
import com.meituan.retail.android.utils.BusProvider;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.GoodsItemDecoration;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.android.utils.Styles;
import com.meituan.retail.android.utils.ToastUtils3;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.otto.Subscribe;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 满减领券促销跳转页面
 */
public class CouponAddOnActivity extends RetailBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>, GoodsFilterListener, ShoppingCartListener {
    /**
     * Patch hook used by most methods here: when PatchProxy.isSupport reports a patch, the method
     * passes its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Intent extra keys written by start and read back by parseIntentExtras; both sides must use
     * these same constants.
     */
    private static final String COUPON_ID_KEY = "extra_coupon_id";
    private static final String COUPON_USER_ID_KEY = "extra_coupon_user_id";
    public static final long NO_ID = -1L;
    private static final int PAGE_SIZE = 30;
    private static final int SPAN_COUNT = 2;
    /**
     * Created on the first animated add in onOperationSuccess and reused for later adds.
     */
    public CartAnimationHelper cartAnimationHelper;
    /**
     * Cart badge; onOperationSuccess hides it when the count is 0 and otherwise shows the count as
     * text.
     */
    private TextView cartCountView;
    private String couponTitle;
    /**
     * Inner grid adapter that receives itemList; the RecyclerView holds wrapperAdapter, which
     * wraps this one.
     */
    private CouponGoodsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Grid rows: an optional type 2 header carrying the coupon user info, followed by type 1 goods
     * rows kept unique by skuId. loadCouponUserInfo may swap in a new list object, so do not hold
     * references to the old one.
     */
    private List<CouponGoodsAdapter.CouponGoodsItem> itemList;
    private PullToRefreshRecyclerView refreshView;
    /**
     * Load-more wrapper around adapter; its no-more-data flag is set once hasReachedEnd is true.
     */
    private LoadMoreAdapter wrapperAdapter;
    /**
     * Shown by showEmptyPage in place of refreshView, and hidden again by showListPage.
     */
    private View emptyView;
    /**
     * Coupon being filled; passed to the goods, category, option and user-info requests and to the
     * search screen.
     */
    private long couponId;
    /**
     * A CategoryFilterView, not an adapter; it is built with this activity as its filter listener
     * and is bound to filterParams.
     */
    private CategoryFilterView goodsAdapter;
    /**
     * View from the latest add-to-cart bus event, used as the start point of the cart animation;
     * onStop clears it so a later cart update does not animate from a view captured earlier.
     */
    private View animationSrcView;
    /**
     * Latest option data from loadCouponOptions; stays null until a request succeeds, and
     * refreshOptionView does nothing while it is null.
     */
    public MultiOptInfo optInfo;
    /**
     * Sent together with couponId when requesting the coupon user info.
     */
    private long couponUserId;
    /**
     * Option panel; its price-change callback feeds aggregation choices into filterParams.
     */
    private MultiOptView optView;
    /**
     * Item total reported by the server; starts at Integer.MAX_VALUE so hasReachedEnd is false
     * before the first page arrives.
     */
    private int totalCount;
    /**
     * Offset of the next page to request; each successful goods load adds the page size of 30, and
     * every full reload resets it to 0 first.
     */
    private int pageOffset;
    /**
     * Current category, sort and aggregation choices; loadGoods reads it on every request, and
     * onCategorySelected replaces it with the object the filter view passes in.
     */
    private GoodsFilter filterParams;

    /**
     * Sets paging and list defaults; totalCount starts at the maximum int rather than 0 so the
     * first pull-up cannot be mistaken for the end of the list.
     */
    public CouponAddOnActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "785aa85ae325228cef56f3113a6bd9a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "785aa85ae325228cef56f3113a6bd9a1", new Class[0], Void.TYPE);
            return;
        }
        this.totalCount = Integer.MAX_VALUE;
        this.pageOffset = 0;
        this.itemList = new ArrayList<>();
        this.filterParams = new GoodsFilter();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
    }

    /**
     * Constant page identifier returned through this base-class override.
     */
    @Override
    @NonNull
    public String getPageCid() {
        return "c_9hko3tze";
    }

    private void loadOrderGather() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "72730bf1b0cedd325d7ebc4d7bbb2621", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "72730bf1b0cedd325d7ebc4d7bbb2621", new Class[0], Void.TYPE);
        } else {
            ApiClient.getInstance().create(ICouponService.class).getOrderGather(this.couponId, this.couponUserId, AppSession.getInstance().getStoreId(), this.pageOffset, 30).a(AndroidSchedulers.mainThread()).a(bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<CouponOrderGatherResult, BaseResponse>() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onSuccess(CouponOrderGatherResult couponOrderGatherResult) {
                    if (PatchProxy.isSupport(new Object[]{couponOrderGatherResult}, this, changeRedirect, false, "ad0230d0c52fd873c4e09b6a8a118b51", 4611686018427387904L, new Class[]{CouponOrderGatherResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{couponOrderGatherResult}, this, changeRedirect, false, "ad0230d0c52fd873c4e09b6a8a118b51", new Class[]{CouponOrderGatherResult.class}, Void.TYPE);
                        return;
                    }
                    CouponAddOnActivity.this.refreshView.f();
                    if (couponOrderGatherResult == null || CollectionUtils.isEmpty((Collection) couponOrderGatherResult.itemList)) {
                        if (CouponAddOnActivity.this.pageOffset == 0) {
                            CouponAddOnActivity.this.showPageState(2);
                            return;
                        }
                        return;
                    }
                    if (CouponAddOnActivity.this.pageOffset == 0) {
                        CouponAddOnActivity.this.itemList.clear();
                    }
                    CouponAddOnActivity.this.couponTitle = couponOrderGatherResult.title;
                    TextView titleView = (TextView) CouponAddOnActivity.this.contentView.findViewById(R.id.tv_coupon_title);
                    if (!StringUtils.isEmpty(CouponAddOnActivity.this.couponTitle)) {
                        titleView.setText(CouponAddOnActivity.this.couponTitle);
                    }
                    Styles.registerStyleMap("style_module_list_coupon_add_on", couponOrderGatherResult.styleMap);
                    boolean found = false;
                    for (GoodsItem goodsItem : couponOrderGatherResult.itemList) {
                        found = false;
                        Iterator it = CouponAddOnActivity.this.itemList.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            CouponGoodsAdapter.CouponGoodsItem couponGoodsItem = (CouponGoodsAdapter.CouponGoodsItem) it.next();
                            if (couponGoodsItem.type == 1 && couponGoodsItem.goodsItem != null && couponGoodsItem.goodsItem.skuId == goodsItem.skuId) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            CouponAddOnActivity.this.itemList.add(new CouponGoodsAdapter.CouponGoodsItem(1, goodsItem, null));
                        }
                    }
                    CouponAddOnActivity.this.adapter.setData(CouponAddOnActivity.this.itemList);
                    CouponAddOnActivity.this.adapter.notifyDataSetChanged();
                    CouponAddOnActivity.this.pageOffset += 30;
                    CouponAddOnActivity.this.totalCount = couponOrderGatherResult.total;
                    CouponAddOnActivity.this.showPageState(1);
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeRedirect, false, "81c5c745cf389e47efbca6604a4fdcc4", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeRedirect, false, "81c5c745cf389e47efbca6604a4fdcc4", new Class[]{ApiError.class}, Void.TYPE);
                        return;
                    }
                    CouponAddOnActivity.this.refreshView.f();
                    if (CouponAddOnActivity.this.pageOffset <= 0) {
                        CouponAddOnActivity.this.showPageState(3);
                    }
                }
            });
        }
    }

    /**
     * Adds the main layout id to the caller's set before handing the same set to the base
     * implementation, so the result holds both this id and the base class's ids.
     */
    @Override
    public Set<Integer> collectViewIds(Set<Integer> set) {
        if (PatchProxy.isSupport(new Object[]{set}, this, changeRedirect, false, "989ff68c9265de9523d09c21c57e09f2", 4611686018427387904L, new Class[]{Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{set}, this, changeRedirect, false, "989ff68c9265de9523d09c21c57e09f2", new Class[]{Set.class}, Set.class);
        }
        set.add(Integer.valueOf(R.id.main_layout));
        return super.collectViewIds(set);
    }

    /**
     * Fetches up to 30 categories for this coupon and store, turns them into the two-level filter
     * list with filterCategories and rebinds the filter view with it. A null body or a failed call
     * sets page state 3.
     */
    private void loadCategories() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "450bd4beab18afb2fc5cf5a2b5ac6f2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "450bd4beab18afb2fc5cf5a2b5ac6f2c", new Class[0], Void.TYPE);
        } else {
            // The subscription is bound to the DESTROY lifecycle event, so callbacks stop once the
            // activity is destroyed.
            ApiClient.getInstance().create(IGoodsService.class).getCouponCategory(AppSession.getInstance().getStoreId(), this.couponId, 0, 30).a(AndroidSchedulers.mainThread()).a(bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<CategoryListResult, BaseResponse>() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onSuccess(@Nullable CategoryListResult categoryListResult) {
                    if (PatchProxy.isSupport(new Object[]{categoryListResult}, this, changeRedirect, false, "ef5a00951e310afe5dc40290dbf54b59", 4611686018427387904L, new Class[]{CategoryListResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{categoryListResult}, this, changeRedirect, false, "ef5a00951e310afe5dc40290dbf54b59", new Class[]{CategoryListResult.class}, Void.TYPE);
                        return;
                    }
                    if (categoryListResult == null) {
                        CouponAddOnActivity.this.showPageState(3);
                        return;
                    }
                    if (CouponAddOnActivity.this.filterParams.categories != null) {
                        CouponAddOnActivity.this.filterParams.categories.clear();
                    }
                    if (CollectionUtils.isEmpty((Collection) CouponAddOnActivity.this.filterParams.categories)) {
                        // filterCategories returns null for an empty server list, so categories
                        // can end up null here and the filter view is bound with no categories.
                        CouponAddOnActivity.this.filterParams.categories = CouponAddOnActivity.this.filterCategories(categoryListResult.userCategoryItems);
                        CouponAddOnActivity.this.goodsAdapter.bindFilter(CouponAddOnActivity.this.filterParams);
                    }
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeRedirect, false, "84554f42e69c6df7784dccfdd20792da", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeRedirect, false, "84554f42e69c6df7784dccfdd20792da", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        CouponAddOnActivity.this.showPageState(3);
                    }
                }
            });
        }
    }

    /**
     * First link of every goods reload. With a non-null body the rows become a new list holding
     * only the type 2 header, and the goods are appended after it by loadGoods(false). With a null
     * body or on failure, loadGoods(true) clears the old rows instead. Either way, goods are
     * requested only after this response returns.
     */
    private void loadCouponUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d1f6ebe64881b8e10af8e9848e88f2bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d1f6ebe64881b8e10af8e9848e88f2bd", new Class[0], Void.TYPE);
        } else {
            ApiClient.getInstance().create(ICouponService.class).getUserGatherInfo(this.couponId, this.couponUserId).a(AndroidSchedulers.mainThread()).a(bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<CouponUserGatherInfoResult, BaseResponse>() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onSuccess(@Nullable CouponUserGatherInfoResult couponUserGatherInfoResult) {
                    if (PatchProxy.isSupport(new Object[]{couponUserGatherInfoResult}, this, changeRedirect, false, "0d0c270c42397ba8850d34c4579f80a4", 4611686018427387904L, new Class[]{CouponUserGatherInfoResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{couponUserGatherInfoResult}, this, changeRedirect, false, "0d0c270c42397ba8850d34c4579f80a4", new Class[]{CouponUserGatherInfoResult.class}, Void.TYPE);
                        return;
                    }
                    if (couponUserGatherInfoResult != null) {
                        // A fresh list with the header added first, so the goods appended next
                        // always follow it at position 0.
                        CouponAddOnActivity.this.itemList = new ArrayList();
                        CouponAddOnActivity.this.itemList.add(new CouponGoodsAdapter.CouponGoodsItem(2, null, couponUserGatherInfoResult));
                        CouponAddOnActivity.this.loadGoods(false);
                        return;
                    }
                    // With no header to keep, the goods load has to clear stale rows itself.
                    CouponAddOnActivity.this.loadGoods(true);
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeRedirect, false, "50c5de8ae1036bfb199f2ef1eee69388", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeRedirect, false, "50c5de8ae1036bfb199f2ef1eee69388", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        CouponAddOnActivity.this.loadGoods(true);
                    }
                }
            });
        }
    }

    /**
     * Builds the two-level list the filter view shows. Example: the input [Fruit(id 5, count 12,
     * subs [Apple, Pear])] gives [All(id -1), copy of Fruit whose subs are [All-of-Fruit(id 5,
     * count 12), Apple, Pear]]. Null entries are skipped, and a null or empty input returns null.
     */
    private List<CategoryItem2> filterCategories(List<CategoryItem2> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeRedirect, false, "9bc66148349666603085eddbf3acfc26", 4611686018427387904L, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{list}, this, changeRedirect, false, "9bc66148349666603085eddbf3acfc26", new Class[]{List.class}, List.class);
        }
        if (CollectionUtils.isEmpty((Collection) list)) {
            return null;
        }
        List<CategoryItem2> result = new ArrayList<>();
        CategoryItem2 allCategory = new CategoryItem2();
        // -1 means no category; loadGoods and loadCouponOptions send a null category for it.
        allCategory.userCategoryId = -1;
        allCategory.userCategoryName = getString(R.string.search_filter_all_category);
        result.add(allCategory);
        for (CategoryItem2 category : list) {
            if (category != null) {
                CategoryItem2 copy = category.copyBaseInfo();
                result.add(copy);
                List<CategoryItem2> subCategories = new ArrayList<>();
                CategoryItem2 allSubCategory = new CategoryItem2();
                // The leading sub entry reuses the parent's id and count, so choosing it filters
                // by the whole parent category.
                allSubCategory.userCategoryId = category.userCategoryId;
                allSubCategory.userCategoryName = getString(R.string.search_filter_all_sub_category, new Object[]{category.userCategoryName});
                allSubCategory.count = category.count;
                subCategories.add(allSubCategory);
                if (category.subUserCategory != null) {
                    subCategories.addAll(category.subUserCategory);
                }
                copy.subUserCategory = subCategories;
            }
        }
        return result;
    }

    /**
     * Load-more path. When hasReachedEnd is true, it shows a no-more-data toast and marks the
     * wrapper as finished without making a request. Otherwise it appends the next page with
     * loadGoods(false), which keeps the existing rows, including the header.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> pullToRefreshBase) {
        if (PatchProxy.isSupport(new Object[]{pullToRefreshBase}, this, changeRedirect, false, "fa29591aa381fbb6b306f0a426b4264c", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pullToRefreshBase}, this, changeRedirect, false, "fa29591aa381fbb6b306f0a426b4264c", new Class[]{PullToRefreshBase.class}, Void.TYPE);
            return;
        }
        if (hasReachedEnd()) {
            ToastUtils3.show(R.string.app_loading_no_more_data);
            this.refreshView.q();
            this.wrapperAdapter.setNoMoreData(true);
        } else {
            loadGoods(false);
        }
    }

    @Override
    public View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5e9d538dde53a28d701f5f3394ddf353", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5e9d538dde53a28d701f5f3394ddf353", new Class[0], View.class);
        }
        return View.inflate(this, R.layout.activity_coupon_add_on, null);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "8be74057415dfccc28c6f2144ce867fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "8be74057415dfccc28c6f2144ce867fc", new Class[0], Void.TYPE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Full reload: resets pageOffset to 0, then starts three independent requests: user info
     * (which goes on to load goods), categories and default options. Their callbacks can arrive in
     * any order, and both the goods and category callbacks set the page state.
     */
    private void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c7e3b157c34c04ce904dffabb91f6e45", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c7e3b157c34c04ce904dffabb91f6e45", new Class[0], Void.TYPE);
            return;
        }
        this.refreshView.q();
        this.pageOffset = 0;
        loadCouponUserInfo();
        loadCategories();
        loadDefaultOptions();
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE; shows the empty view and hides the list.
     */
    private void showEmptyPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "72db6f46907e7f1ce954b4d91458deaa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "72db6f46907e7f1ce954b4d91458deaa", new Class[0], Void.TYPE);
        } else {
            this.emptyView.setVisibility(0);
            this.refreshView.setVisibility(8);
        }
    }

    /**
     * The reverse of showEmptyPage: hides the empty view and shows the list again.
     */
    private void showListPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2a47a71b82f8f169dccdbb3a147ca7fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2a47a71b82f8f169dccdbb3a147ca7fd", new Class[0], Void.TYPE);
        } else {
            this.emptyView.setVisibility(8);
            this.refreshView.setVisibility(0);
        }
    }

    /**
     * Order matters: the ids must be parsed and the views built before loadInitialData, because
     * the requests use couponId and their callbacks touch refreshView and adapter. The cart
     * listener is registered here and removed in onDestroy, so it spans the whole lifetime, unlike
     * the bus registration.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "0ff782fae35c2299ce9270ade1ea1e09", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "0ff782fae35c2299ce9270ade1ea1e09", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        parseIntentExtras();
        initViews();
        ShoppingCartManager.getInstance().registerListener(this);
        loadInitialData();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6fb848adda1fdf90008268796e97244c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6fb848adda1fdf90008268796e97244c", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The event bus is registered on start and removed on stop. Add-to-cart events are only
        // captured while the screen is visible.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2ca75c2cab144954ca276091174b5304", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2ca75c2cab144954ca276091174b5304", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Pairs with the bus registration in onStart.
        BusProvider.getInstance().unregister(this);
        this.animationSrcView = null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "be3d608d4b2cb426aecdb07300192797", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "be3d608d4b2cb426aecdb07300192797", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Pairs with the cart listener registration in onCreate.
        ShoppingCartManager.getInstance().unregisterListener(this);
    }

    /**
     * Sets page state 0 before any request starts, then runs the full reload.
     */
    @Override
    public void loadInitialData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "99118ae7df7e051ba93ca472a7e2585a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "99118ae7df7e051ba93ca472a7e2585a", new Class[0], Void.TYPE);
        } else {
            showPageState(0);
            refreshData();
        }
    }

    /**
     * Entry point for this screen; both ids go into the intent under the keys parseIntentExtras
     * reads.
     */
    public static void start(@NonNull Context context, long couponId, long couponUserId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(couponId), new Long(couponUserId)}, null, changeRedirect, true, "efc7650193f27c3e8aa2f535fa4f69bc", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(couponId), new Long(couponUserId)}, null, changeRedirect, true, "efc7650193f27c3e8aa2f535fa4f69bc", new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, CouponAddOnActivity.class);
        intent.putExtra(COUPON_ID_KEY, couponId);
        intent.putExtra(COUPON_USER_ID_KEY, couponUserId);
        // On Android, starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, the 268435456 flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    /**
     * Reads both ids from the intent extras; the screen expects to be launched through start,
     * which always puts both extras.
     */
    private void parseIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ae914c141a7080564d95895b47659df8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ae914c141a7080564d95895b47659df8", new Class[0], Void.TYPE);
            return;
        }
        Bundle extras = getIntent().getExtras();
        // Bundle.getLong returns 0 when the key is absent.
        this.couponId = extras.getLong(COUPON_ID_KEY);
        this.couponUserId = extras.getLong(COUPON_USER_ID_KEY);
    }

    @Override
    public ViewGroup createMultiOptionView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6f48d851e7ad4687d68bafc90a9bb57b", 4611686018427387904L, new Class[0], ViewGroup.class)) {
            return (ViewGroup) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6f48d851e7ad4687d68bafc90a9bb57b", new Class[0], ViewGroup.class);
        }
        return (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_coupon_multioption, null);
    }

    /**
     * Wires the search bar, filter view, option panel, goods grid and cart button; refreshView,
     * adapter and wrapperAdapter must exist before any load callback runs.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "51bcd6623a6911d96a21ef32dce639d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "51bcd6623a6911d96a21ef32dce639d7", new Class[0], Void.TYPE);
            return;
        }
        EditText editText = (EditText) findViewById(R.id.et_search);
        editText.setHint(R.string.search_partial_hint_from_coupon_add_on);
        ((ImageView) findViewById(R.id.iv_search_cancel)).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "db5569d102a6b0d5130cbe51fe5a6227", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "db5569d102a6b0d5130cbe51fe5a6227", new Class[]{View.class}, Void.TYPE);
                } else {
                    CouponAddOnActivity.this.finish();
                }
            }
        });
        editText.clearFocus();
        // Tapping the search field reports a click and opens the search screen for the current
        // store, passing this couponId as the last argument.
        editText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "32d2eb22382e8dc23f16d43101c5078d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "32d2eb22382e8dc23f16d43101c5078d", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                AnalyticsReporter.reportClick("b_4fi9ik87");
                SearchGoodsMiddleActivity.launchFromOther(CouponAddOnActivity.this, AppSession.getInstance().getStoreId(), R.string.search_partial_hint_from_coupon_add_on, 1, -1L, CouponAddOnActivity.this.couponId);
            }
        });
        View filterView = findViewById(R.id.coupon_add_on_goods_filter);
        this.emptyView = findViewById(R.id.view_status_empty);
        this.goodsAdapter = new CategoryFilterView(filterView, this);
        // Bound to the initial empty filter first; loadCategories rebinds it once categories
        // arrive.
        this.goodsAdapter.bindFilter(this.filterParams);
        this.optView = (MultiOptView) findViewById(R.id.multi_opt_view);
        // When the panel changes, its aggregation list is copied into filterParams and the filter
        // view is refreshed. Only when reload is true does the list restart from offset 0 through
        // loadCouponUserInfo; categories and options are not fetched again.
        this.optView.addPriceChangeListener(new MultiOptView.PriceChangeListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onPriceChanged(boolean reload) {
                if (PatchProxy.isSupport(new Object[]{new Byte(reload ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "f7c81f23c943f027f47286b08a85a58b", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(reload ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "f7c81f23c943f027f47286b08a85a58b", new Class[]{Boolean.TYPE}, Void.TYPE);
                    return;
                }
                CouponAddOnActivity.this.filterParams.aggregationItems = CouponAddOnActivity.this.optView.getAggregationItemList();
                CouponAddOnActivity.this.goodsAdapter.refreshFilter(CouponAddOnActivity.this.filterParams);
                if (reload) {
                    CouponAddOnActivity.this.showPageState(0);
                    CouponAddOnActivity.this.pageOffset = 0;
                    CouponAddOnActivity.this.loadCouponUserInfo();
                }
            }
        });
        this.refreshView = (PullToRefreshRecyclerView) this.contentView.findViewById(R.id.ptr_goods_list);
        // Only pulling from the end is enabled, so pulling up at the bottom of the list reaches
        // onPullUpToRefresh, the load-more path.
        this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        this.refreshView.setOnRefreshListener(this);
        this.recyclerView = this.refreshView.getRefreshableView();
        this.adapter = new CouponGoodsAdapter();
        // The RecyclerView gets the wrapper, while row data goes to adapter through setData.
        this.wrapperAdapter = new LoadMoreAdapter<>(this.refreshView, this.adapter, true);
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.addItemDecoration(new GoodsItemDecoration());
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.wrapperAdapter);
        // The cart container is handled by this activity's onClick.
        findViewById(R.id.fl_shopping_cart_container).setOnClickListener(this);
        this.cartCountView = (TextView) findViewById(R.id.tv_goods_count);
    }

    /**
     * Only the cart container id is handled: it reports a click and opens the cart screen. Any
     * other id does nothing.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "d08d1c86c9928b5bd402ad31899a9c3d", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "d08d1c86c9928b5bd402ad31899a9c3d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.fl_shopping_cart_container:
                AnalyticsReporter.reportClick("b_mu9u4bdh");
                startActivity(new Intent(this, ShoppingCartActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * Bus handler; it runs only between the register call in onStart and the unregister call in
     * onStop. It stores the source view for the next onOperationSuccess.
     */
    @Subscribe
    public void onAddToShoppingCartAnimation(AddToCartEvent event) {
        this.animationSrcView = event.srcView;
    }

    /**
     * Cart change callback. Example: the count goes from 2 to 3 on an add, with a source view
     * captured. The badge text becomes "3" and an animation runs from the source view to the
     * badge. If the badge already shows the count, nothing more happens, so repeated callbacks
     * with the same count do not animate again. A count of 0 hides the badge.
     */
    @Override
    public void onOperationSuccess(CartOperationResult cartOperationResult, boolean isAdd, int count) {
        if (PatchProxy.isSupport(new Object[]{cartOperationResult, new Byte(isAdd ? (byte) 1 : (byte) 0), new Integer(count)}, this, changeRedirect, false, "b990a06a82854b780e86dc2c3412ff92", 4611686018427387904L, new Class[]{CartOperationResult.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartOperationResult, new Byte(isAdd ? (byte) 1 : (byte) 0), new Integer(count)}, this, changeRedirect, false, "b990a06a82854b780e86dc2c3412ff92", new Class[]{CartOperationResult.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (count == 0) {
            this.cartCountView.setVisibility(8);
        } else {
            this.cartCountView.setVisibility(0);
            String countText = String.valueOf(count);
            if (!countText.equals(this.cartCountView.getText().toString())) {
                this.cartCountView.setText(countText);
                // Animates only for additions and only when a bus event supplied a source view
                // since the last onStop.
                if (this.animationSrcView != null && isAdd) {
                    if (this.cartAnimationHelper == null) {
                        this.cartAnimationHelper = new CartAnimationHelper(this);
                    }
                    // Same view as cartCountView, since both are looked up by the same id.
                    View countView = findViewById(R.id.tv_goods_count);
                    this.cartAnimationHelper.start(R.drawable.bg_red_flag_shopping_cart_count, this.animationSrcView, countView);
                }
            }
        }
    }

    /**
     * Shows the message from the cart manager as a toast.
     */
    @Override
    public void onOperationFailed(CartOperationResult cartOperationResult, String message) {
        if (PatchProxy.isSupport(new Object[]{cartOperationResult, message}, this, changeRedirect, false, "56591ed3ff567775ea557945d94c4268", 4611686018427387904L, new Class[]{CartOperationResult.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartOperationResult, message}, this, changeRedirect, false, "56591ed3ff567775ea557945d94c4268", new Class[]{CartOperationResult.class, String.class}, Void.TYPE);
        } else {
            ToastUtils3.show(message);
        }
    }

    /**
     * Requests one page of 30 goods at pageOffset using the current filterParams. When clearList
     * is true, old rows are removed before the new ones are added; otherwise the page is appended.
     */
    private void loadGoods(final boolean clearList) {
        String categoryId = null;
        if (PatchProxy.isSupport(new Object[]{new Byte(clearList ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "fb9098460b754b522ee9d550e87c9792", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clearList ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "fb9098460b754b522ee9d550e87c9792", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        long storeId = AppSession.getInstance().getStoreId();
        int sortType = 0;
        AggregationItemList aggregationItemList = null;
        if (this.filterParams != null) {
            // A category of -1 is sent as null, meaning no category filter.
            if (this.filterParams.categoryId != -1) {
                categoryId = String.valueOf(this.filterParams.categoryId);
            }
            int filterSortType = this.filterParams.sortType;
            aggregationItemList = this.filterParams.aggregationItems;
            sortType = filterSortType;
        }
        ApiClient.getInstance().create(IPromotionGoodsService.class).getCouoponAddOnGoodsList(storeId, this.couponId, this.pageOffset, 30, aggregationItemList, categoryId, sortType, 1).a(bindUntilEvent(ActivityEvent.DESTROY)).a(AndroidSchedulers.mainThread()).b(new ApiCallback<GoodsListResult, BaseResponse>() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onSuccess(@Nullable GoodsListResult goodsListResult) {
                if (PatchProxy.isSupport(new Object[]{goodsListResult}, this, changeRedirect, false, "a1a37f3854486bddaafc2439cbb2890c", 4611686018427387904L, new Class[]{GoodsListResult.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{goodsListResult}, this, changeRedirect, false, "a1a37f3854486bddaafc2439cbb2890c", new Class[]{GoodsListResult.class}, Void.TYPE);
                    return;
                }
                CouponAddOnActivity.this.refreshView.q();
                // A null or empty result shows the empty page, sets page state 1 and reports a
                // view event, whatever the page offset.
                if (goodsListResult == null || CollectionUtils.isEmpty((Collection) goodsListResult.itemList)) {
                    CouponAddOnActivity.this.showEmptyPage();
                    CouponAddOnActivity.this.showPageState(1);
                    AnalyticsReporter.reportView("b_g8n6bcib");
                    return;
                }
                CouponAddOnActivity.this.refreshView.setVisibility(0);
                if (clearList) {
                    CouponAddOnActivity.this.itemList.clear();
                }
                // Adds a good only if its skuId is not already among the type 1 rows, so
                // overlapping pages never duplicate a good; header rows of type 2 never match.
                // Each good scans the whole list, so a page of 30 added to n rows takes up to 30·n
                // comparisons.
                for (GoodsItem goodsItem : goodsListResult.itemList) {
                    boolean found = false;
                    Iterator it = CouponAddOnActivity.this.itemList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            CouponGoodsAdapter.CouponGoodsItem couponGoodsItem = (CouponGoodsAdapter.CouponGoodsItem) it.next();
                            if (couponGoodsItem.type == 1 && couponGoodsItem.goodsItem != null && couponGoodsItem.goodsItem.skuId == goodsItem.skuId) {
                                found = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    if (!found) {
                        CouponAddOnActivity.this.itemList.add(new CouponGoodsAdapter.CouponGoodsItem(1, goodsItem, null));
                    }
                }
                Styles.registerStyleMap("style_module_list_coupon_add_on", goodsListResult.styleMap);
                // The strategy from the response is set before the data, so notifyDataSetChanged
                // binds with both.
                CouponAddOnActivity.this.adapter.setStrategy(goodsListResult.strategy);
                CouponAddOnActivity.this.adapter.setData(CouponAddOnActivity.this.itemList);
                CouponAddOnActivity.this.adapter.notifyDataSetChanged();
                // Only the first page scrolls to the top, so a reload under a new filter starts at
                // the top while appended pages keep the scroll position.
                if (CouponAddOnActivity.this.pageOffset == 0) {
                    CouponAddOnActivity.this.recyclerView.scrollToPosition(0);
                }
                // Example: with a total of 75, successive loads move the offset to 30, 60 and 90.
                // After the third page, 90 ≥ 75, so hasReachedEnd turns true and the wrapper is
                // marked finished.
                CouponAddOnActivity.this.pageOffset += 30;
                CouponAddOnActivity.this.totalCount = goodsListResult.total;
                if (CouponAddOnActivity.this.hasReachedEnd()) {
                    CouponAddOnActivity.this.refreshView.q();
                    CouponAddOnActivity.this.wrapperAdapter.setNoMoreData(true);
                }
                CouponAddOnActivity.this.showListPage();
                CouponAddOnActivity.this.showPageState(1);
            }

            // On failure, sets page state 3 and leaves pageOffset unchanged, so the next pull-up
            // asks for the same page again.
            @Override
            public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                if (PatchProxy.isSupport(new Object[]{apiError}, this, changeRedirect, false, "ea2da7f457d5fa248da7d99c03b08df4", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{apiError}, this, changeRedirect, false, "ea2da7f457d5fa248da7d99c03b08df4", new Class[]{ApiError.class}, Void.TYPE);
                } else {
                    CouponAddOnActivity.this.showPageState(3);
                }
            }
        });
    }

    /**
     * Fetches option data for one category, with -1 sent as null. The subscription is bound to the
     * STOP event, so a response after the screen stops is dropped. Failures are ignored, and a
     * null body keeps the previous optInfo.
     */
    private void loadCouponOptions(long categoryId) {
        if (PatchProxy.isSupport(new Object[]{new Long(categoryId)}, this, changeRedirect, false, "c8e390c4cc619ecc90a5361317db1f97", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(categoryId)}, this, changeRedirect, false, "c8e390c4cc619ecc90a5361317db1f97", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            ApiClient.getInstance().create(IPromotionGoodsService.class).getCouponOptList(AppSession.getInstance().getStoreId(), this.couponId, categoryId == -1 ? null : String.valueOf(categoryId)).a(AndroidSchedulers.mainThread()).a(bindUntilEvent(ActivityEvent.STOP)).b(new ApiCallback<MultiOptInfo, BaseResponse>() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onSuccess(MultiOptInfo multiOptInfo) {
                    if (multiOptInfo != null) {
                        CouponAddOnActivity.this.optInfo = multiOptInfo;
                    }
                }

                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                }
            });
        }
    }

    /**
     * Options for all categories, using the -1 value.
     */
    private void loadDefaultOptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "17fbcb438ce5cc358784178da1e7cf21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "17fbcb438ce5cc358784178da1e7cf21", new Class[0], Void.TYPE);
        } else {
            loadCouponOptions(-1L);
        }
    }

    /**
     * Takes the filter object from the filter view as the new filterParams, restarts the goods
     * list from offset 0 through loadCouponUserInfo and fetches options for the chosen category. A
     * null filter leaves the filter, the list and the options unchanged.
     */
    @Override
    public void onCategorySelected(GoodsFilter goodsFilter) {
        if (PatchProxy.isSupport(new Object[]{goodsFilter}, this, changeRedirect, false, "610f0baecb42b2050b00de2e378a0313", 4611686018427387904L, new Class[]{GoodsFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsFilter}, this, changeRedirect, false, "610f0baecb42b2050b00de2e378a0313", new Class[]{GoodsFilter.class}, Void.TYPE);
            return;
        }
        this.refreshView.q();
        if (goodsFilter != null) {
            showPageState(0);
            this.filterParams = goodsFilter;
            this.pageOffset = 0;
            loadCouponUserInfo();
            loadCouponOptions(this.filterParams.categoryId);
        }
    }

    /**
     * Opens the option panel, passing the current aggregation choices so earlier selections appear
     * again; does nothing until optInfo has loaded.
     */
    @Override
    public void refreshOptionView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "98a8293f0cbea43b139478881b80eed1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "98a8293f0cbea43b139478881b80eed1", new Class[0], Void.TYPE);
        } else if (this.optInfo != null) {
            this.optView.setData(this.optInfo, this.filterParams.aggregationItems);
            this.optView.show();
        }
    }

    /**
     * True once the next offset has reached or passed the server total. For example, offset 60
     * with a total of 60 returns true, while offset 30 with a total of 60 returns false.
     */
    public boolean hasReachedEnd() {
        return this.pageOffset >= this.totalCount;
    }
}
