package com.meituan.retail.c.android.trade.order.preview;

import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.OrderGiftCoupon;
import com.meituan.retail.core.android.trade.R;

/** The coupon the order gives: its title and content; the row is empty when there is none. */
public class GiftItem implements CouponItemData {
    private final SkuAdapterHolder holder;
    private OrderGiftCoupon giftCoupon;

    public GiftItem(SkuAdapterHolder holder) {
        this.holder = holder;
    }

    public void setGiftCoupon(OrderGiftCoupon giftCoupon) {
        this.giftCoupon = giftCoupon;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_gift;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, int position) {
        TextView text = viewHolder.findViewById(R.id.tv_gift_coupon);
        boolean shown = giftCoupon != null && giftCoupon.valid();
        text.setText(shown ? giftCoupon.title + " " + (giftCoupon.content == null ? "" : giftCoupon.content) : null);
        text.setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
