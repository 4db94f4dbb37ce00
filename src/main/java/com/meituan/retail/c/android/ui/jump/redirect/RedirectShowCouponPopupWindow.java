/*
 * Shows a coupon popup on a screen opened from a deep link. The coupon comes either from redeeming
 * the code in the link's redeem_code query parameter, or from CouponEventBus after login. onCreate
 * registers with the bus, binds the views and reads the launch Intent. A successful redeem calls
 * showCouponPopup with type 1, and a bus delivery calls it with type 2. The type chooses the
 * PromotionCouponView source type and whether statistics are reported. Every outcome ends in
 * finish: an empty coupon, a tap, an error or no usable input.
 */
package com.meituan.retail.c.android.ui.jump.redirect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.account.UserSession;
import com.meituan.retail.c.android.model.base.BaseResponse;
import com.meituan.retail.c.android.model.user.UserCoupon;
import com.meituan.retail.c.android.network.ApiCallback;
import com.meituan.retail.c.android.network.ApiClient;
import com.meituan.retail.c.android.network.ApiError;
import com.meituan.retail.c.android.network.api.ICouponService;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.home.CouponStatistics;
import com.meituan.retail.c.android.ui.promotion.CouponEventBus;
import com.meituan.retail.c.android.ui.promotion.CouponListener;
import com.meituan.retail.c.android.ui.promotion.PromotionCouponView;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.retail.android.utils.Logger;
import com.meituan.retail.android.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.ActivityEvent;

public class RedirectShowCouponPopupWindow extends BaseActivity implements CouponListener {
    /**
     * Every method first asks PatchProxy whether it supports the call through this hook. When it
     * does, the arguments go to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra key for the login flag. It is assigned in the static block, so it stays null if
     * that block is dispatched to PatchProxy instead.
     */
    public static String isDoLoginKey;
    /**
     * Popup root. showCouponPopup makes it visible, and a tap anywhere on it closes the screen.
     */
    private View contentView;
    /**
     * Draws the coupon list and front image. Its source type depends on which path delivered the
     * coupon.
     */
    private PromotionCouponView couponView;
    private String redeemCodeKey;
    private String inputTypeKey;
    private int sourceTypeOne;
    private int sourceTypeTwo;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5b11ba70b8edef822ec479056bc473d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5b11ba70b8edef822ec479056bc473d6", new Class[0], Void.TYPE);
        } else {
            isDoLoginKey = "is_do_login";
        }
    }

    public RedirectShowCouponPopupWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846c47216f7d053973e98d6e598e3e4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846c47216f7d053973e98d6e598e3e4a", new Class[0], Void.TYPE);
        } else {
            this.redeemCodeKey = "redeem_code";
            this.inputTypeKey = "input_type";
            this.sourceTypeOne = 1;
            this.sourceTypeTwo = 2;
        }
    }

    /**
     * Puts the deep-link Uri in the Intent data and the login flag in a boolean extra, which
     * handleIntentData reads back. Pass true when a coupon is expected over CouponEventBus.
     * Otherwise a Uri without redeem_code closes the screen at once.
     */
    public static void start(Activity activity, Uri data, boolean isDoLogin) {
        if (PatchProxy.isSupport(new Object[]{activity, data, new Byte(isDoLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5d9fbb33587488e91708d1d67930b58d", 4611686018427387904L, new Class[]{Activity.class, Uri.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, data, new Byte(isDoLogin ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "5d9fbb33587488e91708d1d67930b58d", new Class[]{Activity.class, Uri.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, RedirectShowCouponPopupWindow.class);
        intent.setData(data);
        intent.putExtra(isDoLoginKey, isDoLogin);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0f0764ceabbed58530ad32bb37471f84", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0f0764ceabbed58530ad32bb37471f84", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_show_coupon_popup_window);
        Logger.d("throwable", "添加红包监听", new Object[0]);
        // Registration comes before handleIntentData so the bus callbacks can reach the screen
        // while it waits. It is undone in onCouponReceived, onCouponError or onDestroy.
        CouponEventBus.getInstance().register(this);
        // Must run before any popup is shown, since showCouponPopup uses contentView and
        // couponView without a null check.
        bindViews();
        handleIntentData();
    }

    /**
     * Picks the path from the launch Intent. redeem_code=ABC calls redeemCoupon("ABC"). An empty
     * redeem_code finishes at once. With no redeem_code, a true login flag keeps the screen open
     * for the bus, and a false one finishes. getData must not be null, because its query names are
     * read without a check.
     */
    private void handleIntentData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21d92eb38dcdafe6f203741d88e69772", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21d92eb38dcdafe6f203741d88e69772", new Class[0], Void.TYPE);
            return;
        }
        Uri uri = getIntent().getData();
        boolean isDoLogin = getIntent().getBooleanExtra(isDoLoginKey, false);
        if (uri.getQueryParameterNames().contains("redeem_code")) {
            String redeem = uri.getQueryParameter("redeem_code");
            if (StringUtils.isEmpty(redeem)) {
                finish();
            } else {
                redeemCoupon(redeem);
            }
        } else if (!isDoLogin) {
            finish();
        }
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9217541dcc2ee659692c723231d98e3f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9217541dcc2ee659692c723231d98e3f", new Class[0], Void.TYPE);
            return;
        }
        this.contentView = findViewById(R.id.content_view);
        this.couponView = (PromotionCouponView) findViewById(R.id.promotion_view);
    }

    /**
     * Closes the screen when there is nothing to show. A null coupon, a non-zero issueCouponCode
     * or an empty couponUserList hides contentView (8 is View.GONE) and then finishes.
     */
    private void showCouponPopup(UserCoupon coupon, int type) {
        if (PatchProxy.isSupport(new Object[]{coupon, new Integer(type)}, this, changeQuickRedirect, false, "a0bbd05050732c65d7e4b9b8f4ee0fc5", 4611686018427387904L, new Class[]{UserCoupon.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupon, new Integer(type)}, this, changeQuickRedirect, false, "a0bbd05050732c65d7e4b9b8f4ee0fc5", new Class[]{UserCoupon.class, Integer.TYPE}, Void.TYPE);
        } else if (coupon == null || coupon.issueCouponCode != 0 || CollectionUtils.isEmpty(coupon.couponUserList)) {
            this.contentView.setVisibility(8);
            finish();
        } else {
            Logger.d("throwable", "showCouponPopup:type:" + type, new Object[0]);
            // Type 1 (redeemed code) and type 2 (bus delivery) map crosswise to source types 2 and
            // 1. Only type 2 reports a show, keyed by the first coupon's couponId. Any other type
            // leaves the view's source type unchanged.
            switch (type) {
                case 1:
                    this.couponView.setSourceType(2);
                    break;
                case 2:
                    this.couponView.setSourceType(1);
                    CouponStatistics.reportShow(coupon.couponUserList.get(0).couponId);
                    break;
            }
            // The listener captures type and coupon so the click reports on the same coupon that
            // is shown. 0 below is View.VISIBLE.
            this.contentView.setOnClickListener(view -> onPopupClick(type, coupon, view));
            this.contentView.setVisibility(0);
            this.couponView.setItems(coupon.couponUserList);
            this.couponView.setFrontImage(coupon.picURL);
        }
    }

    /**
     * For type 2, the first coupon's id is reported as both clicked and closed before finishing.
     * Type 1 finishes without reporting anything.
     */
    private void onPopupClick(int type, UserCoupon coupon, View v) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type), coupon, v}, this, changeQuickRedirect, false, "f17f3e5dc8d010945537a1165cdb9e41", 4611686018427387904L, new Class[]{Integer.TYPE, UserCoupon.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type), coupon, v}, this, changeQuickRedirect, false, "f17f3e5dc8d010945537a1165cdb9e41", new Class[]{Integer.TYPE, UserCoupon.class, View.class}, Void.TYPE);
            return;
        }
        long couponId;
        switch (type) {
            case 2:
                couponId = coupon.couponUserList.get(0).couponId;
                CouponStatistics.reportClick(couponId);
                CouponStatistics.reportClose(couponId);
                break;
        }
        finish();
    }

    @Override
    public void onCouponReceived(UserCoupon couponModels) {
        if (PatchProxy.isSupport(new Object[]{couponModels}, this, changeQuickRedirect, false, "f3c13688edbe91c9a2321cffe5116408", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{couponModels}, this, changeQuickRedirect, false, "f3c13688edbe91c9a2321cffe5116408", new Class[]{UserCoupon.class}, Void.TYPE);
        } else if (UserSession.getInstance().isLogin()) {
            showCouponPopup(couponModels, 2);
            CouponEventBus.getInstance().unregister(this);
        } else {
            finish();
        }
    }

    @Override
    public void onCouponError(ApiError<BaseResponse> result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "1cfcd2c824171cf79d2d6098784578a3", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "1cfcd2c824171cf79d2d6098784578a3", new Class[]{ApiError.class}, Void.TYPE);
            return;
        }
        CouponEventBus.getInstance().unregister(this);
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49c899901d34c3c486f05d66724155c4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49c899901d34c3c486f05d66724155c4", new Class[0], Void.TYPE);
        } else if (UserSession.getInstance().isLogin()) {
            super.finish();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onDestroy() {
        CouponEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Success passes the result to showCouponPopup with type 1, so a null or empty coupon still
     * closes the screen. Failure shows the error dialog. bindUntilEvent(DESTROY) ends the
     * subscription when the activity is destroyed, so neither callback runs after onDestroy.
     */
    public void redeemCoupon(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "bc6b2e9a6a6f8181293216425a5ad4a0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "bc6b2e9a6a6f8181293216425a5ad4a0", new Class[]{String.class}, Void.TYPE);
        } else {
            ApiClient.getInstance().create(ICouponService.class).getRedeemCoupon(code).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ApiCallback<UserCoupon, BaseResponse>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@Nullable UserCoupon data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "07b1e125a8ca6c8568b1a36fbd57a3d1", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "07b1e125a8ca6c8568b1a36fbd57a3d1", new Class[]{UserCoupon.class}, Void.TYPE);
                        return;
                    }
                    RedirectShowCouponPopupWindow.this.showCouponPopup(data, 1);
                }

                @Override
                public void onError(@NonNull ApiError<BaseResponse> error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "beb2e590e68a817413afc8cd6de0f7e0", 4611686018427387904L, new Class[]{ApiError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "beb2e590e68a817413afc8cd6de0f7e0", new Class[]{ApiError.class}, Void.TYPE);
                        return;
                    }
                    RedirectShowCouponPopupWindow.this.showErrorDialog(error.getMessage());
                }
            });
        }
    }

    /**
     * Shows the server's error text. The screen stays open until the single positive button is
     * pressed, which finishes it through onErrorDialogClick.
     */
    private void showErrorDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "3dd26ca0d7efcc07a224b4d195cfcb07", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "3dd26ca0d7efcc07a224b4d195cfcb07", new Class[]{String.class}, Void.TYPE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.redeem_code_error_finish, (dialog, which) -> onErrorDialogClick(dialog, which));
        builder.show();
    }

    private void onErrorDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6e63ac60f18c1d9bfc1f321f5d69009a", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "6e63ac60f18c1d9bfc1f321f5d69009a", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            finish();
        }
    }
}
