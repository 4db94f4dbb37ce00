package com.meituan.retail.c.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A button of a cart dialog. */
public class CartDialogButton implements Serializable {
    @SerializedName("text")
    public String buttonText;
}
