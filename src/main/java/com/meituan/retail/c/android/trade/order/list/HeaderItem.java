package com.meituan.retail.c.android.trade.order.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.core.android.trade.TradeResources;

/** The first row of the order list: the search word its orders were found with, when there is one. */
class HeaderItem implements CouponItemData {
    private String keyword;

    void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getLayoutId() {
        return TradeResources.Layout2.trade_item_order_list_header;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        TextView text = holder.findViewById(TradeResources.Id.tv_text);
        text.setText(keyword);
        holder.itemView.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
    }
}
