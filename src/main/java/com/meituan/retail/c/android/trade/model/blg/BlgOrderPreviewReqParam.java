/*
 * Groups the fields of an order preview request: city, poi and user ids, an actionSelect code and
 * the BlgCartReqSku list, keyed by their Java names.
 */
package com.meituan.retail.c.android.trade.model.blg;

import com.meituan.retail.c.android.model.blg.BlgCartReqSku;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BlgOrderPreviewReqParam implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int actionSelect;
    public long cityId;
    public long poiId;
    public List<BlgCartReqSku> productInfo;
    public long userId;
}
