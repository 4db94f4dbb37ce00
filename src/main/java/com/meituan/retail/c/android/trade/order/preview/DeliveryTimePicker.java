package com.meituan.retail.c.android.trade.order.preview;

/** The delivery-time dialog as its presenter drives it. */
public interface DeliveryTimePicker {
    /** Shows the times of the day picked. */
    void showDate(long date);

    void dismiss();
}
