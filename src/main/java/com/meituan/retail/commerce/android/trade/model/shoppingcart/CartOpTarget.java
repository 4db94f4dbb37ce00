/*
 * Describes one cart operation target for Gson to serialize under the annotated keys: a SKU, its
 * count, a promotion type and id, and value-added service entries. OptTarget holds a list of
 * these. The setters return this so a target can be built in one chained expression, and toString
 * reports only skuId and count.
 */
package com.meituan.retail.commerce.android.trade.model.shoppingcart;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.cart.CartServiceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 辅助类，生成httpparam
 */

public class CartOpTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("businessId")
    public String businessId;

    @SerializedName("skuId")
    public long skuId;

    /**
     * Held as text, so setCount stores whatever string the caller passes without any numeric
     * check.
     */
    @SerializedName("count")
    public String count;

    @SerializedName("promotionType")
    public int promotionType;

    /**
     * Boxed Long so an unset promotion id stays null instead of 0; by default Gson leaves null
     * fields out of its JSON.
     */
    @SerializedName("promotionId")
    public Long promotionId;//营销ID

    @SerializedName("processingServiceInfos")
    public List<CartServiceInfo> processingServiceInfos;//增值服务信息

    /**
     * If a patch redirect is installed and supports this method, the dispatched result is returned
     * and skuId is not assigned here.
     */
    public CartOpTarget setSkuId(long skuId) {
        Object[] os = {Long.valueOf(skuId)};
        ChangeQuickRedirect redirect = CartOpTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "0db45c03d5fff40b9173166511ceb1aa",
                4611686018427387904L)) {
            return (CartOpTarget) PatchProxy.accessDispatch(os, this, redirect, false,
                    "0db45c03d5fff40b9173166511ceb1aa");
        }
        this.skuId = skuId;
        return this;
    }

    public CartOpTarget setCount(String count) {
        this.count = count;
        return this;
    }

    public CartOpTarget setPromotionType(int promotionType) {
        this.promotionType = promotionType;
        return this;
    }


    @Override
    public String toString() {
        Object[] os = new Object[0];
        ChangeQuickRedirect redirect = CartOpTarget.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "d2eff0a73516630b21bc90d4e853fe43",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(os, this, redirect, false,
                    "d2eff0a73516630b21bc90d4e853fe43");
        }
        // Leaves out businessId, the promotion fields and the service infos, so a log built from
        // this string shows only SKU and count, e.g. CartOpTarget{skuId=7, count='2'}.
        return "CartOpTarget{" +
                "skuId=" + skuId +
                ", count='" + count + '\'' +
                '}';
    }

}
