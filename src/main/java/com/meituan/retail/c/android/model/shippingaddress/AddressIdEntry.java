package com.meituan.retail.c.android.model.shippingaddress;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The id of a shipping address, as the server answers an address change or lists addresses.
 */
public class AddressIdEntry implements Serializable {
    @SerializedName("id")
    public int id;
}
