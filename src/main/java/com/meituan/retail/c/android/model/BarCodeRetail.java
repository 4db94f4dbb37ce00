/*
 * Holds one scan response item: Gson fills iretail and poiSwitch from the JSON keys of the same
 * names, and Serializable lets it go through standard Java serialization.
 */
package com.meituan.retail.c.android.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.poi.PoiSwitch;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Title：二维码返回item定义
 */
public class BarCodeRetail implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("iretail")
    public String iretail;
    @SerializedName("poiSwitch")
    public PoiSwitch poiSwitch;
}
