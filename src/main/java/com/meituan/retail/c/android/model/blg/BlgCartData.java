/*
 * Cart snapshot for one poiId and userId: item count, price totals, the outcome of an add, texts
 * for the UI and the list of cart items, with a toString that prints every field.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

public class BlgCartData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long poiId;
    public long userId;
    public int itemCount;
    public long totalPrice;
    public long reduceAmount;
    public boolean addSuccess;
    public String cartButtonText;
    public String poiName;
    public String toastMsg;
    public List<BlgCartItem> cartItems;

    public BlgCartData() {
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8a3ccce77ae64c8a1cdbfe6c8791d64", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8a3ccce77ae64c8a1cdbfe6c8791d64");
        }
        // cartItems is printed through List.toString, which calls each element's toString; string
        // fields are wrapped in single quotes and null ones print as null.
        return "BlgCartData{poiId=" + poiId + ", userId=" + userId + ", itemCount=" + itemCount + ", totalPrice=" + totalPrice + ", reduceAmount=" + reduceAmount + ", addSuccess=" + addSuccess + ", cartButtonText='" + cartButtonText + '\'' + ", poiName='" + poiName + '\'' + ", toastMsg='" + toastMsg + '\'' + ", cartItems=" + cartItems + '}';
    }
}
