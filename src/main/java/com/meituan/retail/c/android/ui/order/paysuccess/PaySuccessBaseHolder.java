package com.meituan.retail.c.android.ui.order.paysuccess;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.retail.c.android.R;
import com.meituan.retail.c.android.trade.model.order.OrderInfo2;
import com.meituan.retail.client.android.utils.StringUtils;

/**
 * The paid order's summary on a pay-success page: its state and amount; a tap on the summary asks
 * the page to open the order (onDetailClick).
 */
public abstract class PaySuccessBaseHolder {
    /** The top of the summary, from where the page's animations start. */
    public final View topView;
    private final View root;
    private final TextView title;
    private final TextView amount;

    public PaySuccessBaseHolder(View view) {
        root = view;
        topView = view.findViewById(R.id.tv_pay_success_title);
        title = (TextView) topView;
        amount = view.findViewById(R.id.tv_pay_success_amount);
        amount.setOnClickListener(v -> onDetailClick());
    }

    public Context getContext() {
        return root.getContext();
    }

    /** Shows the order: its state's title (else that it is paid) and what was paid. */
    public void bind(OrderInfo2 order) {
        title.setText(order.detailStatusView != null && order.detailStatusView.title != null ? order.detailStatusView.title
                : getContext().getString(R.string.blg_order_pay_success));
        amount.setText(getContext().getString(R.string.blg_order_pay_amount, StringUtils.formatPrice(order.totalPrice)));
    }

    /** The summary was tapped: the page opens the order. */
    public abstract void onDetailClick();
}
