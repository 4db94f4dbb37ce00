package com.meituan.retail.c.android.category.components.addon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.c.android.category.R;
import com.meituan.retail.c.android.category.api.CategoryApi;
import com.meituan.retail.c.android.category.api.CategoryApiFactory;
import com.meituan.retail.c.android.category.components.search.view.GoodsItemDecoration;
import com.meituan.retail.c.android.category.model.GoodsListResult;
import com.meituan.retail.c.android.category.utils.CartNavigator;
import com.meituan.retail.c.android.category.utils.GoodsListUtils;
import com.meituan.retail.c.android.category.vo.GoodsFilterVo;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.goods.GoodsItem;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.c.android.trade.model.CouponDetail;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.statuslayout.StatusFrameLayout;
import com.meituan.retail.c.android.widget.statuslayout.StatusLayoutBuilder;
import com.trello.rxlifecycle.ActivityEvent;
import com.valritor.widget.view.NovaRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The goods a coupon takes (/coupon_spu, CouponAddOnAction): the coupon's title and what it takes
 * (the signed-in user's coupon, else the server's message) over the store's goods of the coupon, by
 * pages of 30 loaded at the list's end, sorted by price from the filter bar, with add to cart, the
 * search bar (within the coupon's goods) and the cart button.
 */
public class CouponAddOnActivity extends BaseActivity implements View.OnClickListener, FilterChangeListener {
    public static final String COUPON_ID_KEY = "coupon_id";
    public static final String COUPON_USER_ID_KEY = "coupon_user_id";
    private static final int PAGE_SIZE = 30;

    private long couponId;
    private long couponUserId;
    private StatusFrameLayout statusLayout;
    private PullToRefreshRecyclerView refreshList;
    private final GoodsAdapter goodsAdapter = new GoodsAdapter();
    private final List<GoodsItem> shown = new ArrayList<>();
    private GoodsFilterVo filterVo = new GoodsFilterVo();
    private FilterHelper filterHelper;
    private boolean hasMore;
    /** The latest list asked for: an answer to an older one (another sort) is dropped. */
    private int listRequest;

    public static void start(@NonNull Context context, long couponId, long couponUserId) {
        Intent intent = new Intent(context, CouponAddOnActivity.class);
        intent.putExtra(COUPON_ID_KEY, couponId);
        intent.putExtra(COUPON_USER_ID_KEY, couponUserId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity_common_add_on);
        couponId = getIntent().getLongExtra(COUPON_ID_KEY, 0);
        couponUserId = getIntent().getLongExtra(COUPON_USER_ID_KEY, 0);
        EditText search = findViewById(R.id.et_search);
        search.setHint(R.string.category_search_partial_hint_from_coupon_add_on);
        search.setOnClickListener(v -> CartNavigator.openSearch(this, PoiManager.getInstance().getPoiId(),
                R.string.category_search_partial_hint_from_coupon_add_on, 1, -1, couponId));
        findViewById(R.id.iv_search_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.include_fl_shopping_cart_container).setOnClickListener(this);
        statusLayout = findViewById(R.id.sfl_content);
        statusLayout.setStatusLayoutConfig(StatusLayoutBuilder.from(this)
                .setContentLayout(R.layout.category_view_add_on_common)
                .setLoadingLayout(R.layout.view_loading)
                .setEmptyLayout(R.layout.category_view_status_empty)
                .setErrorLayout(R.layout.category_include_net_request_failed)
                .setRetryButtonId(R.id.btn_net_request_retry)
                .setRetryListener(v -> loadFirstPage())
                .build());
        filterHelper = new FilterHelper(findViewById(R.id.in_view_goods_filters), this);
        filterHelper.bindFilter(filterVo);
        refreshList = findViewById(R.id.ptr_add_on_goods_list);
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<NovaRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
                if (hasMore) {
                    loadGoods(shown.size());
                } else {
                    refreshList.onRefreshComplete();
                }
            }
        });
        RecyclerView list = refreshList.getRefreshableView();
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new GoodsItemDecoration());
        goodsAdapter.setSourceType("coupon");
        list.setAdapter(goodsAdapter);
        loadCoupon();
        loadFirstPage();
    }

    /** The coupon's title and what it takes, or why it can't be shown. */
    private void loadCoupon() {
        View header = findViewById(R.id.in_view_add_on_msg);
        TextView desc = findViewById(R.id.tv_add_on_msg_desc);
        CategoryApiFactory.getInstance().create(CategoryApi.class).getCouponGatherInfo(couponId, couponUserId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<CouponDetail, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable CouponDetail detail) {
                        if (detail != null) {
                            setTitle(detail.title);
                            desc.setText(detail.subTitle);
                            header.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                        desc.setText(apiError.getErrorMessage());
                        header.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void loadFirstPage() {
        statusLayout.showLoading();
        listRequest++;
        loadGoods(0);
    }

    private void loadGoods(int offset) {
        int request = listRequest;
        CategoryApiFactory.getInstance().create(CategoryApi.class)
                .getCouponGoods(PoiManager.getInstance().getPoiId(), couponId, offset, PAGE_SIZE, null, null, filterVo.sortType, 1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<GoodsListResult, BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable GoodsListResult page) {
                        refreshList.onRefreshComplete();
                        if (request != listRequest) {
                            return;
                        }
                        if (offset == 0) {
                            shown.clear();
                        }
                        List<GoodsItem> items = page == null || page.itemList == null ? new ArrayList<>() : page.itemList;
                        GoodsListUtils.merge(items, shown);
                        shown.addAll(items);
                        hasMore = page != null && shown.size() < page.total;
                        goodsAdapter.setItems(shown);
                        goodsAdapter.refresh();
                        if (shown.isEmpty()) {
                            statusLayout.showEmpty();
                            ((TextView) statusLayout.findViewById(R.id.tv_text)).setText(R.string.category_coupon_add_on_empty);
                        } else {
                            statusLayout.showContent();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                        refreshList.onRefreshComplete();
                        if (request == listRequest && (offset == 0 || shown.isEmpty())) {
                            statusLayout.showError(apiError);
                        }
                    }
                });
    }

    @Override
    public void onFilterChanged(GoodsFilterVo goodsFilterVo) {
        filterVo = goodsFilterVo;
        loadFirstPage();
    }

    /** A coupon's goods have no filter options. */
    @Override
    public void onMultiOptReady() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.include_fl_shopping_cart_container) {
            CartNavigator.openCart(this);
        }
    }
}
