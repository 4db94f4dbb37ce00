/*
 * Shipping address as shown in a preview, adding a poi id and a deliverability state to
 * ShippingAddress.
 */
package com.meituan.retail.c.android.trade.model.shippingaddress;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.ShippingAddress;

public class PreviewAddressItem extends ShippingAddress {

    private static final long serialVersionUID = 4065637133100112782L;

    public static final int SHIP_TYPE_YES = 1;
    public static final int SHIP_TYPE_NO = 0;
    public static final int SHIP_TYPE_PART = 2;
    @SerializedName("poiId")
    public long poiId;
    /**
     * This field has no annotation, so Gson reads it under its own name, shipType. It defaults to
     * 0, which is SHIP_TYPE_NO.
     */
    private int shipType; // 0：全部无法送，1：全部可送，2 部分可送

    public PreviewAddressItem() {
    }

    /**
     * Returns true for 1 and 2, so partly deliverable addresses count as shippable. Any other
     * value besides 0 does too.
     */
    public boolean couldShip() {
        return shipType != SHIP_TYPE_NO;
    }

    public int getShipType() {
        return shipType;
    }

    public void setShipType(int shipType) {
        this.shipType = shipType;
    }

    public boolean isPartShip() {
        return shipType == SHIP_TYPE_PART;
    }
}
