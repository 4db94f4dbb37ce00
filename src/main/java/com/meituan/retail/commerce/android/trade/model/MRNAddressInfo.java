/*
 * Gson-mapped holder that pairs a shipping address with a Params object whose integer state is
 * read from the JSON key "state".
 */
package com.meituan.retail.commerce.android.trade.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.poi.model.ShippingAddress;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MRNAddressInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("address")
    public ShippingAddress address;
    @SerializedName("params")
    public Params params;

    /**
     * Must stay Serializable, because the outer Serializable class holds a non-transient field of
     * this type and Java serialization would fail on it otherwise.
     */
    public static class Params implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("state")
        public int state;

    }
}
