package com.meituan.retail.c.android.model.blg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The goods a scanned bar code stands for in a store: its sku, title, price (cents) and picture.
 */
public class BlgSku implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("skuId")
    public long skuId;

    @SerializedName("poiId")
    public long poiId;

    @SerializedName("title")
    public String title;

    @SerializedName("price")
    public long price;

    @SerializedName("picUrl")
    public String picUrl;
}
