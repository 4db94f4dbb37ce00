/*
 * Reads the same addressList JSON key as AddressList, but into ShippingAddress objects; the
 * SerializedName annotation ties that key to the differently named field shippingAddressList.
 */
package com.meituan.retail.c.android.model.shippingaddress;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class UserShippingAddressList implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    @SerializedName("addressList")
    public List<ShippingAddress> shippingAddressList;
}
