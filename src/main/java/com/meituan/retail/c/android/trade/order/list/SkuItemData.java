package com.meituan.retail.c.android.trade.order.list;

import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.OrderItem;
import com.meituan.retail.core.android.trade.TradeResources;

/** A goods of an order of several, in the strip: its name and count, in the list's goods layout. */
class SkuItemData implements CouponItemData {
    private final ListConfig config;
    private final OrderItem item;

    SkuItemData(ListConfig config, OrderItem item) {
        this.config = config;
        this.item = item;
    }

    @Override
    public int getLayoutId() {
        return config.skuConfig.layoutId;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ((TextView) holder.findViewById(TradeResources.Id.tv_sku_name)).setText(item.name + " x" + item.count);
        holder.itemView.setPadding(0, 0, config.skuConfig.space, 0);
        if (config.skuConfig.clickListener != null) {
            holder.itemView.setOnClickListener(config.skuConfig.clickListener);
        }
    }
}
