/*
 * Holds one latitude and longitude point read by Gson, and turns it into an AMap 2D LatLng through
 * toLatLng.
 */
package com.meituan.retail.c.android.model.shippingaddress;

import com.amap.api.maps2d.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class DispatchAreaVertex implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

    public DispatchAreaVertex() {
        // When PatchProxy.isSupport finds a redirect, the dispatched body runs; the constructor
        // has no fields to set, so it does nothing further either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a382a3fe6af3173c404d39fb68d88fa7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a382a3fe6af3173c404d39fb68d88fa7", new Class[0], Void.TYPE);
        }
    }

    public LatLng toLatLng() {
        // Unless a redirect answers, each call builds a new LatLng from latitude first and then
        // longitude, so two calls return two separate instances.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80147f453cb8f8a50e48be3bb6d15e0c", 4611686018427387904L, new Class[0], LatLng.class) ? (LatLng) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80147f453cb8f8a50e48be3bb6d15e0c", new Class[0], LatLng.class) : new LatLng(this.latitude, this.longitude);
    }
}
