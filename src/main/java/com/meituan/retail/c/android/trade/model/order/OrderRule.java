package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A rule row of the order preview ("ruleInfo"); its type picks the rule page a tap opens. */
public class OrderRule implements Serializable {
    @SerializedName("type")
    public int type;
    // The rule's text on the preview
    @SerializedName("text")
    public String text;
}
