/*
 * Gson target listing a user's saved shipping addresses under the addressList key. AddressList
 * uses the same key but holds Address elements.
 */
package com.meituan.retail.c.android.trade.model.shippingaddress;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.ShippingAddress;

import java.io.Serializable;
import java.util.List;

public class UserShippingAddressList implements Serializable {

    private static final long serialVersionUID = 1;

    @SerializedName("addressList")
    public List<ShippingAddress> shippingAddressList;

}
