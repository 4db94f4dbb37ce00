/*
 * Gson data model for a goods gift, holding ids, prices, display text and a Label style, with
 * support for copying through clone. Several fields accept two JSON names, so one class can be
 * read from responses that use either spelling. clone copies fields one by one: strings and
 * primitives end up independent, but itemStyle still points at the same Label object in both
 * copies.
 */
package com.meituan.retail.c.android.trade.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.trade.model.label.Label;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class GoodsGift implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("itemStyleKey")
    public String labelKey;
    @SerializedName("spuId")
    public long spuId;
    @SerializedName("skuId")
    public long skuId;
    @SerializedName("giftDesc")
    public String giftDesc;
    @SerializedName("count")
    public int count;
    @SerializedName("unit")
    public String unit;
    /**
     * Gson fills this field from finalPrice or from the alternate promotionPrice. If a payload
     * holds both keys, the one that appears later in the JSON wins.
     */
    @SerializedName(alternate = {"promotionPrice"}, value = "finalPrice")
    public long finalPrice;
    @SerializedName(alternate = {"sellerPrice"}, value = "sellPrice")
    public long sellPrice;
    @SerializedName("pic")
    public String pic;
    @SerializedName(alternate = {"skuName"}, value = "title")
    public String title;
    @SerializedName("spec")
    public String spec;
    @SerializedName("cartItemStyle")
    public Label itemStyle;
    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("showMsg")
    public String showMsg;

    @SerializedName("processingDetail")
    public String cookService;
    public GoodsGift() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f50ac9a3d44f0c7e6959b9f12b9b64ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f50ac9a3d44f0c7e6959b9f12b9b64ae", new Class[0], Void.TYPE);
        }
    }

    @Override
    public GoodsGift clone() {
        // When PatchProxy.isSupport returns true, the copy comes from PatchProxy.accessDispatch
        // instead of super.clone.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5e0fecc2f5f52a2322466a52c82dee7d", 4611686018427387904L, new Class[0], GoodsGift.class)) {
            return (GoodsGift) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5e0fecc2f5f52a2322466a52c82dee7d", new Class[0], GoodsGift.class);
        }
        try {
            // Object.clone makes a shallow copy, so the copy shares its itemStyle Label with the
            // original; a change made through one object is visible through the other.
            return (GoodsGift) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here; the AssertionError
            // only marks that unreachable path.
            throw new AssertionError();
        }
    }
}
