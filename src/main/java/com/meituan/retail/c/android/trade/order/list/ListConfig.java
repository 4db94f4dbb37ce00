package com.meituan.retail.c.android.trade.order.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.retail.c.android.trade.order.action.OrderActionAdapter;
import com.meituan.retail.c.android.trade.widget.SkuItemBuilder;

/** What the rows of the order list share: their listeners, the goods' layout and the views' pool. */
class ListConfig {
    View.OnClickListener clickListener;
    /** Taps on an order's goods strip, which open the order. */
    RecyclerView.OnItemTouchListener touchListener;
    SkuItemBuilder.SkuConfig skuConfig;
    RecyclerView.RecycledViewPool viewPool;
    OrderActionAdapter actionAdapter;
}
