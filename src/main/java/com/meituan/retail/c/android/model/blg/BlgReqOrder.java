/*
 * Order fields for submission: user, city and store ids, order number and action selector.
 */
package com.meituan.retail.c.android.model.blg;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class BlgReqOrder implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    public long userId;
    public long cityId;
    public long poiId;
    public long orderNo;
    public int actionSelect;
}
