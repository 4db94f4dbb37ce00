package com.meituan.retail.c.android.trade.order.action;

import com.meituan.retail.c.android.trade.api.ApiError;

/** Hears what becomes of an order's button: pressed, answered, refused, or a page to open. */
public interface OrderActionListener {
    void onAction(long orderId, int actionType);

    /** The backend's answer: an OrderResult, or the PayInfo of a payment. */
    void onActionResult(long orderId, int actionType, Object result);

    void onActionError(long orderId, int actionType, ApiError error);

    /** The action is a page of its own (the comment page). */
    void onActionNavigate(long orderId, int actionType);
}
