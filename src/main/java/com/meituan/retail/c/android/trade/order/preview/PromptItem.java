package com.meituan.retail.c.android.trade.order.preview;

import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.core.android.trade.R;

/** The preview's note to the buyer. */
public class PromptItem implements CouponItemData {
    private String prompt;

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_prompt;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        ((TextView) holder.findViewById(R.id.tv_prompt)).setText(prompt);
    }
}
