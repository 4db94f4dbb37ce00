package com.meituan.retail.c.android.trade.order.action;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.meituan.retail.c.android.trade.model.order.OrderActionItem;
import com.meituan.retail.c.android.trade.model.order.OrderList.OrderStatus;
import com.meituan.retail.core.android.trade.TradeResources;

/**
 * Turns a click on an order's button (the view's tag is its OrderActionItem) into the action on
 * the order; cancelling asks first.
 */
public class OrderActionAdapter {
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_CONFIRM = 2;
    public static final int ACTION_PAY = 3;
    public static final int ACTION_DELETE = 4;
    public static final int ACTION_COMMENT = 6;

    /** Carries out an action on an order. */
    public interface ActionTarget {
        void performAction(long orderId, int actionType);
    }

    private final ActionTarget target;
    /** Where the buttons are: 1 the order list, 2 the order detail. */
    private final int source;

    public OrderActionAdapter(ActionTarget target, int source) {
        this.target = target;
        this.source = source;
    }


    /** The order detail's buttons. */
    public OrderActionAdapter(ActionTarget target) {
        this(target, 2);
    }

    public void onAction(View view, final OrderStatus order) {
        if (order != null) {
            onAction(view, order.orderId);
        }
    }

    public void onAction(View view, final long orderId) {
        Object tag = view.getTag();
        if (!(tag instanceof OrderActionItem)) {
            return;
        }
        final int type = ((OrderActionItem) tag).type;
        if (type == ACTION_CANCEL) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage(TradeResources.StringRes.trade_order_cancel_confirm)
                    .setPositiveButton(TradeResources.StringRes.trade_order_cancel_yes,
                            (dialog, which) -> target.performAction(orderId, type))
                    .setNegativeButton(TradeResources.StringRes.trade_order_dialog_cancel, null)
                    .show();
        } else {
            target.performAction(orderId, type);
        }
    }
}
