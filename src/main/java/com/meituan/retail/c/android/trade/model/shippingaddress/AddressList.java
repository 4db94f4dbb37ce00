/*
 * Gson target for a response whose addressList key holds Address entries. The field is public and
 * stays null when the key is absent.
 */
package com.meituan.retail.c.android.trade.model.shippingaddress;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.Address;

import java.io.Serializable;
import java.util.List;

public class AddressList implements Serializable {

    private static final long serialVersionUID = 1;

    @SerializedName("addressList")
    public List<Address> addressList;
}
