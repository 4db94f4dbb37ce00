package com.meituan.retail.c.android.trade.model.order;

import java.io.Serializable;

/** A delivery time the preview's picker offers for a package. */
public class DeliveryTime implements Serializable {
    public long packageId;
    /** when the package comes (ms) */
    public long time;
    public String text;
    /** a time of goods sold before they are in stock */
    public boolean preSell;

    public DeliveryTime(long packageId, long time, String text) {
        this.packageId = packageId;
        this.time = time;
        this.text = text;
    }
}
