/*
 * Deal block held by CouponStyle and GroupStyle: stid, counts, a fold threshold and an icon URL,
 * plus a data list of NewDealDataStyle that starts null.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;
import java.util.List;

@NoProguard
public class NewDealInfoStyle implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String stid = "";
    public Integer count = 0;
    public String mealcount = "";
    public Integer foldThreshold = 0;
    public List<NewDealDataStyle> data;
    public String iconUrl = "";
}
