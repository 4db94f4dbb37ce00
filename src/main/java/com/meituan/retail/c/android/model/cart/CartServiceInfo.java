/*
 * Gson-mapped id and count pair for a cart service, read only through getters, built with both
 * values or with an id alone.
 */
package com.meituan.retail.c.android.model.cart;

import com.google.gson.annotations.SerializedName;

public class CartServiceInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("count")
    private String count;

    /**
     * Leaves count null, so getCount returns null for entries built this way.
     */
    public CartServiceInfo(String id) {
        this.id = id;
    }

    public CartServiceInfo(String id, String count) {
        this.id = id;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getCount() {
        return count;
    }
}
