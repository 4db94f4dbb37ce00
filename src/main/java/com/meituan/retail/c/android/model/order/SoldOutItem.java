/*
 * One sold-out entry, read by Gson: an id from "code" and text from "desc", both private with
 * getters only.
 */
package com.meituan.retail.c.android.model.order;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class SoldOutItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The value SoldOutList.findSoldOut compares against; it stays 0 when "code" is absent.
     */
    @SerializedName("code")
    private int soldOutId;

    @SerializedName("desc")
    private String desc;


    public SoldOutItem() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67564e44cbfa83b2a3bd4e685efa9ed1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67564e44cbfa83b2a3bd4e685efa9ed1", new Class[0], Void.TYPE);
        }
    }

    public int getSoldOutId() {
        return soldOutId;
    }

    public String getDesc() {
        return desc;
    }
}
