/*
 * Identifies an order by its number together with city, poi and user ids and an actionSelect code,
 * all plain public fields.
 */
package com.meituan.retail.c.android.trade.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgReqOrder implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long orderNo;
    public long cityId;
    public long poiId;
    public long userId;
    public int actionSelect;
}
