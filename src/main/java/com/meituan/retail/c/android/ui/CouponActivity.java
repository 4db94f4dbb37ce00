/*
 * Shows a coupon popup for a UserCoupon passed in the launching intent, or closes at once when
 * there is nothing to show. onCreate inflates the layout, initViews looks up the two views,
 * initData copies the intent extras into fields, and showCoupon then either finishes or fills the
 * PromotionCouponView. That order matters because showCoupon reads both views and both fields. A
 * tap on the content view closes the screen. Exposure, click and dismiss statistics are logged
 * only when the coupon did not come from a redeem code.
 */
package com.meituan.retail.c.android.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.model.user.UserCoupon;
import com.meituan.retail.c.android.ui.base.BaseActivity;
import com.meituan.retail.c.android.ui.home.CouponStatistics;
import com.meituan.retail.c.android.ui.promotion.PromotionCouponView;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

public class CouponActivity extends BaseActivity {
    /**
     * Static redirect read by every PatchProxy check in this class. When a check reports support,
     * the call goes to accessDispatch instead of the body below it.
     */
    public static ChangeQuickRedirect patchRedirect;
    private View contentView;
    private UserCoupon coupon;
    /**
     * Comes from the "is_from_redeem_code" extra and defaults to false. When true, every
     * statistics call is skipped and the promotion view gets a different source type.
     */
    private boolean fromRedeemCode;
    private PromotionCouponView promotionView;

    public CouponActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ff14200b8aa3c13adbf2455570d07c27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ff14200b8aa3c13adbf2455570d07c27", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "3b955b7d1e44fb1bf4608759a650a142", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "3b955b7d1e44fb1bf4608759a650a142", new Class[]{Bundle.class}, Void.TYPE);
            // A patched onCreate returns here, so super.onCreate and the view setup below do not
            // run in this body.
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_show_coupon_popup_window);
        // Views and extras must be loaded before showCoupon, which dereferences contentView and
        // reads both coupon and fromRedeemCode.
        initViews();
        initData();
        showCoupon(this.coupon);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "541b022f100a4b85219932283c2948cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "541b022f100a4b85219932283c2948cd", new Class[0], Void.TYPE);
            return;
        }
        this.contentView = findViewById(R.id.content_view);
        this.promotionView = (PromotionCouponView) findViewById(R.id.promotion_view);
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9ba228c20fb84f0ed03a8fef4c9796e8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9ba228c20fb84f0ed03a8fef4c9796e8", new Class[0], Void.TYPE);
            return;
        }
        // This is null when the extra is absent, and showCoupon then finishes the activity. The
        // cast throws ClassCastException if the extra holds some other Serializable type.
        this.coupon = (UserCoupon) getIntent().getSerializableExtra("coupon");
        this.fromRedeemCode = getIntent().getBooleanExtra("is_from_redeem_code", false);
    }

    private void showCoupon(UserCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, patchRedirect, false, "28cf2a6a64d488e4f2ea53313eb5c2c2", 4611686018427387904L, new Class[]{UserCoupon.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, patchRedirect, false, "28cf2a6a64d488e4f2ea53313eb5c2c2", new Class[]{UserCoupon.class}, Void.TYPE);
        } else if (coupon == null || coupon.issueCouponCode != 0 || CollectionUtils.isEmpty((Collection<?>) coupon.couponUserList)) {
            // 8 is View.GONE.
            this.contentView.setVisibility(8);
            finish();
        } else {
            if (!this.fromRedeemCode) {
                // Only the first entry's couponId is logged, even when the list holds several
                // coupons.
                CouponStatistics.logCouponExposure(coupon.couponUserList.get(0).couponId);
            }
            // 0 is View.VISIBLE.
            this.contentView.setVisibility(0);
            if (this.fromRedeemCode) {
                this.promotionView.setSourceType(2);
            }
            this.promotionView.setItems(coupon.couponUserList);
            this.promotionView.setFrontImage(coupon.picURL);
            // The lambda captures the coupon that was just checked, so get(0) in onCouponClicked
            // finds an entry.
            this.contentView.setOnClickListener(view -> onCouponClicked(coupon, view));
        }
    }

    private void onCouponClicked(UserCoupon coupon, View v) {
        // The check is inverted here: the unpatched body runs inside the if block and returns, and
        // the patch dispatch sits after it. Click and dismiss are logged back to back for the same
        // first couponId before the screen closes.
        if (!PatchProxy.isSupport(new Object[]{coupon, v}, this, patchRedirect, false, "fd88a9b9505540622ad3e121fddcd3af", 4611686018427387904L, new Class[]{UserCoupon.class, View.class}, Void.TYPE)) {
            if (!this.fromRedeemCode) {
                CouponStatistics.logCouponClick(coupon.couponUserList.get(0).couponId);
                CouponStatistics.logCouponDismiss(coupon.couponUserList.get(0).couponId);
            }
            finish();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{coupon, v}, this, patchRedirect, false, "fd88a9b9505540622ad3e121fddcd3af", new Class[]{UserCoupon.class, View.class}, Void.TYPE);
    }

    @Override
    @NonNull
    public String getPageId() {
        return "c_ey7o4dd";
    }
}
