/*
 * Coupon address data read by Gson: an availableLabel string and a list of AddressIdEntry values,
 * taken from the JSON key addressList into the field addressId.
 */
package com.meituan.retail.c.android.model.user;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.shippingaddress.AddressIdEntry;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class CouponAvailableAddress implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("availableLabel")
    public String availableLabel;

    @SerializedName("addressList")
    public List<AddressIdEntry> addressId;

}
