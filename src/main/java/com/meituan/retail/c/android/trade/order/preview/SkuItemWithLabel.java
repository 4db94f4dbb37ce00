package com.meituan.retail.c.android.trade.order.preview;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.label.Label;
import com.meituan.retail.c.android.trade.model.order.OrderSku;

import com.meituan.retail.core.android.trade.R;

/** The lone goods row of a preview, with the promotion label the preview gives it. */
public class SkuItemWithLabel extends SkuItem {
    @Nullable
    private final Label label;

    public SkuItemWithLabel(OrderSku sku, @Nullable Label label) {
        super(sku);
        this.label = label;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        super.bind(holder, position);
        String text = label == null || label.promotionLabel == null ? null : label.promotionLabel.text;
        TextView view = holder.findViewById(R.id.sku_label);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
