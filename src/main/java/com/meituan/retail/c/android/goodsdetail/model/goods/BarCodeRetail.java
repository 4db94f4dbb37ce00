/*
 * A Serializable holder that Gson fills from an "iretail" string and a "poiSwitch" object; it
 * carries data only and has no behaviour.
 */
package com.meituan.retail.c.android.goodsdetail.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.poi.PoiSwitch;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BarCodeRetail implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("iretail")
    public String iretail;
    @SerializedName("poiSwitch")
    public PoiSwitch poiSwitch;
}
