package com.meituan.retail.c.android.trade.order.preview;

import android.support.annotation.Nullable;

import com.meituan.retail.c.android.trade.model.label.Label;
import com.meituan.retail.c.android.trade.model.order.OrderSku;

/** The lone goods row of a package, with the label the preview gives it. */
public class SingleSkuItem extends SkuItemWithLabel {
    public SingleSkuItem(OrderSku sku, @Nullable Label label) {
        super(sku, label);
    }
}
