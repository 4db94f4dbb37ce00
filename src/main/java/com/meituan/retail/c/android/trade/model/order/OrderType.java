package com.meituan.retail.c.android.trade.model.order;

import com.meituan.retail.core.android.trade.TradeResources;

/**
 * The tabs of the order list: which orders each shows (the backend's list takes the ordinal as its
 * type) and the tab's title.
 */
public enum OrderType {
    ALL(TradeResources.StringRes.trade_order_type_all),
    TO_PAY(TradeResources.StringRes.trade_order_type_to_pay),
    TO_DELIVERY(TradeResources.StringRes.trade_order_type_to_delivery),
    DELIVERING(TradeResources.StringRes.trade_order_type_delivering),
    TO_COMMENT(TradeResources.StringRes.trade_order_type_to_comment),
    AFTERMARKET(TradeResources.StringRes.trade_order_type_aftermarket);

    public final int textId;

    OrderType(int textId) {
        this.textId = textId;
    }
}
