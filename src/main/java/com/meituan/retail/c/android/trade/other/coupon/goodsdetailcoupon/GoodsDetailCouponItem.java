package com.meituan.retail.c.android.trade.other.coupon.goodsdetailcoupon;

import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.adapter.StatefulAdapterItem;
import com.meituan.retail.c.android.model.coupon.UserCouponItem;
import com.meituan.retail.core.android.trade.TradeResources;

/**
 * A row of the goods coupon page: the coupon's title, reduction and validity, and its button
 * (take it, or use it once held). State 1: the coupon is being taken, the button waits.
 */
public class GoodsDetailCouponItem extends StatefulAdapterItem {
    public static final int STATE_TAKING = 1;

    private final CouponItemHandler handler;
    private final UserCouponItem coupon;

    public GoodsDetailCouponItem(CouponItemHandler handler, UserCouponItem coupon) {
        this.handler = handler;
        this.coupon = coupon;
        setOnItemChangedListener(handler.itemChangedListener);
    }

    @Override
    public int getLayoutId() {
        return TradeResources.Layout2.trade_item_goods_detail_coupon;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        super.bind(holder, position);
        ((TextView) holder.findViewById(TradeResources.Id.tv_coupon_title)).setText(coupon.title);
        ((TextView) holder.findViewById(TradeResources.Id.tv_coupon_price)).setText(coupon.reducePrice);
        ((TextView) holder.findViewById(TradeResources.Id.tv_coupon_valid)).setText(coupon.validTime);
        TextView use = holder.findViewById(TradeResources.Id.bt_use);
        boolean taking = getState() == STATE_TAKING;
        use.setEnabled(!taking);
        use.setText(taking ? holder.itemView.getContext().getString(TradeResources.StringRes.trade_goods_coupon_taking)
                : coupon.issued && !TextUtils.isEmpty(coupon.btnLabel) ? coupon.btnLabel
                : holder.itemView.getContext().getString(TradeResources.StringRes.trade_goods_coupon_take));
        use.setTag(position);
        use.setOnClickListener(v -> {
            if (!coupon.issued) {
                setState(STATE_TAKING);
            }
            handler.clickListener.onClick(v);
        });
    }
}
