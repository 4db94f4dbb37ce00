/*
 * Lets the user pick a coupon for an order preview passed in the launching intent, and returns the
 * choice as an activity result. The page first requests the coupon description.
 * CouponDescriptionCallback then calls back into initCoupons, which reads the preview from the
 * intent, splits its coupons into usable and unusable rows and builds the list adapter. With no
 * coupons, initCoupons calls setPageState(2) instead, and createEmptyView loads the description
 * into its own text view. Picking a usable row returns that coupon, while the do-not-use button
 * returns a flag; both finish with RESULT_OK.
 */
package com.meituan.retail.c.android.ui.order.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.order.OnlinePreview;
import com.meituan.retail.c.android.model.order.OrderCoupon;
import com.meituan.retail.c.android.model.order.OrderPreview;
import com.meituan.retail.c.android.model.order.OrderSku;
import com.meituan.retail.c.android.model.user.CouponDescription;
import com.meituan.retail.c.android.model.user.UserCouponItem;
import com.meituan.retail.c.android.model.user.UserSelectCouponList;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.api.ICouponService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.c.android.ui.mine.MineCouponActivity;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.c.android.widget.adapter.HeaderFooterAdapter;
import com.meituan.retail.c.android.widget.listener.OnItemClickListener;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCouponActivity extends RetailBaseActivity {
    /**
     * Result extras: this key carries the chosen coupon, while IS_SELECT_COUPON_KEY set to false
     * tells the caller to apply no coupon.
     */
    public static final String SELECT_COUPON_RESULT_KEY = "key_select_coupon";
    public static final String IS_SELECT_COUPON_KEY = "is_select_coupon";

    /**
     * Intent extras written by launch and launchFromFragment and read back in initCoupons;
     * TOTAL_ORDER_MONEY_KEY is written only by launch.
     */
    private static final String SELECT_COUPON_ID_KEY = "key_select_coupon_id";
    private static final String COUPON_KEY = "key_coupon";
    private static final String TOTAL_ORDER_MONEY_KEY = "key_total_order_money";

    /**
     * Rows in display order, shared with CouponListAdapter; initCoupons only appends to it and
     * never clears it, so it expects a single call per activity.
     */
    private List<CouponListAdapter.CouponListItem> couponItems = new ArrayList<>();
    private android.support.v4.g.i<OrderSku> skuMap = new android.support.v4.g.i<>();

    private TextView descriptionView;
    /**
     * Preselected coupon id from the caller, or -1 when the intent has none; passed to the
     * adapter.
     */
    private long selectedCouponId;

    private OrderPreview orderPreview;
    private Context context;

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Positions at or past the row count are ignored; with three rows, position 3 does
            // nothing.
            if (!CollectionUtils.isEmpty(couponItems) && position < couponItems
                    .size()) {
                CouponListAdapter.CouponListItem couponListItem = couponItems
                        .get(position);
                // only usable coupon rows are selectable
                if (couponListItem.type == 1) {
                    // Reports the event, returns the row's coupon under SELECT_COUPON_RESULT_KEY
                    // and closes the page.
                    AnalyticsReporter.report("b_gjep1ggb");
                    Intent intent = new Intent();
                    intent.putExtra(SELECT_COUPON_RESULT_KEY, couponListItem.coupon);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }
    };

    /**
     * Static entry used by CouponDescriptionCallback in list mode; the description is null after a
     * failed request.
     */
    public static void onCouponDescriptionLoaded(SelectCouponActivity activity, CouponDescription couponDescription) {
        activity.initCoupons(couponDescription);
    }

    /**
     * Starts this page for a result with the preview, the preselected coupon id and the order
     * total; the caller gets the result under requestCode.
     */
    public static void launch(Activity activity, OrderPreview orderPreview, long id,
            int totalMoney, int requestCode) {
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra(COUPON_KEY, orderPreview);
        intent.putExtra(SELECT_COUPON_ID_KEY, id);
        intent.putExtra(TOTAL_ORDER_MONEY_KEY, totalMoney);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Works like launch, but the result goes to the fragment, and no order total is put in the
     * intent.
     */
    public static void launchFromFragment(Fragment fragment, OrderPreview orderPreview, long id,
            int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectCouponActivity.class);
        intent.putExtra(COUPON_KEY, orderPreview);
        intent.putExtra(SELECT_COUPON_ID_KEY, id);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_select_coupon, null);
    }

    @Override
    public void initView() {
        bindButtons();
    }

    @Override
    public View createEmptyView() {
        View emptyView = View.inflate(this, R.layout.activity_user_coupon_empty, null);
        TextView emptyDescriptionView = (TextView) emptyView.findViewById(R.id.tv_coupon_list_desc);
        // The empty layout makes its own description request in text mode, so its description line
        // appears only for an enabled response with a title and a URL.
        loadCouponDesc(emptyDescriptionView);
        emptyView.findViewById(R.id.invalid_btn)
                .setOnClickListener(this::forwardEmptyClick);
        return emptyView;
    }

    private void forwardEmptyClick(View view) {
        openMineCoupons();
    }

    @Override
    public void noOpHook() {
        // doNothing
    }

    @Override
    public void setupToolbar(TitleBarBuilder titleBar) {
        titleBar.setTitle(R.string.coupon_title).setBackVisible(true);
    }

    /**
     * Shared by the empty-view and footer buttons: reports the event and opens MineCouponActivity
     * without finishing this page.
     */
    private void openMineCoupons() {
        AnalyticsReporter.report("b_03hund28");
        Intent intent = new Intent(SelectCouponActivity.this, MineCouponActivity.class);
        intent.putExtra("status", 3);
        startActivity(intent);
    }

    // item types: 1 usable coupon, 2 unusable coupon, 3 hint above the unusable coupons, 4 description
    private void initCoupons(CouponDescription couponDescription) {
        // The description row is added first so it sits above every coupon row; it is added even
        // when an empty coupon list means no adapter is built.
        if (couponDescription != null && couponDescription.enable == 1) {
            couponItems.add(new CouponListAdapter.CouponListItem(null,
                    4,
                    0, couponDescription));
        }
        Intent intent = getIntent();
        // If the extra is missing, orderPreview stays null, which gives an empty SKU list and a
        // null coupon source.
        orderPreview = (OnlinePreview) intent
                .getSerializableExtra(COUPON_KEY);
        List<OrderSku> skus = orderPreview == null ? Collections.<OrderSku>emptyList()
                : orderPreview.getSkuList();
        skuMap = buildSkuMap(skus);
        List<OrderCoupon> coupons = UserSelectCouponList.getCouponUserList(orderPreview == null ? null : orderPreview
                .coupons);
        selectedCouponId = intent.getLongExtra(SELECT_COUPON_ID_KEY, -1L);
        List<CouponListAdapter.CouponListItem> usableItems = new ArrayList<>();
        List<CouponListAdapter.CouponListItem> unusableItems = new ArrayList<>();
        // With no coupons, no adapter or footer is created.
        if (CollectionUtils.isEmpty(coupons)) {
            setPageState(2);
        } else {
            // Example: coupons A usable, B unusable, C usable, D unusable, with an enabled
            // description, give the rows description, A, C, hint with count 2, B, D; each group
            // keeps its input order.
            for (UserCouponItem item : coupons) {
                if (item.isUsable()) {
                    usableItems.add(new CouponListAdapter.CouponListItem(item,
                            1,
                            0, null));
                } else {
                    unusableItems.add(new CouponListAdapter.CouponListItem(item,
                            2,
                            0, null));
                }
            }
            couponItems.addAll(usableItems);
            // The hint row carries the number of unusable coupons and is added only when there is
            // at least one.
            if (unusableItems.size() != 0) {
                couponItems.add(new CouponListAdapter.CouponListItem(null,
                        3,
                        unusableItems.size(), null));
                couponItems.addAll(unusableItems);
            }
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_coupon_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            CouponListAdapter couponListAdapter = new CouponListAdapter(this, this,
                    selectedCouponId, couponItems, skuMap, orderPreview);
            couponListAdapter.setOnItemClickListener(itemClickListener);
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View footer = LayoutInflater.from(this)
                    .inflate(R.layout.view_footer_user_coupon_list, content, false);
            footer.findViewById(R.id.invalid_btn).setOnClickListener(this::forwardFooterClick);
            // Wraps the coupon adapter so the footer with the coupon-page button is added to the
            // list.
            HeaderFooterAdapter<CouponListAdapter> headerFooterAdapter = new HeaderFooterAdapter<>(couponListAdapter);
            headerFooterAdapter.addFooter(footer);
            recyclerView.setAdapter(headerFooterAdapter);
        }
    }

    private void forwardFooterClick(View view) {
        openMineCoupons();
    }

    private static android.support.v4.g.i<OrderSku> buildSkuMap(List<OrderSku> skus) {
        // Sized to the SKU count, with each SKU passed along with its id; an empty SKU list gives
        // an empty container.
        android.support.v4.g.i<OrderSku> skuMap = new android.support.v4.g.i<>(skus.size());
        for (OrderSku sku : skus) {
            skuMap.b(sku.id, sku);
        }
        return skuMap;
    }

    private void bindButtons() {
        context = this;
        // Passing null makes the callback build the coupon list when the description request
        // ends; if it fails the list is built without a description.
        loadCouponDesc(null);
        ((Button) findViewById(R.id.bt_un_use)).setOnClickListener(this::onUnUseClick);
    }

    /**
     * Reports the event, returns RESULT_OK with IS_SELECT_COUPON_KEY false so the caller applies
     * no coupon, then closes the page.
     */
    private void onUnUseClick(View view) {
        AnalyticsReporter.report("b_b2urra0q");
        Intent intent = new Intent();
        intent.putExtra(IS_SELECT_COUPON_KEY, false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // with a null textView the loaded description is used to build the coupon list
    public void loadCouponDesc(final TextView textView) {
        // bindUntilEvent(DESTROY) ties the request to this activity's lifetime, so the callback
        // does not run after the activity is destroyed.
        ApiClient.getInstance().create(ICouponService.class).getCouponDesc()
                .a(rx.a.b.a_2.a())
                .a(bindUntilEvent(ActivityEvent.DESTROY))
                .b(new CouponDescriptionCallback(this, textView));
    }

    @NonNull
    @Override
    public String getPageId() {
        return "c_d1mjeghv";
    }

}
