package com.meituan.retail.c.android.trade.order.preview;

import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.UserSelectCouponList;
import com.meituan.retail.c.android.trade.model.order.OrderCoupon;
import com.meituan.retail.core.android.trade.R;

/**
 * The coupon row: the preview's coupon text; a tap (id ll_coupon_container, with the chosen coupon
 * as its tag) opens the coupon picker.
 */
public class CouponItem implements CouponItemData {
    private final SkuAdapterHolder holder;
    private CouponSelection selection;
    private long selectedCouponId = -1;

    public CouponItem(SkuAdapterHolder holder) {
        this.holder = holder;
    }

    // Online preview: the coupons' state and how many can be used
    private long available = -1;

    public void setState(CouponState state) {
        this.selection = new CouponSelection(state == null ? null : state.selection);
    }

    public void setAvailable(long available) {
        this.available = available;
    }

    public UserSelectCouponList getCouponSelection() {
        return selection == null ? null : selection.couponData;
    }

    public void setCouponSelection(CouponSelection selection) {
        this.selection = selection;
    }

    public void setSelectedCouponId(long couponId) {
        this.selectedCouponId = couponId;
    }

    /** The coupon chosen: the one last picked, else the one the preview applied. */
    private OrderCoupon chosen() {
        UserSelectCouponList coupons = selection == null ? null : selection.couponData;
        if (selectedCouponId > 0) {
            for (OrderCoupon coupon : UserSelectCouponList.getCouponUserList(coupons)) {
                if (coupon.couponId == selectedCouponId) {
                    return coupon;
                }
            }
        }
        return selectedCouponId == 0 ? null : UserSelectCouponList.getDefaultCoupon(coupons);
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_coupon;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, int position) {
        String text = selection == null ? null : selection.getCouponData();
        if (text == null && available > 0) {
            text = viewHolder.itemView.getContext().getString(R.string.trade_coupon_available, available);
        }
        ((TextView) viewHolder.findViewById(R.id.tv_coupon_value)).setText(text == null
                ? viewHolder.itemView.getContext().getString(R.string.trade_coupon_empty) : text);
        viewHolder.findViewById(R.id.ll_coupon_container).setTag(chosen());
        viewHolder.findViewById(R.id.ll_coupon_container).setOnClickListener(holder.clickListener);
    }
}
