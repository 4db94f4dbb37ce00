package com.meituan.retail.c.android.trade.order.list;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.core.android.trade.TradeResources;

/** The last row of an order list that has no more pages: says so. */
class LoadMoreItem implements CouponItemData {

    @Override
    public int getLayoutId() {
        return TradeResources.Layout2.trade_item_order_list_no_more;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
    }
}
