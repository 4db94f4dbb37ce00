/*
 * Holds a toast text plus a POI id and name, which Gson reads from the JSON keys toast, poiId and
 * poiName.
 */
package com.meituan.retail.c.android.model.poi;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PoiSwitch implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("toast")
    public String toast;

    @SerializedName("poiId")
    public int poiId;

    @SerializedName("poiName")
    public String poiName;
}
