package com.meituan.retail.c.android.trade.order.preview;

import android.view.View;

import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.OrderPrice;
import com.meituan.retail.c.android.trade.model.order.PreviewPrice;
import com.meituan.retail.core.android.trade.R;

import java.util.List;

/**
 * The delivery fee line: with fees that make it up, a tap (id item_order_price, the line as tag and
 * the fees under its id) shows them.
 */
public class DeliveryPriceItem extends PriceItem {
    private final PreviewItemContext context;
    private final List<OrderPrice> details;

    public DeliveryPriceItem(PreviewItemContext context, PreviewPrice price, List<OrderPrice> details) {
        super(price);
        this.context = context;
        this.details = details;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_delivery_price;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        super.bind(holder, position);
        View row = holder.findViewById(R.id.item_order_price);
        row.setTag(price);
        row.setTag(R.id.item_order_price, details);
        row.setOnClickListener(details.isEmpty() ? null : context.clickListener);
    }
}
