/*
 * Gift card data read by Gson: a balance held as a long and an int unit code; this class does not
 * convert between them.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class GiftCard implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("balance")
    public long balance;

    @SerializedName("unit")
    public int unit;
}
