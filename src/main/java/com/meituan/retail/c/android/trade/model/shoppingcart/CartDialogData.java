package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A message the backend asks the cart to show in a dialog. */
public class CartDialogData implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("buttons")
    public List<CartDialogButton> buttonDataList;
}
