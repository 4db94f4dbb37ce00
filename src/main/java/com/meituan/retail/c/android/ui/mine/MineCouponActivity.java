/*
 * Shows the user's coupons in one of three modes chosen by the "status" extra: the default list
 * (1), which also offers a button to add a coupon, a paged list of invalid coupons (3), and the
 * coupons usable for one SKU (4). onCreate reads the extras, initViews builds the pull-to-refresh
 * list and its adapters, and loadData then picks a path. Modes 1 and 4 request the coupon
 * description first and pass it on to loadUserCoupons. Mode 3 requests pages of 20 through
 * loadInvalidCoupons and the pull-from-end callback b. Both loaders rebuild the shared
 * displayItems list from usableCoupons and unavailableCoupons, hand it to CouponAdapter and report
 * a view event with the counts from buildRequestParams, and every restart of the activity runs
 * loadData again.
 */
package com.meituan.retail.c.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.R;
import com.meituan.retail.customer.android.app.AppSession;
import com.meituan.retail.customer.android.app.RetailApplication;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.user.CouponDescription;
import com.meituan.retail.c.android.model.user.UserCoupon;
import com.meituan.retail.c.android.model.user.UserCouponItem;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.ICouponService;
import com.meituan.retail.c.android.report.AnalyticsReporter;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.c.android.ui.base.TitleBarBuilder;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.IntentUtils;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.adapter.HeaderFooterAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineCouponActivity extends RetailBaseActivity implements PullToRefreshBase.OnRefreshListener2<NovaRecyclerView> {
    /**
     * Read by the PatchProxy checks that open most methods; when a check reports support, the
     * method hands its arguments to PatchProxy.accessDispatch and returns that result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int PAGE_SIZE = 20;
    /**
     * Extra key read in onCreate; launch writes the same "skuId" string as a literal, so the two
     * must stay equal.
     */
    public static final String SKU_ID_KEY = "skuId";
    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Rows actually handed to couponAdapter; rebuilt whole on each successful load, with a
     * description row and a count row added around the coupons outside mode 3.
     */
    private List<CouponAdapter.CouponItem> displayItems = new ArrayList<>();
    /**
     * Coupons split by UserCouponItem.valid; loadUserCoupons clears and refills both lists, while
     * loadInvalidCoupons fills only unavailableCoupons and keeps appending to it page after page
     * until offset is back at 0.
     */
    public List<CouponAdapter.CouponItem> usableCoupons = new ArrayList<>();
    public List<CouponAdapter.CouponItem> unavailableCoupons = new ArrayList<>();
    private CouponAdapter couponAdapter;
    private View footerView;
    private Context activityContext;
    /**
     * Mode from the "status" extra, default 1; only 1, 3 and 4 have branches below, and any other
     * value leaves the toolbar untouched and makes loadData request nothing after setState(0).
     */
    private int status;
    /**
     * -1 when the extra is missing, as in instances started by openInvalidCouponList; it is only
     * sent to the server in mode 4.
     */
    private long skuId;
    /**
     * Paging position for mode 3: offset counts requested rows in steps of 20, and total starts at
     * Integer.MAX_VALUE so that b keeps loading until a response sets the server's real total.
     */
    private int offset = 0;
    private int total = Integer.MAX_VALUE;
    /**
     * Wraps couponAdapter with a load-more footer; loadData only installs it on recyclerView in
     * mode 3.
     */
    private LoadMoreAdapter footerAdapter;

    /**
     * Entry point for the SKU mode: starts this activity with status 4 and the given skuId, which
     * loadUserCoupons later sends together with the current POI id.
     */
    public static void launch(@NonNull Context context, long skuId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(skuId)}, null, changeQuickRedirect, true, "b9167cb96a3d2fb54807479e210c97f5", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(skuId)}, null, changeQuickRedirect, true, "b9167cb96a3d2fb54807479e210c97f5", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, MineCouponActivity.class);
        intent.putExtra("status", 4);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a5c1797f758cd97f59b31b139d2be9ed", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a5c1797f758cd97f59b31b139d2be9ed", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The extras are read before super.onCreate, so status and skuId are already set if the
        // base class calls configureToolbar, createContentView or createEmptyView during it.
        this.status = getIntent().getIntExtra("status", 1);
        this.skuId = getIntent().getLongExtra(SKU_ID_KEY, -1);
        super.onCreate(savedInstanceState);
        this.activityContext = this;
        // initViews must run before loadData, which installs adapters on recyclerView and relies
        // on couponAdapter and footerAdapter created there.
        initViews();
        loadData();
    }

    @Override
    @NonNull
    public String getPageCode() {
        // The same page code is returned in all three modes.
        return "c_s6mi378";
    }

    @Override
    public void configureToolbar(TitleBarBuilder titleBarBuilder) {
        if (PatchProxy.isSupport(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "d1040aea6ef422ff8e50a30fc02b703e", 4611686018427387904L, new Class[]{TitleBarBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleBarBuilder}, this, changeQuickRedirect, false, "d1040aea6ef422ff8e50a30fc02b703e", new Class[]{TitleBarBuilder.class}, Void.TYPE);
            return;
        }
        // Only mode 1 gets the right-hand button; modes 3 and 4 just set their own title, and any
        // other status leaves the builder untouched, back button included.
        switch (this.status) {
            case 1:
                Button button = new Button(this);
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
                button.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                button.setText(R.string.convert_coupon_text);
                button.setTextColor(ContextCompat.c(RetailApplication.getInstance(), R.color.textColorPrimary));
                button.setOnClickListener(this::openCouponAdd);
                titleBarBuilder.setRightView(button).setTitle(R.string.user_coupon_list_title).setBackEnabled(true);
                return;
            case 3:
                titleBarBuilder.setTitle(R.string.user_coupon_list_invalid_title).setBackEnabled(true);
                return;
            case 4:
                titleBarBuilder.setTitle(R.string.user_coupon_list_goods_available).setBackEnabled(true);
                return;
            default:
                return;
        }
    }

    private void openCouponAdd(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "43cfc2c6139f199696a34079d519c568", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "43cfc2c6139f199696a34079d519c568", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The click is reported before CouponAddActivity starts; coming back from it later goes
        // through onRestart, which reloads the list.
        AnalyticsReporter.reportClick("b_2bs5ficb");
        startActivity(new Intent(this, CouponAddActivity.class));
    }

    @Override
    public View createContentView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d18f37b976dd25f30bc86c824cebadb", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d18f37b976dd25f30bc86c824cebadb", new Class[0], View.class);
        }
        return View.inflate(this, R.layout.activity_user_coupon, null);
    }

    @Override
    public View createEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13ef3430ebec8ad88d79b06cf9f74936", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13ef3430ebec8ad88d79b06cf9f74936", new Class[0], View.class);
        }
        View view = View.inflate(this, R.layout.activity_user_coupon_empty, null);
        TextView tvCouponListDesc = (TextView) view.findViewById(R.id.tv_coupon_list_desc);
        // Mode 3 is already the invalid list, so its empty page hides the link to invalid coupons,
        // swaps in a different message and hides the description text.
        if (this.status == 3) {
            view.findViewById(R.id.ll_invalid).setVisibility(8);
            ((TextView) view.findViewById(R.id.tv_coupon_text)).setText(R.string.user_coupon_footer_none);
            tvCouponListDesc.setVisibility(8);
        }
        // With a non-null view, loadCouponDesc only fills this text view and never goes on to load
        // coupons.
        loadCouponDesc(tvCouponListDesc);
        // The button on the empty page opens the mode-3 list without the click report that
        // onInvalidCouponClick sends.
        view.findViewById(R.id.invalid_btn).setOnClickListener(this::onEmptyCouponClick);
        return view;
    }

    private void onEmptyCouponClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "16df96f6a20d4ae995e633f2ffc22e13", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "16df96f6a20d4ae995e633f2ffc22e13", new Class[]{View.class}, Void.TYPE);
        } else {
            openInvalidCouponList();
        }
    }

    private void openInvalidCouponList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43ecfcb523c32cbd7fec16ccf7d724e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43ecfcb523c32cbd7fec16ccf7d724e9", new Class[0], Void.TYPE);
            return;
        }
        // Starts a fresh instance in mode 3 with no skuId extra, so that instance's skuId is -1.
        Intent intent = new Intent(this, MineCouponActivity.class);
        intent.putExtra("status", 3);
        startActivity(intent);
    }

    @Override
    public void loadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "13ffe4b4cf51cfc1ffc357ec9c9e7873", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "13ffe4b4cf51cfc1ffc357ec9c9e7873", new Class[0], Void.TYPE);
            return;
        }
        // setState(0) runs first on each load; the callbacks later call setState(1) once rows are
        // shown, setState(2) for an empty coupon list and setState(3) when a request fails.
        setState(0);
        if (this.status == 1 || this.status == 4) {
            // Modes 1 and 4 wrap couponAdapter in a header/footer adapter so the "invalid coupons"
            // footer follows the list. The footer stays GONE until coupons arrive.
            this.footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_user_coupon_list, (ViewGroup) contentContainer, false);
            this.footerView.findViewById(R.id.invalid_btn).setOnClickListener(this::onInvalidCouponClick);
            this.footerView.setVisibility(8);
            // A new footer view and wrapper are built on each call, including each onRestart, and
            // the new wrapper replaces whatever adapter recyclerView had.
            HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(this.couponAdapter);
            headerFooterAdapter.addFooterView(this.footerView);
            this.recyclerView.setAdapter(headerFooterAdapter);
            // A null view makes loadCouponDesc chain into loadUserCoupons, so the coupon request
            // only starts after the description request succeeds or fails.
            loadCouponDesc(null);
        } else if (this.status == 3) {
            // Inflated so the success callback of loadInvalidCoupons has a non-null footerView to
            // make visible; here it is not added to any adapter.
            this.footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_user_coupon_list_none_coupon, (ViewGroup) contentContainer, false);
            this.recyclerView.setAdapter(this.footerAdapter);
            // Resetting offset to 0 makes the next success clear unavailableCoupons, so rows from
            // an earlier visit are not appended to again.
            this.offset = 0;
            loadInvalidCoupons();
        }
    }

    private void onInvalidCouponClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c444e9971b3d67f0e6ee2b111ae0fcb4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c444e9971b3d67f0e6ee2b111ae0fcb4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AnalyticsReporter.reportClick("b_03hund28");
        openInvalidCouponList();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84dcfe63756d85dc29fcff2ff79e670b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84dcfe63756d85dc29fcff2ff79e670b", new Class[0], Void.TYPE);
            return;
        }
        this.refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.ptr_user_coupon);
        this.recyclerView = (RecyclerView) this.refreshLayout.getRefreshableView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only mode 3 pages its data, so only it allows pulling from the end; modes 1 and 4 fetch
        // their list in a single request and disable pulling.
        if (this.status == 3) {
            this.refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            this.refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // This activity receives the refresh callbacks; b is the one that loads the next page.
        this.refreshLayout.setOnRefreshListener(this);
        // Both wrapping adapters share this couponAdapter, so whichever one loadData installs
        // shows the same displayItems.
        this.couponAdapter = new CouponAdapter(this, this.status);
        this.footerAdapter = new LoadMoreAdapter(this.refreshLayout, this.couponAdapter, R.layout.view_footer_user_coupon_list_none_coupon);
    }

    public void loadCouponDesc(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "16b3e4d0f49b1d12a26246b6f99f91c8", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "16b3e4d0f49b1d12a26246b6f99f91c8", new Class[]{TextView.class}, Void.TYPE);
        } else {
            // bindUntilEvent(ActivityEvent.DESTROY) ends the subscription when the activity is
            // destroyed, so neither callback runs against the views of a destroyed activity.
            ApiClient.getInstance().create(ICouponService.class).getCouponDesc().a(AndroidSchedulers.mainThread()).a(bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<CouponDescription, BaseResponse>() {
                @Override
                public void onSuccess(@Nullable CouponDescription couponDescription) {
                    if (PatchProxy.isSupport(new Object[]{couponDescription}, this, changeQuickRedirect, false, "6ce6493f612bcb168b23492729f92e7d", 4611686018427387904L, new Class[]{CouponDescription.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{couponDescription}, this, changeQuickRedirect, false, "6ce6493f612bcb168b23492729f92e7d", new Class[]{CouponDescription.class}, Void.TYPE);
                    } else if (view == null) {
                        // Without a target view the description is passed on to the coupon list request
                        MineCouponActivity.this.loadUserCoupons(couponDescription);
                    } else if (couponDescription != null && couponDescription.enable == 1 && !StringUtils.isEmpty(couponDescription.title) && !StringUtils.isEmpty(couponDescription.url)) {
                        view.setText(couponDescription.title);
                        view.setVisibility(0);
                        view.setOnClickListener(clickedView -> onDescriptionClick(view, couponDescription, clickedView));
                    }
                }

                private void onDescriptionClick(TextView view, CouponDescription couponDescription, View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{view, couponDescription, clickedView}, null, changeQuickRedirect, true, "b3748c129a1aa5717f6736dd76a02384", 4611686018427387904L, new Class[]{TextView.class, CouponDescription.class, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, couponDescription, clickedView}, null, changeQuickRedirect, true, "b3748c129a1aa5717f6736dd76a02384", new Class[]{TextView.class, CouponDescription.class, View.class}, Void.TYPE);
                        return;
                    }
                    AnalyticsReporter.reportClick("b_3fonpoch");
                    // Opens the description url with the text view's context after the click has
                    // been reported.
                    IntentUtils.openUrl(view.getContext(), couponDescription.url);
                }

                // With a null view a failed description request still loads the coupons, without
                // a description.
                @Override
                public void onFailure(@NonNull ApiError<BaseResponse> apiError) {
                    if (view == null) {
                        MineCouponActivity.this.loadUserCoupons(null);
                    }
                }
            });
        }
    }

    public void loadUserCoupons(CouponDescription couponDescription) {
        if (PatchProxy.isSupport(new Object[]{couponDescription}, this, changeQuickRedirect, false, "362bf5cc6105c45166398275e8be976c", 4611686018427387904L, new Class[]{CouponDescription.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponDescription}, this, changeQuickRedirect, false, "362bf5cc6105c45166398275e8be976c", new Class[]{CouponDescription.class}, Void.TYPE);
        } else {
            // Mode 4 asks for the coupons usable on skuId at the current POI; any other mode asks
            // for the user's coupons filtered by status.
            ICouponService service = ApiClient.getInstance().create(ICouponService.class);
            (this.status == 4 ? service.getAvailableGoodsCoupon(AppSession.getInstance().getPoiId(), this.skuId) : service.getUserCoupon(this.status)).a(AndroidSchedulers.mainThread()).a(bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<UserCoupon, BaseResponse>() {
                @Override
                public void onSuccess(UserCoupon userCoupon) {
                    if (PatchProxy.isSupport(new Object[]{userCoupon}, this, changeQuickRedirect, false, "230676e8ad60cc7b4c416677d461e743", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{userCoupon}, this, changeQuickRedirect, false, "230676e8ad60cc7b4c416677d461e743", new Class[]{UserCoupon.class}, Void.TYPE);
                        return;
                    } else if (userCoupon != null) {
                        // Both split lists are cleared before the empty check, so an empty
                        // response leaves them empty and the view report then counts zero of each.
                        MineCouponActivity.this.unavailableCoupons.clear();
                        MineCouponActivity.this.usableCoupons.clear();
                        // An empty coupon list reports the view and calls setState(2) without
                        // touching displayItems or the adapter, so footerView stays hidden.
                        if (CollectionUtils.isEmpty(userCoupon.couponUserList)) {
                            AnalyticsReporter.reportView("b_sbatwp92", MineCouponActivity.this.buildRequestParams());
                            MineCouponActivity.this.setState(2);
                            return;
                        }
                        MineCouponActivity.this.displayItems.clear();
                        // The description row (type 4) goes first under the same rule the text
                        // view uses: enabled, with both a title and a url.
                        if (!(couponDescription == null || couponDescription.enable != 1 || StringUtils.isEmpty(couponDescription.title) || StringUtils.isEmpty(couponDescription.url))) {
                            MineCouponActivity.this.displayItems.add(new CouponAdapter.CouponItem(null, 4, 0, null, couponDescription));
                        }
                        // Example: two valid coupons, one invalid and an enabled description give
                        // five rows in this order: description, valid, valid, a type 2 row
                        // carrying the count 1 and invalidLabel, then the invalid coupon.
                        for (UserCouponItem item : userCoupon.couponUserList) {
                            if (item.valid) {
                                MineCouponActivity.this.usableCoupons.add(new CouponAdapter.CouponItem(item, 1, 0, null, null));
                            } else {
                                MineCouponActivity.this.unavailableCoupons.add(new CouponAdapter.CouponItem(item, 3, 0, null, null));
                            }
                        }
                        MineCouponActivity.this.displayItems.addAll(MineCouponActivity.this.usableCoupons);
                        // The type 2 count row is left out in mode 3 and when no coupon is
                        // invalid, so in those cases the invalid rows follow the valid ones
                        // directly.
                        if (MineCouponActivity.this.unavailableCoupons.size() > 0 && MineCouponActivity.this.status != 3) {
                            MineCouponActivity.this.displayItems.add(new CouponAdapter.CouponItem(null, 2, MineCouponActivity.this.unavailableCoupons.size(), userCoupon.invalidLabel, null));
                        }
                        MineCouponActivity.this.displayItems.addAll(MineCouponActivity.this.unavailableCoupons);
                        MineCouponActivity.this.couponAdapter.setItems(MineCouponActivity.this.displayItems);
                        // footerView only becomes visible once rows exist, which is why loadData
                        // creates it hidden.
                        MineCouponActivity.this.footerView.setVisibility(0);
                        MineCouponActivity.this.couponAdapter.notifyDataSetChanged();
                        AnalyticsReporter.reportView("b_sbatwp92", MineCouponActivity.this.buildRequestParams());
                        MineCouponActivity.this.setState(1);
                    }
                }

                @Override
                public void onFailure(ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "42061a7d27837767a0853dec36d78a6b", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "42061a7d27837767a0853dec36d78a6b", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        // Any failure calls setState(3) and leaves the previous rows in the
                        // adapter.
                        MineCouponActivity.this.setState(3);
                    }
                }
            });
        }
    }

    public void loadInvalidCoupons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0686df58bb91eb76935ffaf254b82f63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0686df58bb91eb76935ffaf254b82f63", new Class[0], Void.TYPE);
        } else {
            // Requests one page of 20 rows starting at offset; this 20 and the step added to
            // offset below must stay equal, or rows are skipped or fetched twice.
            ApiClient.getInstance().create(ICouponService.class).getUserInvaildCoupon(this.status, this.offset, 20).a(AndroidSchedulers.mainThread()).a(bindUntilEvent(ActivityEvent.DESTROY)).b(new ApiCallback<UserCoupon, BaseResponse>() {
                @Override
                public void onSuccess(UserCoupon userCoupon) {
                    if (PatchProxy.isSupport(new Object[]{userCoupon}, this, changeQuickRedirect, false, "4d206f5d2a9ad4d6c3ebd0ecfbf6c48a", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{userCoupon}, this, changeQuickRedirect, false, "4d206f5d2a9ad4d6c3ebd0ecfbf6c48a", new Class[]{UserCoupon.class}, Void.TYPE);
                        return;
                    }
                    MineCouponActivity.this.refreshLayout.q();
                    if (userCoupon != null) {
                        // Only the first page clears the list; later pages append to
                        // unavailableCoupons, and displayItems is then rebuilt from it in full.
                        if (MineCouponActivity.this.offset == 0) {
                            MineCouponActivity.this.unavailableCoupons.clear();
                        }
                        // An empty page takes this branch at any offset, calling setState(2) and
                        // leaving offset and total as they were.
                        if (CollectionUtils.isEmpty(userCoupon.couponUserList)) {
                            AnalyticsReporter.reportView("b_sbatwp92", MineCouponActivity.this.buildRequestParams());
                            MineCouponActivity.this.setState(2);
                            return;
                        }
                        for (UserCouponItem item : userCoupon.couponUserList) {
                            // Valid items in this response are dropped; only invalid ones are
                            // kept.
                            if (!item.valid) {
                                MineCouponActivity.this.unavailableCoupons.add(new CouponAdapter.CouponItem(item, 3, 0, null, null));
                            }
                        }
                        MineCouponActivity.this.displayItems.clear();
                        MineCouponActivity.this.displayItems.addAll(MineCouponActivity.this.unavailableCoupons);
                        MineCouponActivity.this.couponAdapter.setItems(MineCouponActivity.this.displayItems);
                        MineCouponActivity.this.footerView.setVisibility(0);
                        MineCouponActivity.this.couponAdapter.notifyDataSetChanged();
                        // Advance by one page and stop loading once the server total is reached
                        MineCouponActivity.this.offset = MineCouponActivity.this.offset + 20;
                        MineCouponActivity.this.total = userCoupon.total;
                        // Example: with a total of 45, pages at offsets 0, 20 and 40 bring offset
                        // to 60, which is not below 45, so the footer is set to no more data and b
                        // stops requesting.
                        if (MineCouponActivity.this.offset < MineCouponActivity.this.total) {
                            MineCouponActivity.this.footerAdapter.setNoMoreData(false);
                        } else {
                            MineCouponActivity.this.footerAdapter.setNoMoreData(true);
                        }
                        AnalyticsReporter.reportView("b_sbatwp92", MineCouponActivity.this.buildRequestParams());
                        MineCouponActivity.this.setState(1);
                    }
                }

                @Override
                public void onFailure(ApiError<BaseResponse> apiError) {
                    if (PatchProxy.isSupport(new Object[]{apiError}, this, changeQuickRedirect, false, "9f8e8106182f1a01c2d461e46e1059d4", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{apiError}, this, changeQuickRedirect, false, "9f8e8106182f1a01c2d461e46e1059d4", new Class[]{ApiError.class}, Void.TYPE);
                    } else {
                        MineCouponActivity.this.setState(3);
                    }
                }
            });
        }
    }

    @Override
    public void a(PullToRefreshBase<NovaRecyclerView> refreshView) {
    }

    /**
     * Loads the next page while offset is below total; once offset reaches total it only calls
     * finishRefresh instead of sending another request.
     */
    @Override
    public void b(PullToRefreshBase<NovaRecyclerView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, "9f58f07d6a5ff7c313138af53ba5f86b", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, "9f58f07d6a5ff7c313138af53ba5f86b", new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else if (this.offset < this.total) {
            loadInvalidCoupons();
        } else {
            finishRefresh();
        }
    }

    /**
     * Called from b once offset has reached total; besides refreshLayout.q() it sets the footer to
     * its no-more-data state.
     */
    private void finishRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d8c1bed5db691bfc0a85007432bb5f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d8c1bed5db691bfc0a85007432bb5f5", new Class[0], Void.TYPE);
            return;
        }
        this.refreshLayout.q();
        this.footerAdapter.setNoMoreData(true);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f82d0b4183c37736822f76f6b1f63160", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f82d0b4183c37736822f76f6b1f63160", new Class[0], Void.TYPE);
            return;
        }
        // Each restart reloads from scratch: loadData rebuilds the adapter chain and, in mode 3,
        // resets offset to 0, so coupons added in CouponAddActivity show up on return.
        super.onRestart();
        loadData();
    }

    /**
     * Parameters for the view reports: the POI ids from AppSession plus the current sizes of
     * usableCoupons and unavailableCoupons, so it has to be called after the lists are filled for
     * the counts to match the rows on screen.
     */
    private HashMap<String, Object> buildRequestParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68e84e94c23a6f9427eac291437fb916", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68e84e94c23a6f9427eac291437fb916", new Class[0], HashMap.class);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("poi_id", AppSession.getInstance().getPoiId());
        params.put("stockPoiIds", AppSession.getInstance().getStockPoiIds());
        // In a mode-3 instance usableCoupons is never filled, so this count is always 0 there.
        params.put("usable", this.usableCoupons.size());
        params.put("unavailable_coupon", this.unavailableCoupons.size());
        return params;
    }
}
