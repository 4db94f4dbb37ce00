package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A button of an order: its type (1 cancel, 2 confirm receipt, 3 pay, 4 delete, 6 comment) and its
 * text.
 */
public class OrderActionItem implements Serializable {
    @SerializedName("type")
    public int type;
    @SerializedName("text")
    public String text;
}
