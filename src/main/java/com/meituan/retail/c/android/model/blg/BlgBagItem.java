/*
 * Gson-mapped bag item carrying a picture URL, styled text for spec, price, barcode and subtitle,
 * plus poi and SKU ids. The JSON keys skuFirstPicUrl and subTitle map to the differently named
 * fields picUrl and skuTitle.
 */
package com.meituan.retail.c.android.model.blg;

import com.google.gson.annotations.SerializedName;
import com.meituan.retail.c.android.model.style.StyleText;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgBagItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("skuFirstPicUrl")
    public String picUrl;
    public StyleText spec;
    public StyleText sellPrice;
    public StyleText barCode;
    public int poiId;
    public int skuId;
    @SerializedName("subTitle")
    public StyleText skuTitle;
}
