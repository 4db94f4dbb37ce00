/*
 * Wraps the JSON array under addressList as Address objects; the fixed serialVersionUID of 1 keeps
 * Java-serialized copies readable while the fields stay compatible.
 */
package com.meituan.retail.c.android.model.shippingaddress;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.Address;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class AddressList implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;

    @SerializedName("addressList")
    public List<Address> addressList;
}
