/*
 * Holds a single string that Gson reads from the JSON key "iretail".
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BarCodeRetail implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("iretail")
    public String iretail;


}
