/*
 * Holds a store's name and coordinates as read from the "poiInfo" object of an offline order
 * preview; the coordinates are plain doubles with no range checks.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class OfflinePreviewPoi implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("longitude")
    public double longitude;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("poiName")
    public String name;
}
