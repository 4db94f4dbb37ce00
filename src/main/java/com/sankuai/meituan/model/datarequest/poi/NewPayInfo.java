/*
 * Joins the coupon, pay and group style blocks with an order list of strings; all four fields have
 * no initializer and start null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class NewPayInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public List<String> order;
    public CouponStyle couponStyle;
    public PayStyle payStyle;
    public GroupStyle groupStyle;
}
