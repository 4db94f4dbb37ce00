package com.meituan.retail.c.android.trade.order.preview;

import android.widget.EditText;

import com.meituan.retail.c.android.adapter.CouponItemData;
import com.meituan.retail.c.android.adapter.ItemViewHolder;
import com.meituan.retail.core.android.trade.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The last card of the online preview: the remark to the store (et_mark), the pick-up agreement
 * (user_agree, its page user_agreement) and the amounts' page (tv_amount); what it holds goes with
 * the submit.
 */
public class PaymentItem implements CouponItemData {
    private final PreviewItemContext context;
    private String remark;

    public PaymentItem(PreviewItemContext context) {
        this.context = context;
    }

    /** What the card adds to the order's submit: the remark. */
    public Map<String, Object> getSubmitItems() {
        Map<String, Object> items = new HashMap<>(2);
        items.put("remark", remark == null ? "" : remark);
        return items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.trade_item_preview_payment;
    }

    @Override
    public void bind(ItemViewHolder holder, int position) {
        EditText mark = holder.findViewById(R.id.et_mark);
        mark.removeTextChangedListener(watcher);
        mark.setText(remark);
        mark.addTextChangedListener(watcher);
        mark.setOnFocusChangeListener(context.focusChangeListener);
        holder.findViewById(R.id.user_agree).setOnClickListener(context.clickListener);
        holder.findViewById(R.id.user_agreement).setOnClickListener(context.clickListener);
        holder.findViewById(R.id.tv_amount).setOnClickListener(context.clickListener);
    }

    private final android.text.TextWatcher watcher = new android.text.TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(android.text.Editable s) {
            remark = s.toString();
            if (context.textWatcher != null) {
                context.textWatcher.afterTextChanged(s);
            }
        }
    };
}
