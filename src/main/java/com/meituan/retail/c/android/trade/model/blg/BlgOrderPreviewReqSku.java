/*
 * Describes one item line of a preview request by sku, barcode, category, stall and poi ids plus a
 * count; the annotated keys equal their field names.
 */
package com.meituan.retail.c.android.trade.model.blg;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgOrderPreviewReqSku implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String barCode;
    @SerializedName(value = "categoryId")
    public long categoryId;
    public int count;
    public long skuId;
    @SerializedName(value = "stallId")
    public long stallId;
    public long poiId;
}
