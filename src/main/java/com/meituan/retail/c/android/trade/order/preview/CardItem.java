package com.meituan.retail.c.android.trade.order.preview;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;

/** The top or bottom edge of a card in the preview list: only its layout. */
public class CardItem implements CouponItemData {
    private final int layoutId;

    public CardItem(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
    }
}
