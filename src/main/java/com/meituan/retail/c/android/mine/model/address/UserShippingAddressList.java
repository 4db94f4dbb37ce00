/*
 * Gson wrapper turning the JSON array addressList into a list of ShippingAddress from the poi
 * model package; the list stays null when the key is absent.
 */
package com.meituan.retail.c.android.mine.model.address;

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
