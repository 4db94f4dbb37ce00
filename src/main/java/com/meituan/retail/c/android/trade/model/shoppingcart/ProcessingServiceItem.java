package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A processing service (cutting, cleaning) chosen for a goods, with how many. */
public class ProcessingServiceItem implements Serializable {
    @SerializedName("serviceName")
    public String serviceName;
    @SerializedName("count")
    public String count;
}
