/*
 * Popup view that shows the user's coupons in a list with a header image and one action button,
 * and reports through a callback when the button's navigation should close the popup. The
 * constructor inflates the layout and wires a PromotionCouponAdapter. Callers then set the source
 * type, items, colors, label and link. Call order matters: setItems overwrites the button text and
 * click handling, so setSourceType must come before it, and setBtnLabel and setBtnLink after it.
 */
package com.meituan.retail.android.trade.other.promotion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.retail.common.android.image.mt.view.PaintView;
import com.meituan.retail.android.image.utils.ImageLoaderHelper;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.client.android.trade.TradeResources;
import com.meituan.retail.c.android.trade.function.router.RouterPaths;
import com.meituan.retail.common.android.utils.Logger2;
import com.meituan.retail.common.android.utils.NavigationHelper;
import com.meituan.retail.common.android.utils.ScreenUtils;

import java.util.List;

public class PromotionCouponView extends FrameLayout {
    private RecyclerView recyclerView;
    private PromotionCouponAdapter couponAdapter;
    private PaintView frontImageView;
    private View rootView;
    private Context context;
    private TextView button;
    /**
     * Optional; both navigation helpers skip it when it is null.
     */
    private DismissCallback dismissCallback;
    /**
     * Must be set before setItems: the value 2 makes the button open the coupon list, and any
     * other value disables it.
     */
    private int sourceType;
    private View containerView;

    public PromotionCouponView(Context context) {
        super(context);
        initView(context);
    }

    public PromotionCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setSourceType(int sourceType) {
        Logger2.debugFormat("throwable", "setSourceType:" + sourceType);
        this.sourceType = sourceType;
    }

    public void setOnDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setItems(List<UserCouponItem> coupons) {
        //红包数量不少于3个时，固定红包列表高度
        if (coupons.size() >= 3) {
            // With three or more coupons the list height is fixed at 223 dp converted to pixels.
            // With fewer, the list keeps its layout height, and a fixed height set by an earlier
            // call is not undone.
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPx(getContext(), 223.0F);
            recyclerView.setLayoutParams(layoutParams);
        }
        this.couponAdapter.updateCoupons(coupons);
        // The layout manager is created after updateCoupons, so the adapter already holds the new
        // list when it builds it.
        recyclerView.setLayoutManager(couponAdapter.createLayoutManager());

        // When sourceType is 2 the button opens the coupon list route; otherwise it gets a fixed
        // text and stops taking clicks.
        if (sourceType == 2) {
            Logger2.debugFormat("throwable", "mSourceType:" + sourceType);
            button.setText(rootView.getContext().getString(TradeResources.ResString.maicai_trade_coupon_popup_button));
            button.setOnClickListener(view -> openRouteAndDismiss(this, view));
        } else {
            button.setText(rootView.getContext().getString(TradeResources.ResString.maicai_trade_btn_activity_coupon));
            button.setClickable(false);
        }
    }

    /**
     * Static helper called from the lambda. It requests the navigation first and then dismisses,
     * so the popup closes only after the route has been opened.
     */
    public static void openRouteAndDismiss(final PromotionCouponView couponView, View view) {
        NavigationHelper.openUrlDefault(couponView.context, RouterPaths.couponListPath);
        if (couponView.dismissCallback != null) {
            couponView.dismissCallback.onDismiss();
        }
    }

    public void setFrontImage(String frontImage) {
        ImageLoaderHelper.loadInto(frontImageView, frontImage);
    }

    /**
     * Requires the container's background to be a GradientDrawable, otherwise the cast throws
     * ClassCastException; an unparseable color falls back to the -1 returned by parseColor.
     */
    public void setBackgroundColor(String backgroundColor) {
        ((GradientDrawable) containerView.getBackground()).setColor(parseColor(backgroundColor));
    }

    public void setBtnColor(String btnColor) {
        ((GradientDrawable) button.getBackground()).setColor(parseColor(btnColor));

    }

    /**
     * Labels of 15 or more characters are cut to 15 characters plus an ellipsis. A 20-character
     * label shows its first 15 characters and then three dots, and a label of exactly 15
     * characters also gains the dots.
     */
    public void setBtnLabel(String btnLabel) {
        button.setText(btnLabel.length() >= 15 ? btnLabel.substring(0, 15) + "..." : btnLabel);
    }

    /**
     * Replaces any click listener set by setItems and makes the button clickable again, so it
     * takes effect only when called after setItems.
     */
    public void setBtnLink(String btnLink) {
        button.setClickable(true);
        button.setOnClickListener(view -> openLinkAndDismiss(this, btnLink, view));
    }

    public static void openLinkAndDismiss(final PromotionCouponView couponView, String btnLink, View view) {
        NavigationHelper.openUrlDefault(couponView.context, btnLink);
        if (couponView.dismissCallback != null) {
            couponView.dismissCallback.onDismiss();
        }
    }

    /**
     * Returns -1, which as an ARGB int is opaque white, for empty input and for strings that
     * Color.parseColor rejects; a rejection is logged rather than thrown.
     */
    public int parseColor(String strCol) {
        if (TextUtils.isEmpty(strCol)) {
            return -1;
        } else {
            int color = -1;
            try {
                color = Color.parseColor(strCol);
            } catch (Exception e) {
                Logger2.error("throwable", "color error!!!" + e.getMessage());
            }
            return color;
        }
    }

    private void initView(Context context) {
        // Runs from the constructor, so sourceType still holds its default 0 here.
        Logger2.debugFormat("throwable", "init + type:" + sourceType);
        rootView = LayoutInflater.from(context)
                .inflate(TradeResources.Layout.maicai_trade_view_user_activity_coupon, this, true);
        containerView = rootView.findViewById(TradeResources.Id.fl_container);
        this.context = context;
        this.recyclerView = rootView.findViewById(TradeResources.Id.rv_coupon);
        // The adapter starts with null data; setItems supplies the list later.
        this.couponAdapter = new PromotionCouponAdapter(context, null);
        this.recyclerView.setAdapter(couponAdapter);
        frontImageView = rootView.findViewById(TradeResources.Id.iv);
        button = rootView.findViewById(TradeResources.Id.btn);
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
