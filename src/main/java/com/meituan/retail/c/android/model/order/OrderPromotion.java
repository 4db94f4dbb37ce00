/*
 * A promotion on an order, read by Gson: its id, its name and the "reducePrice" amount, held as a
 * double unlike the long amounts beside it.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class OrderPromotion implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    @SerializedName("promotionId")
    public long promotionId;
    @SerializedName("name")
    public String name;
    @SerializedName("reducePrice")
    public double reduceMoney;
}
