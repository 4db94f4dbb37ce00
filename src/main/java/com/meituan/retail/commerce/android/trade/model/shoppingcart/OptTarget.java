/*
 * Groups cart operation targets under one optional promotion id; ShoppingCartRequestParam carries
 * an instance as its opTarget.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class OptTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("promotionId")
    public Long promotionId;

    @SerializedName("opTargets")
    public List<CartOpTarget> opTargets;

    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = OptTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "bf1becfbe15220160a6950b889d6cb60",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, redirect, false,
                    "bf1becfbe15220160a6950b889d6cb60");
        }
        // The list prints through List.toString, which calls CartOpTarget.toString for each
        // element, so each entry shows only skuId and count; a null list or promotion id prints as
        // null.
        return "OptTarget{" +
                "promotionId=" + promotionId +
                ", opTargets=" + opTargets +
                '}';
    }

}
