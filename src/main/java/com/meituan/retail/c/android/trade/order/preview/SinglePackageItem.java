package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.trade.model.order.OnlinePreview;
import com.meituan.retail.c.android.trade.model.order.OrderPackage;

/** The card of an order that comes in one package. */
public class SinglePackageItem extends PackageItem {
    public SinglePackageItem(PreviewItemContext context, OnlinePreview preview, OrderPackage orderPackage) {
        super(context, preview, orderPackage);
    }
}
