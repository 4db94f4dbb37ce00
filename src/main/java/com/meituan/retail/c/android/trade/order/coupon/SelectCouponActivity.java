/*
 * Builds the order's coupon-selection screen and returns the user's choice to the calling fragment
 * through setResult. start passes the OrderPreview and the currently selected coupon id as extras.
 * initData then requests the coupon description with no view, and the callback's bindCouponsOf
 * call runs bindCoupons, which reads those extras, splits the coupons into usable and unusable
 * rows and attaches the adapter. The empty view makes its own description request bound to its
 * text view, which only updates that text. A tap on a usable row or on the no-coupon button ends
 * the activity with RESULT_OK.
 */
package com.meituan.retail.c.android.trade.order.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.retail.shop.android.widget.recycleview.OnItemClickListener;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.trade.service.CouponService;
import com.meituan.retail.c.android.trade.service.ServiceLocator;
import com.meituan.retail.c.android.trade.model.CouponDescription;
import com.meituan.retail.c.android.trade.model.UserSelectCouponList;
import com.meituan.retail.c.android.trade.model.order.OrderCoupon;
import com.meituan.retail.c.android.trade.model.order.OrderPreview;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.c.android.trade.other.coupon.MineCouponActivity;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.widget.adapter.HeaderFooterAdapter;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.core.android.trade.TradeResources;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the order's coupons for selection and returns the choice through setResult. The list is
 * filled once the coupon-description request ends; a failed request fills it without a
 * description.
 */
public class SelectCouponActivity extends RetailBaseActivity {
    public static final String EXTRA_IS_SELECT_COUPON = "is_select_coupon";
    public static final String EXTRA_SELECT_COUPON = "key_select_coupon";
    private static final String EXTRA_COUPON = "key_coupon";
    private static final String EXTRA_SELECT_COUPON_ID = "key_select_coupon_id";
    private TextView descView;
    /**
     * Rows in display order, shared by the adapter and itemClickListener so that click positions
     * index it directly; bindCoupons appends to it and never clears it.
     */
    private List<CouponListAdapter.CouponItem> couponItems = new ArrayList<>();

    public SelectCouponActivity() {
    }

    /**
     * The caller must handle the result under reqCode: RESULT_OK carries either
     * EXTRA_SELECT_COUPON with the chosen coupon or EXTRA_IS_SELECT_COUPON set to false.
     */
    public static void start(Fragment callerFragment, OrderPreview orderPreview, long selectCouponId, int reqCode) {
        Intent intent = new Intent(callerFragment.getContext(), SelectCouponActivity.class);
        intent.putExtra(SelectCouponActivity.EXTRA_COUPON, orderPreview);
        intent.putExtra(SelectCouponActivity.EXTRA_SELECT_COUPON_ID, selectCouponId);
        callerFragment.startActivityForResult(intent, reqCode);
    }

    // Entry point for the description request callback
    public static void bindCouponsOf(SelectCouponActivity activity, CouponDescription description) {
        activity.bindCoupons(description);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, TradeResources.Layout2.trade_activity_select_coupon, null);
    }

    @Override
    public void initData() {
        setupUnUseButton();
    }

    @Override
    public View createEmptyView() {
        View emptyView = View.inflate(this, TradeResources.Layout2.trade_activity_user_coupon_empty, null);

        // The empty view passes its own text view, so this request only shows or hides the
        // description and does not rebuild the list.
        loadDescription((TextView) emptyView.findViewById(TradeResources.Id.tv_coupon_list_desc));

        emptyView.findViewById(TradeResources.Id.invalid_btn).setOnClickListener(v -> openMineCouponPage());
        return emptyView;
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void setupTitleBar(ActionBarConfig actionBar) {
        actionBar.setTitle(TradeResources.StringRes.trade_coupon_title).setHomeAsUpEnabled(true);
    }

    /**
     * Reports a click event and opens MineCouponActivity with a status extra; it is reached from
     * both the empty view and the list footer.
     */
    private void openMineCouponPage() {
        Analytics.report("b_03hund28");
        Intent intent = new Intent(this, MineCouponActivity.class);
        intent.putExtra("status", 3);
        startActivity(intent);
    }

    private void bindCoupons(CouponDescription description) {
        // The description row (type 4) is added before any coupon row, so it sits at the top of
        // the list; it is still appended when the coupon list turns out to be empty below.
        if (description != null && description.enable == 1) {
            couponItems.add(new CouponListAdapter.CouponItem(null, 4, 0, description));
        }

        Intent intent = getIntent();
        OrderPreview orderPreview = (OrderPreview) intent.getSerializableExtra(EXTRA_COUPON);
        // A missing OrderPreview yields an empty sku map and a null coupon list, which leads to
        // the empty view below.
        final android.support.v4.util.LongSparseArray<OrderSku> skuMap = buildSkuMap(orderPreview == null ? Collections.<OrderSku>emptyList() : orderPreview.getSkuList());

        List<OrderCoupon> orderCoupons = UserSelectCouponList.getCouponUserList(orderPreview == null ? null : orderPreview.coupons);

        // -1 is the default when no selected id was passed.
        long selectCouponId = intent.getLongExtra(EXTRA_SELECT_COUPON_ID, -1);

        List<CouponListAdapter.CouponItem> normalItems = new ArrayList<>();
        List<CouponListAdapter.CouponItem> disabledItems = new ArrayList<>();

        // An empty coupon list shows the empty view and returns before any RecyclerView setup.
        if (CollectionUtils.isEmpty(orderCoupons)) {
            showEmpty(2);
            return;
        }

        // Usable coupons become type 1 rows and the rest type 2 rows; for example, three coupons
        // with one unusable give rows 1, 1, then a type 3 header with count 1, then the type 2
        // row.
        for (UserCouponItem item : orderCoupons) {
            if (item.isUsable()) {
                normalItems.add(new CouponListAdapter.CouponItem(item, 1, 0, null));
            } else {
                disabledItems.add(new CouponListAdapter.CouponItem(item, 2, 0, null));
            }
        }
        couponItems.addAll(normalItems);

        if (disabledItems.size() != 0) {
            // Header row announcing the unusable coupons that follow
            CouponListAdapter.CouponItem headerItem = new CouponListAdapter.CouponItem(null, 3, disabledItems.size(), null);
            couponItems.add(headerItem);
            couponItems.addAll(disabledItems);
        }

        final RecyclerView mineCoupon = (RecyclerView) findViewById(TradeResources.Id.rv_coupon_list);
        mineCoupon.setLayoutManager(new LinearLayoutManager(this));

        CouponListAdapter adapter = new CouponListAdapter(this, this, selectCouponId, couponItems, skuMap, orderPreview);
        adapter.setOnItemClickListener(itemClickListener);

        ViewGroup container = (ViewGroup) findViewById(android.R.id.content);
        View footerView = LayoutInflater.from(this).inflate(TradeResources.Layout2.trade_view_footer_user_coupon_list, container, false);
        footerView.findViewById(TradeResources.Id.invalid_btn).setOnClickListener(v -> openMineCouponPage());

        // Only a footer is added, so adapter positions for coupon rows match indices in
        // couponItems, which itemClickListener relies on.
        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter<>(adapter);
        headerFooterAdapter.addFooterView(footerView);
        mineCoupon.setAdapter(headerFooterAdapter);
    }

    private static android.support.v4.util.LongSparseArray<OrderSku> buildSkuMap(List<OrderSku> skuList) {
        // Keyed by sku id; a repeated id keeps the last sku.
        final android.support.v4.util.LongSparseArray<OrderSku> skuMap = new android.support.v4.util.LongSparseArray<>(skuList.size());

        for (OrderSku orderSku : skuList) {
            skuMap.put(orderSku.id, orderSku);
        }

        return skuMap;
    }

    private void setupUnUseButton() {
        // A null view makes the callback build the coupon list, so this call is what fills the
        // screen after initData.
        loadDescription(null);

        final Button button = (Button) findViewById(TradeResources.Id.bt_un_use);
        button.setOnClickListener(v -> {
            Analytics.report("b_b2urra0q");

            Intent intent = new Intent();
            // false tells the caller that no coupon is used.
            intent.putExtra(EXTRA_IS_SELECT_COUPON, false);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {

            // The bounds check ignores positions past the last coupon row.
            if (!CollectionUtils.isEmpty(couponItems) && pos < couponItems.size()) {

                CouponListAdapter.CouponItem item = couponItems.get(pos);
                // Only usable coupon rows are selectable
                if (item.type == 1) {

                    Analytics.report("b_gjep1ggb");

                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECT_COUPON, item.coupon);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        }
    };

    public void loadDescription(@Nullable TextView contentView) {
        final ServiceLocator serviceProvider = ServiceLocator.getInstance();
        final CouponService service = serviceProvider.getService(CouponService.class);
        // Results are observed on the main thread because the callback touches views, and the
        // subscription ends on DESTROY so that no callback runs after the activity is destroyed.
        service.getCouponDescription()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CouponDescriptionCallback(this, contentView));
    }

    @NonNull
    @Override
    public String getPageId() {
        return "c_d1mjeghv";
    }
}
