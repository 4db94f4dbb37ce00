package com.meituan.retail.c.android.trade.order.preview;

import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.core.android.trade.R;

/**
 * The voucher preview's count row: how many are bought (the goods' amounts of the last preview)
 * with the buttons that take one off (bt_sub_one) or add one (bt_add_one).
 */
public class SummaryItem implements CouponItemData {
    private final SkuAdapterHolder holder;
    /** the amounts added since the preview was last shown */
    private int pending;
    private int amount;

    public SummaryItem(SkuAdapterHolder holder) {
        this.holder = holder;
    }

    /** A goods' amount of the preview being shown. */
    public void addAmount(int amount) {
        pending += amount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_summary;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, int position) {
        if (pending > 0) {
            amount = pending;
            pending = 0;
        }
        ((TextView) viewHolder.findViewById(R.id.tv_summary_count)).setText(String.valueOf(amount));
        viewHolder.findViewById(R.id.bt_sub_one).setEnabled(amount > 1);
        viewHolder.findViewById(R.id.bt_sub_one).setOnClickListener(holder.clickListener);
        viewHolder.findViewById(R.id.bt_add_one).setOnClickListener(holder.clickListener);
    }
}
