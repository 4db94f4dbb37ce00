/*
 * One sold-out handling choice, which Gson maps from the JSON keys code and desc into fields that
 * have only getters.
 */
package com.meituan.retail.c.android.trade.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoldOutItem implements Serializable{

    /**
     * The JSON key code lands here, and SoldOutList.findSoldOut matches ids against it.
     */
    @SerializedName("code")
    private int soldOutId;

    @SerializedName("desc")
    private String desc;

    public SoldOutItem() {

    }

    public int getSoldOutId() {
        return soldOutId;
    }

    public String getDesc() {
        return desc;
    }
}
