package com.meituan.retail.c.android.trade.order.preview;

import android.view.ViewGroup;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.core.android.trade.R;

/** Empty space between the preview's cards, of a height in pixels and a background colour (0: none). */
public class SpacerItem implements CouponItemData {
    private final int height;
    private final int color;

    public SpacerItem(int height, int color) {
        this.height = height;
        this.color = color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_spacer;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = height;
        holder.itemView.setLayoutParams(params);
        holder.itemView.setBackgroundColor(color);
    }
}
