package com.meituan.retail.c.android.trade.order.preview;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.OrderVoucher;
import com.meituan.retail.core.android.trade.R;

/** The gift card row: its text and the switch (id voucher_switch) that uses it for this order. */
public class VoucherItem implements CouponItemData {
    private final SkuAdapterHolder holder;
    protected OrderVoucher voucher;

    public VoucherItem(SkuAdapterHolder holder) {
        this.holder = holder;
    }

    public void setVoucher(OrderVoucher voucher) {
        this.voucher = voucher;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_voucher;
    }

    @Override
    public void bind(ItemViewHolder viewHolder, int position) {
        ((TextView) viewHolder.findViewById(R.id.tv_voucher_text)).setText(voucher == null ? null
                : voucher.title == null ? voucher.text : voucher.title);
        CompoundButton sw = viewHolder.findViewById(R.id.voucher_switch);
        // set without the listener, so binding doesn't count as the user's switch
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(voucher != null && voucher.using);
        // The online preview tells the gift card's switch (1) from the points' (0) by this tag
        sw.setTag(R.id.voucher_switch, switchTag());
        sw.setOnCheckedChangeListener(holder.checkedChangeListener);
    }

    /** The switch's tag under its id: 1, the gift card's. */
    protected int switchTag() {
        return 1;
    }
}
