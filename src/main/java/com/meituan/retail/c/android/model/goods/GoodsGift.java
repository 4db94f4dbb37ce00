/*
 * Gson model for a gift SKU that comes with a purchase, with prices in integer fen. Alternate JSON
 * keys let one class read payloads that use either naming. clone gives a shallow copy, so callers
 * can change the copy's own fields without touching the source.
 */
package com.meituan.retail.c.android.model.goods;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.label.Label;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

//价格使用整数分，图片只填充url
public class GoodsGift implements Serializable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("skuId")
    public long skuId;

    @SerializedName("spuId")
    public long spuId;// 商品 spuid

    /**
     * Gson accepts "sellPrice" or "sellerPrice"; a value of 1990 means 19.90 yuan.
     */
    @SerializedName(value = "sellPrice", alternate = {"sellerPrice"})
    public long sellPrice; // 商家原价, 单位为分

    /**
     * Read from "finalPrice" or "promotionPrice"; it is kept separately from sellPrice, so both
     * prices are available.
     */
    @SerializedName(value = "finalPrice", alternate = {"promotionPrice"})
    public long finalPrice; // 营销价, 单位为分

    /**
     * Read from "title" or "skuName".
     */
    @SerializedName(value = "title", alternate = {"skuName"})
    public String title; // 商品名称

    @SerializedName("pic")
    public String pic; // 商品 主图 URL

    @SerializedName("itemStyleKey")
    public String labelKey; //活动样式区分key

    /**
     * Quantity given with the purchase, not a price.
     */
    @SerializedName("count")
    public int count;            // 赠送数量

    @SerializedName("spec")
    public String spec; // 规格

    @SerializedName("unit")
    public String unit;

    @SerializedName("showMsg")
    public String showMsg;//赠品提示

    @SerializedName("giftDesc")
    public String giftDesc;//赠品描述

    @SerializedName("subTitle")
    public String subTitle;//商品副标题

    @SerializedName("cartItemStyle")
    public Label itemStyle;//item样式


    public GoodsGift() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99b0da639bc4e1ccb19e0d6109cc680e", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99b0da639bc4e1ccb19e0d6109cc680e", new Class[0], void.class);
        }
    }

    /**
     * Field-by-field copy: numbers and string references are duplicated, but both objects share
     * one itemStyle Label, so a change made through it shows in both.
     */
    @Override
    public GoodsGift clone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c473fbdbccbd2115822b3df397f7c16", 4611686018427387904L, new Class[0], GoodsGift.class)) {
            return (GoodsGift) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c473fbdbccbd2115822b3df397f7c16", new Class[0], GoodsGift.class);
        }
        // Because the class implements Cloneable, super.clone does not throw here; the catch only
        // maps that case to AssertionError.
        try {
            return (GoodsGift) super.clone();
        } catch (CloneNotSupportedException e) {
            // Should not get here
            throw new AssertionError();
        }
    }
}
