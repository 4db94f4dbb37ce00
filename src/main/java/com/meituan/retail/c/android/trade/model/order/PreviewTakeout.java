/*
 * Self-pickup details for an order preview: the pickup address, its coordinates, a contact phone
 * and a pickup type code.
 */
package com.meituan.retail.c.android.trade.model.order;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreviewTakeout implements Serializable {
    /** 两者都有 */
    public static final int TYPE_BOTH = 2;
    /** 线上体验 */
    public static final int TYPE_ONLINE = 0;
    /** 自提 */
    public static final int TYPE_TAKE_OUT = 1;

    @SerializedName("selfLiftingAddress")
    public String address;
    @SerializedName("selfLatitude")
    public double latitude;
    @SerializedName("selfLongitude")
    public double longitude;
    @SerializedName("selfLiftingMobile")
    public @Nullable
    String phone;
    /**
     * The TYPE_ constants above name the codes 0, 1 and 2 that this field can be checked against.
     */
    @SerializedName("selfLiftingDeliveryType")
    public int takeoutType;

    public PreviewTakeout() {
    }


}
