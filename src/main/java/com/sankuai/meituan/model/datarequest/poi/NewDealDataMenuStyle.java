/*
 * One menu row of five strings, each defaulting to empty; NewDealDataStyle holds these rows nested
 * two list levels deep.
 */
package com.sankuai.meituan.model.datarequest.poi;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.model.NoProguard;

import java.io.Serializable;

@NoProguard
public class NewDealDataMenuStyle implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String content = "";
    public String total = "";
    public String price = "";
    public String specification = "";
    public String type = "";
}
