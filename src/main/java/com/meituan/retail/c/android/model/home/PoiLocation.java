/*
 * Groups data read through Gson: a same-scope flag, a banner url, a list of shipping addresses
 * plus one suggested address, a tip, a location name and a list of stores.
 */
package com.meituan.retail.c.android.model.home;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.shippingaddress.ShippingAddress;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PoiLocation implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts true. Because the class has an implicit no-arg constructor, Gson runs this
     * initializer, so JSON without sameScope leaves the flag true.
     */
    @SerializedName("sameScope")
    public boolean isSameScope = true;
    @SerializedName("banner")
    public String bannerUrl;
    @SerializedName("addressList")
    public List<ShippingAddress> shippingAddressList;
    @SerializedName("address")
    public ShippingAddress suggestedShippingAddress;
    @SerializedName("tip")
    public String tip;
    @SerializedName("location")
    public String shippingAddressName;
    @SerializedName("poiViews")
    public List<PoiInfo> poiInfoList;
}
