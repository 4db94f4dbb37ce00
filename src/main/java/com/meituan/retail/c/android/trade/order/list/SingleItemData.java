package com.meituan.retail.c.android.trade.order.list;

import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.OrderItem;
import com.meituan.retail.core.android.trade.TradeResources;

/** The goods of an order of one goods: its name and count. */
class SingleItemData implements CouponItemData {
    private final ListConfig config;
    private final OrderItem item;

    SingleItemData(ListConfig config, OrderItem item) {
        this.config = config;
        this.item = item;
    }

    @Override
    public int getLayoutId() {
        return TradeResources.Layout2.trade_item_order_list_sku_single;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ((TextView) holder.findViewById(TradeResources.Id.tv_sku_name)).setText(item.name);
        ((TextView) holder.findViewById(TradeResources.Id.tv_sku_count)).setText("x" + item.count);
        holder.itemView.setPadding(0, 0, config.skuConfig.space, 0);
    }
}
