/*
 * Same shape as CouponStyle, but its block is named groupInfo; NewPayInfo holds it next to the
 * coupon and pay styles.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class GroupStyle implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer showLength = 0;
    public String businessName = "";
    public NewDealInfoStyle groupInfo;
}
