package com.meituan.retail.c.android.trade.order.preview;

import android.text.TextUtils;
import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.PreviewPrice;
import com.meituan.retail.client.android.utils.StringUtils;
import com.meituan.retail.core.android.trade.R;

/** A line of the preview's price card: its name and amount (the text the backend gives, else the price). */
public class PriceItem implements CouponItemData {
    protected final PreviewPrice price;

    public PriceItem(PreviewPrice price) {
        this.price = price;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_price;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ((TextView) holder.findViewById(R.id.price_name)).setText(price.name);
        ((TextView) holder.findViewById(R.id.price_value)).setText(TextUtils.isEmpty(price.priceString)
                ? StringUtils.formatPrice(price.price) : price.priceString);
    }
}
