package com.meituan.retail.c.android.trade.model.order;

import java.io.Serializable;

/** A day the preview's delivery-time picker offers (a tap on it shows that day's times). */
public class DeliveryDate implements Serializable {
    /** the day, as the time (ms) of its start */
    public long dateTime;
    public String text;

    public DeliveryDate(long dateTime, String text) {
        this.dateTime = dateTime;
        this.text = text;
    }
}
