package com.meituan.retail.c.android.ui.order.preview;

import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.adapter.SkuListItem;
import com.meituan.retail.c.android.model.label.Label;
import com.meituan.retail.c.android.model.order.OrderSku;

import java.math.BigDecimal;

/** A goods row of the order's goods list: name (with its label's promotion), spec, count and price. */
public class SkuItem implements SkuListItem {
    private final OrderSku sku;
    private final Label label;

    public SkuItem(OrderSku sku, Label label) {
        this.sku = sku;
        this.label = label;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_sku;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        String promotion = label == null || label.promotionLabel == null ? null : label.promotionLabel.text;
        ((TextView) holder.findViewById(R.id.tv_sku_name)).setText(TextUtils.isEmpty(promotion) ? sku.title : "[" + promotion + "] " + sku.title);
        ((TextView) holder.findViewById(R.id.tv_subtitle)).setText(sku.spec);
        ((TextView) holder.findViewById(R.id.tv_sku_count)).setText("x" + sku.count);
        ((TextView) holder.findViewById(R.id.tv_amount)).setText(BigDecimal.valueOf(sku.price, 2).toPlainString());
    }
}
