package com.meituan.retail.c.android.trade.order.preview;

import android.widget.TextView;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.c.android.trade.model.order.OrderRule;
import com.meituan.retail.core.android.trade.R;

/** A rule the order comes under: its text; a tap (id rule_content, the rule as tag) opens its page. */
public class RuleItem implements CouponItemData {
    private final OrderRule rule;
    private final PreviewItemContext context;

    public RuleItem(OrderRule rule, PreviewItemContext context) {
        this.rule = rule;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_rule;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        TextView content = holder.findViewById(R.id.rule_content);
        content.setText(rule.text);
        content.setTag(rule);
        content.setOnClickListener(context.clickListener);
    }
}
