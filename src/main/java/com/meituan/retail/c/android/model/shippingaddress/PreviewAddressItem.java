/*
 * Extends ShippingAddress with a poiId, a stockPois list read from JSON, and a ship type. The ship
 * type is set through setShipType and then queried through couldShip and isPartShip.
 */
package com.meituan.retail.c.android.model.shippingaddress;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.android.utils.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PreviewAddressItem extends ShippingAddress {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SHIP_TYPE_NO = 0;
    public static final int SHIP_TYPE_PART = 2;
    public static final int SHIP_TYPE_YES = 1;
    @SerializedName("poiId")
    public long poiId;
    /**
     * transient keeps shipType out of both Java serialization and Gson's default handling, so it
     * reads 0 after either, and couldShip stays false until setShipType runs.
     */
    private transient int shipType;
    @SerializedName("stockPois")
    private List<Long> stockPois;

    public PreviewAddressItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8cdf2c4c6880a97096f125b44054828", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8cdf2c4c6880a97096f125b44054828", new Class[0], Void.TYPE);
        }
    }

    /**
     * Any value other than SHIP_TYPE_NO counts, so both SHIP_TYPE_YES and SHIP_TYPE_PART give
     * true.
     */
    public boolean couldShip() {
        return this.shipType != 0;
    }

    public List<Long> getStockPois() {
        // Unless a redirect answers, the stored list passes through CollectionUtils.nullToEmpty
        // before it is returned.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0c61fb6952907eb21d97822aa73f3b0", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0c61fb6952907eb21d97822aa73f3b0", new Class[0], List.class) : CollectionUtils.nullToEmpty(this.stockPois);
    }

    public int getShipType() {
        return this.shipType;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
    }

    public boolean isPartShip() {
        return this.shipType == 2;
    }
}
