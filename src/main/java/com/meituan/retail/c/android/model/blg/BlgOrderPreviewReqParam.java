/*
 * Request body for an order preview: user, city and store ids, the cart SKUs and an action
 * selector.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BlgOrderPreviewReqParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long userId;
    public long cityId;
    public long poiId;
    public List<BlgCartReqSku> productInfo;
    public int actionSelect;
}
