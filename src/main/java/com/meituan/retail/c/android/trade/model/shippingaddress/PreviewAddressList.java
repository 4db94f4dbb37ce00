package com.meituan.retail.c.android.trade.model.shippingaddress;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The user's addresses as the order preview's picker gets them: each with whether the store ships to it. */
public class PreviewAddressList implements Serializable {
    @SerializedName("addressList")
    public List<PreviewAddressItem> addressList;
}
