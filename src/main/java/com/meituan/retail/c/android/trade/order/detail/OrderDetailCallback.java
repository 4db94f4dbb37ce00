package com.meituan.retail.c.android.trade.order.detail;

/** What the order detail's presenter asks of its page. */
public interface OrderDetailCallback {
    /** Shows the last of the order's states. */
    void scrollToBottom();
}
