package com.meituan.retail.c.android.trade.order.packeagedetail;

import android.app.Activity;

import com.meituan.retail.c.android.AppContext;
import com.meituan.retail.c.android.trade.model.order.OrderSku;
import com.meituan.retail.common.android.utils.NavigationHelper;

/** What a goods row of the package detail does: a tap opens the goods' page in its store. */
public class PackagePresenter {
    /** The page; set before its rows are made. */
    public Activity activity;

    public void openSku(OrderSku sku) {
        if (activity == null || sku == null || sku.isGift()) {
            return;
        }
        NavigationHelper.openUrl(activity, AppContext.buildSchemeUrl("/detail?poi_id=" + sku.poiId + "&selected_sku_id=" + sku.id));
    }
}
