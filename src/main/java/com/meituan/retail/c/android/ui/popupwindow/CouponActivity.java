/*
 * Dialog fragment that shows a promotional coupon card, read from its arguments Bundle under
 * "coupon" and "is_from_redeem_code". onCreate sets the style and cancelability. onCreateView
 * makes the window transparent, centered and full width, then inflates the layout. onViewCreated
 * binds the views, reads the arguments and fills the card. A tap on the card goes through
 * CouponClickListener to onCouponClick, which reports events and dismisses; a coupon that fails
 * the checks in showCoupon is hidden and dismissed instead.
 */
package com.meituan.retail.c.android.ui.popupwindow;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.retail.c.android.model.coupon.UserCoupon;
import com.meituan.retail.client.android.trade.TradeResources;
import com.meituan.retail.android.trade.other.promotion.PromotionCouponView;
import com.meituan.retail.c.android.trade.report.TradeReportLogger;
import com.meituan.retail.common.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 优惠券弹层
 */
public class CouponActivity extends DialogFragment {

    /**
     * When PatchProxy.isSupport accepts a call for this field, the call goes to
     * PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Clickable card container; it is hidden when the coupon cannot be shown.
     */
    private View contentView;
    private PromotionCouponView promotionView;
    private UserCoupon coupon;
    private View rootView;
    /**
     * True when opened from a redeem code; such openings skip every TradeReportLogger event and
     * pass source type 2 to the coupon view.
     */
    private boolean fromRedeemCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9b6a851af40aa2f67d2d6981a48b539f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9b6a851af40aa2f67d2d6981a48b539f");
        }
        // getDialog is usable here because DialogFragment builds its dialog before onCreateView.
        Window window = getDialog().getWindow();
        // Transparent window background, so only the inflated layout is visible.
        window.setBackgroundDrawableResource(TradeResources.ResColor.maicai_controls_transparent);

        //去掉padding
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        // Centered and as wide as the screen, with the height following the content.
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
        // attachToRoot is false because the DialogFragment places the returned view into the
        // dialog itself.
        return inflater.inflate(TradeResources.ResLayout.maicai_trade_activity_redirect_show_coupon_popup_window, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c42f300ff28e8a82d55d70741a7aa707", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c42f300ff28e8a82d55d70741a7aa707");
            return;
        }
        super.onCreate(savedInstanceState);
        // Lets the user cancel the dialog, for example with the back key.
        setCancelable(true);

        // setStyle only takes effect before the dialog is created, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, TradeResources.ResStyle.maicai_controls_SimpleDialog);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "68a2505329bcde4084adf81869697ef4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootView, savedInstanceState}, this, changeQuickRedirect, false, "68a2505329bcde4084adf81869697ef4");
            return;
        }
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        // Order matters: showCoupon reads contentView and promotionView set by bindViews, and
        // coupon and fromRedeemCode set by readArguments.
        bindViews();
        readArguments();

        showCoupon(coupon);
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a694f5b4c5be1a86410c0125d26a0890", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a694f5b4c5be1a86410c0125d26a0890");
            return;
        }
        this.contentView = rootView.findViewById(TradeResources.Id.content_view);
        this.promotionView = (PromotionCouponView) rootView.findViewById(TradeResources.Id.promotion_view);
    }

    private void readArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bb3f09b8463c33f05071adb7f99b1582", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bb3f09b8463c33f05071adb7f99b1582");
            return;
        }
        Bundle arguments = getArguments();
        // getSerializable returns null for an absent key, which showCoupon treats as nothing to
        // show.
        this.coupon = (UserCoupon) arguments.getSerializable("coupon");

        // Defaults to false when the key is absent, so reporting stays on.
        this.fromRedeemCode = arguments.getBoolean("is_from_redeem_code", false);
    }

    private void showCoupon(final UserCoupon coupon) {
        if (PatchProxy.isSupport(new Object[]{coupon}, this, changeQuickRedirect, false, "64694d076eccf45667544939091f5640", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{coupon}, this, changeQuickRedirect, false, "64694d076eccf45667544939091f5640");
            return;
        }
        // Only a coupon with issueCouponCode 0 and at least one entry in couponUserList is shown;
        // for example, issueCouponCode 1 hides the card and closes the dialog.
        if (coupon == null || coupon.issueCouponCode != 0 || CollectionUtils.isEmpty(coupon.couponUserList)) {
            contentView.setVisibility(View.GONE);
            // Dismissed once the view is attached: dismissing inside onViewCreated drops the
            // dialog before DialogFragment sets this view into it.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        if (!fromRedeemCode) {
            // Reports the first event with the first coupon's id; the check above guarantees the
            // list has an entry.
            TradeReportLogger.reportEventFirst(coupon.couponUserList.get(0).couponId);
        }
        contentView.setVisibility(View.VISIBLE);
        if (fromRedeemCode) {
            promotionView.setSourceType(2);
        }
        // Receives the whole couponUserList, while reporting uses only the first entry.
        promotionView.setItems(coupon.couponUserList);
        promotionView.setFrontImage(coupon.picURL);

        //优惠券信息
        if (!TextUtils.isEmpty(coupon.backgroundColor)) {
            promotionView.setBackgroundColor(coupon.backgroundColor);
        }
        if (!TextUtils.isEmpty(coupon.btnColor)) {
            promotionView.setBtnColor(coupon.btnColor);
        }

        if (!TextUtils.isEmpty(coupon.btnLabel)) {
            promotionView.setBtnLabel(coupon.btnLabel);
        }
        if (!TextUtils.isEmpty(coupon.btnLink)) {
            promotionView.setBtnLink(coupon.btnLink);
        }
        // Set last, and only for a coupon that passed the checks, so onCouponClick always finds a
        // non-empty couponUserList.
        contentView.setOnClickListener(CouponClickListener.create(this, coupon));
    }

    /**
     * 点击优惠券内容区域
     * {@link com.meituan.retail.c.android.ui.popupwindow.CouponClickListener}
     */
    public static void onCouponClick(CouponActivity activity, UserCoupon coupon, View view) {
        if (PatchProxy.isSupport(new Object[]{activity, coupon, view}, null, changeQuickRedirect, true, "66530dfac62fc3462fbabd9302ab404f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, coupon, view}, null, changeQuickRedirect, true, "66530dfac62fc3462fbabd9302ab404f");
            return;
        }
        // Same redeem-code rule as showCoupon: the second and third events use the first coupon's
        // id and are skipped for redeem-code openings, while the dismiss below runs in both cases.
        if (!activity.fromRedeemCode) {
            TradeReportLogger.reportEventSecond(coupon.couponUserList.get(0).couponId);
            TradeReportLogger.reportEventThird(coupon.couponUserList.get(0).couponId);
        }
        activity.dismiss();
    }

}
