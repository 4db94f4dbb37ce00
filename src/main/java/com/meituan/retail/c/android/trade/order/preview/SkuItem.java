package com.meituan.retail.c.android.trade.order.preview;

import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.core.android.trade.R;

/** A goods row of the preview's package: its title, count and price (a gift says so). */
public class SkuItem implements CouponItemData {
    protected final OrderSku sku;

    public SkuItem(OrderSku sku) {
        this.sku = sku;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_order_preview_sku_simple;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ((TextView) holder.findViewById(R.id.sku_title)).setText(sku.title);
        ((TextView) holder.findViewById(R.id.sku_count)).setText("x" + sku.count);
        ((TextView) holder.findViewById(R.id.sku_price)).setText(sku.isGift()
                ? holder.itemView.getContext().getString(R.string.trade_package_gift) : StringUtils.formatPrice(sku.price));
        TextView label = holder.findViewById(R.id.sku_label);
        label.setText(null);
        label.setVisibility(android.view.View.GONE);
    }
}
