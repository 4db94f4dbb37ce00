/*
 * Carries a poi id, its name and a toast message from JSON keys of the same names; poiId is an int
 * here, while the request models use long poi ids.
 */
package com.meituan.retail.c.android.trade.model.blg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PoiSwitch implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "poiId")
    public int poiId;
    @SerializedName(value = "poiName")
    public String poiName;
    @SerializedName(value = "toast")
    public String toast;
}
