/*
 * Shows the user's coupon list in one of three modes set by the "status" extra: usable coupons,
 * invalid coupons, or coupons for one goods item given by skuId. onCreate reads the extras,
 * initViews builds the RecyclerView and the DeleteSuccessAction adapter, and refreshCoupons picks
 * the load path; onRestart runs refreshCoupons again. Modes 1 and 4 fetch a description first and
 * then the whole list in one request through loadCouponList. Mode 3 pages through invalid coupons
 * with loadMoreCoupons on pull-up, tracked by offset and total. Both paths rebuild the shared
 * coupons list, hand it to the adapter and call showState; each method first asks
 * PatchProxy.isSupport and, when it returns true, runs accessDispatch instead of its own body.
 */
package com.meituan.retail.c.android.trade.other.coupon;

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

import com.valritor.widget.view.NovaRecyclerView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.base.ResponseEntity;
import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.RequestCallback;
import com.meituan.retail.android.poi.PoiManager;
import com.meituan.retail.android.report.Analytics;
import com.meituan.retail.core.android.trade.R;
import com.meituan.retail.c.android.trade.model.CouponDescription;
import com.meituan.retail.c.android.trade.service.CouponService;
import com.meituan.retail.c.android.trade.service.ServiceLocator;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.retail.client.android.utils.CollectionUtils;
import com.meituan.retail.client.android.utils.RouterUtils;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.c.android.widget.LoadMoreAdapter;
import com.meituan.retail.c.android.widget.PullToRefreshRecyclerView;
import com.meituan.retail.c.android.widget.adapter.HeaderFooterAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as its own pull-to-refresh listener; only the pull-up callback does work, since the mode
 * set in initViews never enables pulling from the start.
 */
public class MineCouponActivity extends RetailBaseActivity implements PullToRefreshBase.OnRefreshListener2<NovaRecyclerView> {
    public static final String SKU_ID_EXTRA = "skuId";
    private static final int PAGE_SIZE = 20;
    /**
     * Static hook read by each PatchProxy.isSupport check in this class; each anonymous callback
     * declares its own.
     */
    public static ChangeQuickRedirect patchRedirect;

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Wraps adapter with a load-more footer; it is the RecyclerView adapter only in mode 3, where
     * setNoMoreData tells it whether another page exists.
     */
    private LoadMoreAdapter footerLoadAdapter;

    private Context context;
    /**
     * Row adapter shared by both load paths; initViews creates it with the current status, so
     * initViews must run before refreshCoupons.
     */
    private DeleteSuccessAction adapter;
    // 1: usable coupons, 3: invalid coupons, 4: coupons available for a goods item
    private int status;
    /**
     * Footer inflated anew on every refreshCoupons call; in modes 1 and 4 it starts GONE and is
     * made visible only after a non-empty list arrives.
     */
    private View footerView;
    /**
     * Start index of the next page in mode 3; refreshCoupons resets it to 0 and each non-empty
     * page advances it by 20.
     */
    private int offset;
    /**
     * Total reported by the last page; it starts at Integer.MAX_VALUE so the first pull-up always
     * requests a page before any response is known.
     */
    private int total;
    /**
     * Goods id for mode 4, read from SKU_ID_EXTRA; -1 when the extra is absent.
     */
    private long skuId;
    /**
     * Rows currently given to the adapter, rebuilt from scratch on each successful response rather
     * than appended to.
     */
    private List<DeleteSuccessAction.ErrorLogAction> coupons;

    /**
     * Valid and invalid items split from the latest response; their sizes feed the usable and
     * unavailable_coupon report values, and in mode 3 unavailableCoupons builds up across pages.
     */
    public List<DeleteSuccessAction.ErrorLogAction> usableCoupons;
    public List<DeleteSuccessAction.ErrorLogAction> unavailableCoupons;

    /**
     * Sets the paging state and empty lists; when PatchProxy.isSupport returns true these
     * initializers are skipped and accessDispatch runs instead.
     */
    public MineCouponActivity() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d47099899d8391dc5eac98ee0a97f461", 4611686018427387904L, new Class[0], Void.TYPE)) {
            this.offset = 0;
            this.total = Integer.MAX_VALUE;
            this.coupons = new ArrayList<>();
            this.usableCoupons = new ArrayList();
            this.unavailableCoupons = new ArrayList();
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d47099899d8391dc5eac98ee0a97f461", new Class[0], Void.TYPE);
    }

    /**
     * Opens this screen in mode 4 for one goods item; the "skuId" key equals SKU_ID_EXTRA, which
     * onCreate reads back.
     */
    public static void start(@NonNull Context context, long skuId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(skuId)}, null, patchRedirect, true, "596a774d3c31653e4d5004c441bdbe06", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(skuId)}, null, patchRedirect, true, "596a774d3c31653e4d5004c441bdbe06", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, MineCouponActivity.class);
        intent.putExtra("status", 4);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }

    /**
     * status defaults to 1 and skuId to -1 when the intent lacks them, and both are set before
     * super.onCreate since setupTitle and createEmptyView branch on status. initViews must come
     * before refreshCoupons, which uses recyclerView, adapter and footerLoadAdapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "348e60102c1dd3e3d4f233c3ad406717", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "348e60102c1dd3e3d4f233c3ad406717", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        this.status = getIntent().getIntExtra("status", 1);
        this.skuId = getIntent().getLongExtra(SKU_ID_EXTRA, -1);
        super.onCreate(savedInstanceState);
        this.context = this;
        initViews();
        refreshCoupons();
    }

    /**
     * Returns the same page id for every status.
     */
    @Override
    @NonNull
    public String getPageId() {
        return "c_s6mi378";
    }

    /**
     * Chooses the title by status; only mode 1 with a POI from PoiManager gets a right-side button
     * that opens CouponAddActivity, and any other status leaves actionBarConfig untouched.
     */
    @Override
    public void setupTitle(ActionBarConfig actionBarConfig) {
        if (PatchProxy.isSupport(new Object[]{actionBarConfig}, this, patchRedirect, false, "715249edfc1ac17243702ba5c89fd7e6", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionBarConfig}, this, patchRedirect, false, "715249edfc1ac17243702ba5c89fd7e6", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        switch (this.status) {
            case 1:
                if (PoiManager.getInstance().hasPoi()) {
                    Button addTv = new Button(this);
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
                    addTv.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
                    addTv.setText(R.string.trade_convert_coupon_text);
                    addTv.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.trade_textColorPrimary));
                    addTv.setOnClickListener(this::onAddCouponClick);
                    actionBarConfig.setRightView(addTv).setTitle(R.string.trade_user_coupon_list_title).setBackEnabled(true);
                    return;
                }
                actionBarConfig.setTitle(R.string.trade_user_coupon_list_title).setBackEnabled(true);
                return;
            case 3:
                actionBarConfig.setTitle(R.string.trade_user_coupon_list_invalid_title).setBackEnabled(true);
                return;
            case 4:
                actionBarConfig.setTitle(R.string.trade_user_coupon_list_goods_available).setBackEnabled(true);
                return;
            default:
                return;
        }
    }

    /**
     * Reports the click, then starts CouponAddActivity; when the user comes back, onRestart
     * reloads the list.
     */
    private void onAddCouponClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "9b9c9f324f6b5174aa25424cb57b66a9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "9b9c9f324f6b5174aa25424cb57b66a9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        Analytics.reportClick("b_2bs5ficb");
        startActivity(new Intent(this, CouponAddActivity.class));
    }

    /**
     * Inflates the content layout with a null parent, so its root layout params are not resolved
     * against a container here.
     */
    @Override
    public View createContentView() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a5e8847a55c861bddd098f580cc384d8", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a5e8847a55c861bddd098f580cc384d8", new Class[0], View.class) : View.inflate(this, R.layout.trade_activity_user_coupon, null);
    }

    /**
     * Mode 3 hides the link to invalid coupons and the description and shows the no-coupons text.
     * With a POI the description is fetched into tv_coupon_list_desc and invalid_btn opens mode 3;
     * without one the POI error text replaces the message and both the link block and the
     * description are hidden.
     */
    @Override
    public View createEmptyView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9b33eb47743351a00805a23d87ebcaf", 4611686018427387904L, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9b33eb47743351a00805a23d87ebcaf", new Class[0], View.class);
        }
        View emptyView = View.inflate(this, R.layout.trade_activity_user_coupon_empty, null);
        TextView couponListDescView = (TextView) emptyView.findViewById(R.id.tv_coupon_list_desc);
        if (this.status == 3) {
            emptyView.findViewById(R.id.ll_invalid).setVisibility(View.GONE);
            ((TextView) emptyView.findViewById(R.id.tv_coupon_text)).setText(R.string.trade_user_coupon_footer_none);
            couponListDescView.setVisibility(View.GONE);
        }
        if (PoiManager.getInstance().hasPoi()) {
            loadCouponDescription(couponListDescView);
            emptyView.findViewById(R.id.invalid_btn).setOnClickListener(this::onInvalidButtonClick);
        } else {
            ((TextView) emptyView.findViewById(R.id.tv_coupon_text)).setText(R.string.trade_user_coupon_poi_error);
            emptyView.findViewById(R.id.ll_invalid).setVisibility(View.GONE);
            couponListDescView.setVisibility(View.GONE);
        }
        return emptyView;
    }

    /**
     * Opens the invalid list without the click report that onInvalidLinkClick sends.
     */
    private void onInvalidButtonClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "a3f54699e60a3c8e089f866e5f8a3b6a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            openInvalidCoupons();
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "a3f54699e60a3c8e089f866e5f8a3b6a", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Starts a new instance of this activity in mode 3; no skuId is passed, so that instance reads
     * -1.
     */
    private void openInvalidCoupons() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6bfbdd3b60a12b7bdd0237fb5b1e3f37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6bfbdd3b60a12b7bdd0237fb5b1e3f37", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, MineCouponActivity.class);
        intent.putExtra("status", 3);
        startActivity(intent);
    }

    /**
     * Without a POI it only calls showState(2) and requests nothing. Otherwise it calls
     * showState(0) and sets a fresh adapter on every call, replacing the previous footer and
     * wrapper. Modes 1 and 4 go through loadCouponDescription(null), which leads on to
     * loadCouponList; mode 3 restarts paging at offset 0; any other status stops after
     * showState(0).
     */
    @Override
    public void refreshCoupons() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cb729ae5c2c0f97de7943f848ea61e02", 4611686018427387904L, new Class[0], Void.TYPE)) {
            if (!PoiManager.getInstance().hasPoi()) {
                showState(2);
                return;
            }
            showState(0);
            if (this.status == 1 || this.status == 4) {
                // Inflated against contentView for its layout params but not attached (false);
                // HeaderFooterAdapter places it after the rows.
                this.footerView = LayoutInflater.from(this).inflate(R.layout.trade_view_footer_user_coupon_list, (ViewGroup) contentView, false);
                this.footerView.findViewById(R.id.invalid_btn).setOnClickListener(this::onInvalidLinkClick);
                // Stays hidden until the success path of loadCouponList sets it VISIBLE.
                this.footerView.setVisibility(View.GONE);
                HeaderFooterAdapter wrapper = new HeaderFooterAdapter<>(this.adapter);
                wrapper.addFooterView(this.footerView);
                this.recyclerView.setAdapter(wrapper);
                loadCouponDescription(null);
            } else if (this.status == 3) {
                // In mode 3 this footer is never added to an adapter; footerLoadAdapter builds its
                // own from the same layout id, while loadMoreCoupons still sets this field's
                // visibility.
                this.footerView = LayoutInflater.from(this).inflate(R.layout.trade_view_footer_user_coupon_list_none_coupon, (ViewGroup) contentView, false);
                this.recyclerView.setAdapter(this.footerLoadAdapter);
                // With offset at 0 the next success clears unavailableCoupons, so a refresh
                // replaces earlier pages instead of appending to them.
                this.offset = 0;
                loadMoreCoupons();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cb729ae5c2c0f97de7943f848ea61e02", new Class[0], Void.TYPE);
        }
    }

    /**
     * Footer link in modes 1 and 4; reports the click, then opens mode 3.
     */
    private void onInvalidLinkClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "32c6cc529de3e19a568db99704413c30", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "32c6cc529de3e19a568db99704413c30", new Class[]{View.class}, Void.TYPE);
            return;
        }
        Analytics.reportClick("b_03hund28");
        openInvalidCoupons();
    }

    /**
     * Mode 3 enables pull from the end only, to load more pages; the other modes disable pulling
     * because they load everything in one request. footerLoadAdapter wraps the same adapter
     * instance, so whatever setData gives adapter is what either wrapper displays.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "40ad6b3d6331b5b4df6fb8cc40f98a04", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "40ad6b3d6331b5b4df6fb8cc40f98a04", new Class[0], Void.TYPE);
            return;
        }
        this.refreshLayout = (PullToRefreshRecyclerView) findViewById(R.id.ptr_user_coupon);
        this.recyclerView = (RecyclerView) this.refreshLayout.getRefreshableView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (this.status == 3) {
            this.refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            this.refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        this.refreshLayout.setOnRefreshListener(this);
        this.adapter = new DeleteSuccessAction(this, this.status);
        this.footerLoadAdapter = new LoadMoreAdapter<>(this.refreshLayout, this.adapter, R.layout.trade_view_footer_user_coupon_list_none_coupon);
    }

    /**
     * Fetches the coupon description, delivered on the main thread and bound to the activity until
     * DESTROY, so no callback runs after it is destroyed. view picks the outcome: null chains into
     * loadCouponList, non-null fills that TextView.
     */
    public void loadCouponDescription(TextView view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f6776982499a11cf1f2f5546bb844cb2", 4611686018427387904L, new Class[]{TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f6776982499a11cf1f2f5546bb844cb2", new Class[]{TextView.class}, Void.TYPE);
            return;
        }
        ServiceLocator.getInstance().getService(CouponService.class).getCouponDescription().observeOn(AndroidSchedulers.mainThread()).<ResponseEntity<CouponDescription, BaseResponse>>compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RequestCallback<CouponDescription, BaseResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(@Nullable CouponDescription description) {
                if (PatchProxy.isSupport(new Object[]{description}, this, patchRedirect, false, "fa482b462dfe4b5f967013023d6c212c", 4611686018427387904L, new Class[]{CouponDescription.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{description}, this, patchRedirect, false, "fa482b462dfe4b5f967013023d6c212c", new Class[]{CouponDescription.class}, Void.TYPE);
                } else if (view == null) {
                    // A null view marks the list-loading path: the description is fetched first
                    // and the coupon list is requested from here. If the description call fails,
                    // onFailure requests the list without a description.
                    MineCouponActivity.this.loadCouponList(description);
                } else if (description != null && description.enable == 1 && !StringUtils.isEmpty(description.title) && !StringUtils.isEmpty(description.url)) {
                    // The text is shown only when enable is 1 and both title and url are
                    // non-empty; otherwise the view keeps the visibility it already had.
                    view.setText(description.title);
                    view.setVisibility(View.VISIBLE);
                    // The listener captures this response's description, so a click opens the URL
                    // from the same response that set the text.
                    view.setOnClickListener(v -> openDescriptionLink(view, description, v));
                }
            }

            // Reports the click and routes to description.url using the context of the tapped text
            // view.
            private static void openDescriptionLink(TextView view, CouponDescription description, View v) {
                if (PatchProxy.isSupport(new Object[]{view, description, v}, null, patchRedirect, true, "96fe83566b37a3776a4a57ca5dfb8790", 4611686018427387904L, new Class[]{TextView.class, CouponDescription.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, description, v}, null, patchRedirect, true, "96fe83566b37a3776a4a57ca5dfb8790", new Class[]{TextView.class, CouponDescription.class, View.class}, Void.TYPE);
                    return;
                }
                Analytics.reportClick("b_3fonpoch");
                RouterUtils.openUrl(view.getContext(), description.url);
            }

            // With a non-null view a failure is ignored and the text view is left as it was.
            @Override
            public void onFailure(@NonNull ApiError<BaseResponse> error) {
                if (view == null) {
                    MineCouponActivity.this.loadCouponList(null);
                }
            }
        });
    }

    /**
     * description may be null; only one with enable 1 and non-empty title and url adds a
     * description row at the head of the list.
     */
    public void loadCouponList(CouponDescription description) {
        if (PatchProxy.isSupport(new Object[]{description}, this, patchRedirect, false, "459ea87b1b5b5e7e91ec315b846b30c9", 4611686018427387904L, new Class[]{CouponDescription.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{description}, this, patchRedirect, false, "459ea87b1b5b5e7e91ec315b846b30c9", new Class[]{CouponDescription.class}, Void.TYPE);
            return;
        }
        // Mode 4 asks for goods coupons for the current POI and skuId; every other mode asks for
        // the user's coupons by status, all in one request.
        CouponService service = ServiceLocator.getInstance().getService(CouponService.class);
        (this.status == 4 ? service.getGoodsCoupons(PoiManager.getInstance().getPoiId(), this.skuId) : service.getUserCoupons(this.status)).observeOn(AndroidSchedulers.mainThread()).<ResponseEntity<UserCoupon, BaseResponse>>compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RequestCallback<UserCoupon, BaseResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(UserCoupon coupon) {
                if (PatchProxy.isSupport(new Object[]{coupon}, this, patchRedirect, false, "e704c5e56f60deb859060d4147d0d876", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{coupon}, this, patchRedirect, false, "e704c5e56f60deb859060d4147d0d876", new Class[]{UserCoupon.class}, Void.TYPE);
                } else if (coupon != null) {
                    // Both split lists are cleared before the empty check, so the empty-state
                    // report sends zero counts.
                    MineCouponActivity.this.unavailableCoupons.clear();
                    MineCouponActivity.this.usableCoupons.clear();
                    // On an empty list, coupons and the adapter keep their previous contents and
                    // showState(2) is used.
                    if (CollectionUtils.isEmpty((Collection) (coupon).couponUserList)) {
                        Analytics.reportView("b_sbatwp92", MineCouponActivity.this.buildReportParams());
                        MineCouponActivity.this.showState(2);
                        return;
                    }
                    // Rows go in this order, by ErrorLogAction's second argument: an optional
                    // description row (4), valid items (1), a summary row (2) with the invalid
                    // count and coupon.invalidLabel when there are invalid items and status is not
                    // 3, then invalid items (3). Example: 3 valid and 2 invalid items plus a
                    // qualifying description give 1 + 3 + 1 + 2 = 7 rows.
                    MineCouponActivity.this.coupons.clear();
                    if (description != null && description.enable == 1 && !StringUtils.isEmpty(description.title) && !StringUtils.isEmpty(description.url)) {
                        MineCouponActivity.this.coupons.add(new DeleteSuccessAction.ErrorLogAction(null, 4, 0, null, description));
                    }
                    for (UserCouponItem couponItem : coupon.couponUserList) {
                        if (couponItem.valid) {
                            MineCouponActivity.this.usableCoupons.add(new DeleteSuccessAction.ErrorLogAction(couponItem, 1, 0, null, null));
                        } else {
                            MineCouponActivity.this.unavailableCoupons.add(new DeleteSuccessAction.ErrorLogAction(couponItem, 3, 0, null, null));
                        }
                    }
                    MineCouponActivity.this.coupons.addAll(MineCouponActivity.this.usableCoupons);
                    if (MineCouponActivity.this.unavailableCoupons.size() > 0 && MineCouponActivity.this.status != 3) {
                        MineCouponActivity.this.coupons.add(new DeleteSuccessAction.ErrorLogAction(null, 2, MineCouponActivity.this.unavailableCoupons.size(), coupon.invalidLabel, null));
                    }
                    MineCouponActivity.this.coupons.addAll(MineCouponActivity.this.unavailableCoupons);
                    MineCouponActivity.this.adapter.setData(MineCouponActivity.this.coupons);
                    // The footer becomes visible only now that rows exist; notifyDataSetChanged
                    // then redraws the whole list.
                    MineCouponActivity.this.footerView.setVisibility(View.VISIBLE);
                    MineCouponActivity.this.adapter.notifyDataSetChanged();
                    // Reported after the split lists are filled, so the counts match this
                    // response.
                    Analytics.reportView("b_sbatwp92", MineCouponActivity.this.buildReportParams());
                    MineCouponActivity.this.showState(1);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (PatchProxy.isSupport(new Object[]{apiError}, this, patchRedirect, false, "9aa22717bfa5c029c59750400871139e", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{apiError}, this, patchRedirect, false, "9aa22717bfa5c029c59750400871139e", new Class[]{ApiError.class}, Void.TYPE);
                    return;
                }
                // Any request error switches to showState(3); rows from an earlier success stay in
                // the adapter.
                MineCouponActivity.this.showState(3);
            }
        });
    }

    /**
     * Fetches one page of 20 items for status, starting at offset; it is called only in mode 3,
     * from refreshCoupons and on pull-up.
     */
    public void loadMoreCoupons() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b3d6a49ba5f551f8605bc73d8208cee3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b3d6a49ba5f551f8605bc73d8208cee3", new Class[0], Void.TYPE);
            return;
        }
        ServiceLocator.getInstance().getService(CouponService.class).getUserCouponsByPage(this.status, this.offset, 20).observeOn(AndroidSchedulers.mainThread()).<ResponseEntity<UserCoupon, BaseResponse>>compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new RequestCallback<UserCoupon, BaseResponse>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onSuccess(UserCoupon coupon) {
                if (PatchProxy.isSupport(new Object[]{coupon}, this, patchRedirect, false, "57728992ef59a7ea8fe73f42eabd5291", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{coupon}, this, patchRedirect, false, "57728992ef59a7ea8fe73f42eabd5291", new Class[]{UserCoupon.class}, Void.TYPE);
                    return;
                }
                // Ends the pull gesture first, so the indicator stops even when the response is
                // null or empty.
                MineCouponActivity.this.refreshLayout.onRefreshComplete();
                if (coupon != null) {
                    // Only the first page clears earlier results; later pages append to
                    // unavailableCoupons.
                    if (MineCouponActivity.this.offset == 0) {
                        MineCouponActivity.this.unavailableCoupons.clear();
                    }
                    // An empty page switches to showState(2) on any page, not only the first.
                    if (CollectionUtils.isEmpty((Collection) (coupon).couponUserList)) {
                        Analytics.reportView("b_sbatwp92", MineCouponActivity.this.buildReportParams());
                        MineCouponActivity.this.showState(2);
                        return;
                    }
                    for (UserCouponItem couponItem : coupon.couponUserList) {
                        // Only invalid items are kept in this mode; valid items in the page are
                        // skipped.
                        if (!couponItem.valid) {
                            MineCouponActivity.this.unavailableCoupons.add(new DeleteSuccessAction.ErrorLogAction(couponItem, 3, 0, null, null));
                        }
                    }
                    // coupons is rebuilt from the whole accumulated unavailableCoupons, so the
                    // adapter holds every page loaded so far.
                    MineCouponActivity.this.coupons.clear();
                    MineCouponActivity.this.coupons.addAll(MineCouponActivity.this.unavailableCoupons);
                    MineCouponActivity.this.adapter.setData(MineCouponActivity.this.coupons);
                    MineCouponActivity.this.footerView.setVisibility(View.VISIBLE);
                    MineCouponActivity.this.adapter.notifyDataSetChanged();
                    // Paging example: with total 45, offset goes 20, 40, 60; 20 < 45 and 40 < 45
                    // allow more pages, and 60 >= 45 marks no more data.
                    MineCouponActivity.this.offset += 20;
                    MineCouponActivity.this.total = coupon.total;
                    if (MineCouponActivity.this.offset < MineCouponActivity.this.total) {
                        MineCouponActivity.this.footerLoadAdapter.setNoMoreData(false);
                    } else {
                        MineCouponActivity.this.footerLoadAdapter.setNoMoreData(true);
                    }
                    Analytics.reportView("b_sbatwp92", MineCouponActivity.this.buildReportParams());
                    MineCouponActivity.this.showState(1);
                }
            }

            @Override
            public void onFailure(ApiError apiError) {
                if (PatchProxy.isSupport(new Object[]{apiError}, this, patchRedirect, false, "06e5ed23ceca0d59defb2e8798c04d68", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{apiError}, this, patchRedirect, false, "06e5ed23ceca0d59defb2e8798c04d68", new Class[]{ApiError.class}, Void.TYPE);
                    return;
                }
                // A failure leaves offset unchanged, so the next pull-up asks for the same page
                // again.
                MineCouponActivity.this.showState(3);
            }
        });
    }

    /**
     * No-op: the mode set in initViews never allows pulling from the start.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
    }

    /**
     * Loads the next page while offset is below total; once it is not, only ends the gesture and
     * marks no more data.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<NovaRecyclerView> refreshView) {
        if (PatchProxy.isSupport(new Object[]{refreshView}, this, patchRedirect, false, "70d50101c9885beff41b221e9ff3c3cb", 4611686018427387904L, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{refreshView}, this, patchRedirect, false, "70d50101c9885beff41b221e9ff3c3cb", new Class[]{PullToRefreshBase.class}, Void.TYPE);
        } else if (this.offset < this.total) {
            loadMoreCoupons();
        } else {
            finishLoadMore();
        }
    }

    /**
     * Stops the pull indicator and tells footerLoadAdapter there are no further pages.
     */
    private void finishLoadMore() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2b72734b0840cf77d3a1a7290c98dc6d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2b72734b0840cf77d3a1a7290c98dc6d", new Class[0], Void.TYPE);
            return;
        }
        this.refreshLayout.onRefreshComplete();
        this.footerLoadAdapter.setNoMoreData(true);
    }

    /**
     * Reloads from scratch each time the activity restarts, for example when the user returns from
     * CouponAddActivity or the invalid list.
     */
    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "02d687937decb99127b9efb645bdbaa5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "02d687937decb99127b9efb645bdbaa5", new Class[0], Void.TYPE);
            return;
        }
        super.onRestart();
        refreshCoupons();
    }

    /**
     * Collects the POI id, stock POIs and the current sizes of the two split lists; in mode 3
     * loadCouponList never runs, so usableCoupons stays empty and usable is 0.
     */
    private HashMap<String, Object> buildReportParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "06c43f973c5139cee298737d7ff96f47", 4611686018427387904L, new Class[0], HashMap.class)) {
            return (HashMap) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "06c43f973c5139cee298737d7ff96f47", new Class[0], HashMap.class);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("poi_id", PoiManager.getInstance().getPoiId());
        map.put("stockPoiIds", PoiManager.getInstance().getStockPois());
        map.put("usable", Integer.valueOf(this.usableCoupons.size()));
        map.put("unavailable_coupon", Integer.valueOf(this.unavailableCoupons.size()));
        return map;
    }
}
