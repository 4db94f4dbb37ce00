/*
 * One SKU line for an order preview, giving the SKU, store, quantity and bar code.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgOrderPreviewReqSku implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long skuId;
    public long poiId;
    public int count;
    public String barCode;
}
