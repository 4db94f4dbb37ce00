/*
 * Shows the details of one coupon, identified by a coupon id and a coupon-user id passed as intent
 * extras. launch packs the two ids into an intent. onCreate binds the views, reads the ids and
 * calls refreshData, which sets page state 0 and starts a CouponService request whose result goes
 * to a CouponDetailCallback. That callback fills the views through the static getters here and
 * sets the page state through three helpers, each of which just forwards its value to
 * setPageState. The running request is kept in couponCall so onDestroy can cancel it.
 */
package com.meituan.retail.c.android.trade.other.coupon.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.retail.android.network.call.ApiCall;
import com.meituan.retail.c.android.model.base.ApiResponse;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.core.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.model.CouponDetail;
import com.meituan.retail.c.android.trade.service.CouponService;
import com.meituan.retail.c.android.trade.service.ServiceLocator;
import com.meituan.retail.c.android.ui.base.ActionBarConfig;
import com.meituan.retail.c.android.ui.base.RetailBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponToUseActivity extends RetailBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys shared by launch, which writes them, and readIntentExtras, which reads them; renaming
     * one side alone makes the reader fall back to 0.
     */
    private static final String EXTRA_COUPON_ID = "extra_coupon_id";
    private static final String EXTRA_COUPON_USER_ID = "extra_coupon_user_id";

    /**
     * Filled once by bindViews during onCreate and read by CouponDetailCallback through the static
     * getters; they are null before that.
     */
    private TextView titleView;
    private TextView subtitleView;
    private TextView checkStoreView;
    private SimpleDraweeView imageView;
    private TextView goToUseView;

    /**
     * Both default to 0 and stay 0 when the intent has no extras or lacks a key; fetchCouponDetail
     * sends them as they are.
     */
    private long couponId;
    private long couponUserId;

    /**
     * Kept so onDestroy can cancel the request; each call to fetchCouponDetail replaces it.
     */
    private ApiCall<ApiResponse<CouponDetail, BaseResponse>> couponCall;

    public CouponToUseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4492dbcdcba179b44910c18a508d25f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4492dbcdcba179b44910c18a508d25f5", new Class[0], Void.TYPE);
        }
    }

    /**
     * These static getters and state helpers give CouponDetailCallback access to private members.
     * They read the field at call time, so they return null if called before bindViews.
     */
    public static TextView getTitleView(CouponToUseActivity activity) {
        return activity.titleView;
    }

    /**
     * showNullState, showContentState and showErrorState have identical bodies; only the state
     * value the caller passes decides what the page shows.
     */
    public static void showNullState(CouponToUseActivity activity, int state) {
        activity.setPageState(state);
    }

    public static TextView getSubtitleView(CouponToUseActivity activity) {
        return activity.subtitleView;
    }

    public static void showContentState(CouponToUseActivity activity, int state) {
        activity.setPageState(state);
    }

    public static SimpleDraweeView getImageView(CouponToUseActivity activity) {
        return activity.imageView;
    }

    public static void showErrorState(CouponToUseActivity activity, int state) {
        activity.setPageState(state);
    }

    public static TextView getCheckStoreView(CouponToUseActivity activity) {
        return activity.checkStoreView;
    }

    public static TextView getGoToUseView(CouponToUseActivity activity) {
        return activity.goToUseView;
    }

    /**
     * Static entry point; the ids are boxed into Long only for the patch check and are stored as
     * primitive long extras.
     */
    public static void launch(@NonNull Context context, long couponId, long couponUserId) {
        if (PatchProxy.isSupport(new Object[]{context, new Long(couponId), new Long(couponUserId)}, null, changeQuickRedirect, true, "eb31a1068bffde911532ff555158627b", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(couponId), new Long(couponUserId)}, null, changeQuickRedirect, true, "eb31a1068bffde911532ff555158627b", new Class[]{Context.class, Long.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(context, CouponToUseActivity.class);
        intent.putExtra(EXTRA_COUPON_ID, couponId);
        intent.putExtra(EXTRA_COUPON_USER_ID, couponUserId);
        // Starting an activity from a non-Activity context, such as an application context or a
        // service, requires FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws; an Activity
        // context starts it in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setupTitleBar(ActionBarConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "968c4c23cd833697a5e16b738097afe8", 4611686018427387904L, new Class[]{ActionBarConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "968c4c23cd833697a5e16b738097afe8", new Class[]{ActionBarConfig.class}, Void.TYPE);
            return;
        }
        // Base setup runs first; then the title comes from a string resource and the back button
        // is turned on, with setShowBack chained on the config returned by setTitle.
        super.setupTitleBar(config);
        config.setTitle(getString(TradeResources.StringRes.trade_coupon_to_use)).setShowBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "273a65ac03cbb631dc252891e3192195", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "273a65ac03cbb631dc252891e3192195", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The order matters: views are bound before any response can reach the callback, and the
        // ids are read before refreshData sends them in the request.
        super.onCreate(savedInstanceState);
        bindViews();
        readIntentExtras();
        refreshData();
    }

    @Override
    public void onResumePage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e65d54dc61f381bba1cfb6bdce3fde8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e65d54dc61f381bba1cfb6bdce3fde8", new Class[0], Void.TYPE);
        } else {
            super.onResumePage();
        }
    }

    @Override
    public View createContentView() {
        // Inflates the coupon layout with no parent and returns it to the base class.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38e206f42b538a9d8c6ade564590ef58", 4611686018427387904L, new Class[0], View.class) ? (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38e206f42b538a9d8c6ade564590ef58", new Class[0], View.class) : View.inflate(this, TradeResources.Layout.trade_activity_coupon_to_use, null);
    }

    @Override
    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4950034de4527d7800620f870f4101db", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4950034de4527d7800620f870f4101db", new Class[0], Void.TYPE);
            return;
        }
        // State 0 is set before the request starts, so the page leaves any earlier state while
        // waiting; the callback later replaces it with 1, 2 or 3. Because this overrides the base
        // method, it can be reached from outside onCreate too.
        setPageState(0);
        fetchCouponDetail();
    }

    @NonNull
    @Override
    public String getPageName() {
        // Fixed page identifier returned to the base class.
        return "c_p2txtxvr";
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a791183a5108d1f22cf136ad5809f99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a791183a5108d1f22cf136ad5809f99", new Class[0], Void.TYPE);
            return;
        }
        // Each cast assumes the id names a view of that type; a layout with a different view type
        // fails here with ClassCastException.
        this.titleView = (TextView) findViewById(TradeResources.Id.tv_title);
        this.subtitleView = (TextView) findViewById(TradeResources.Id.tv_subtitle);
        this.checkStoreView = (TextView) findViewById(TradeResources.Id.tv_checkStore);
        this.imageView = (SimpleDraweeView) findViewById(TradeResources.Id.iv_image);
        this.goToUseView = (TextView) findViewById(TradeResources.Id.go_to_use);
    }

    private void readIntentExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0cb0814797456ff2c80396871325f43", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0cb0814797456ff2c80396871325f43", new Class[0], Void.TYPE);
            return;
        }
        // With no extras at all, state 3 is set and both ids stay 0. If extras exist but a key is
        // absent, getLong returns the default 0 for that id.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            setPageState(3);
            return;
        }
        this.couponId = extras.getLong(EXTRA_COUPON_ID, 0);
        this.couponUserId = extras.getLong(EXTRA_COUPON_USER_ID, 0);
    }

    private void fetchCouponDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97154ad6b2a2c75e5de81cbd1200593e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97154ad6b2a2c75e5de81cbd1200593e", new Class[0], Void.TYPE);
            return;
        }
        // A new CouponDetailCallback holding this activity is created for each request, and the
        // call is stored before start so onDestroy can cancel it while it is still running.
        this.couponCall = ServiceLocator.getInstance().getService(CouponService.class).getCouponToUse(this.couponId, this.couponUserId).setCallback(new CouponDetailCallback(this));
        this.couponCall.start();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "70aa486cd96f8aff35ef986c53d163b5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "70aa486cd96f8aff35ef986c53d163b5", new Class[0], Void.TYPE);
            return;
        }
        // Cancels a pending request before teardown and nulls the field, so a repeated pass skips
        // the cancel; super.onDestroy runs last.
        if (this.couponCall != null) {
            this.couponCall.cancel();
            this.couponCall = null;
        }
        super.onDestroy();
    }
}
