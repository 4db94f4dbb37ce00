/*
 * Carries only the status code that Gson reads from the "orderStatus" key.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class OrderResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("orderStatus")
    public int status;
}
